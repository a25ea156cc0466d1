/*
 * Runnable posted by GuildAppsSearchClickListener that calls n on the activity's pullRefreshList
 * when run.
 */
package parsec.appexpert.activity;

final class SearchDelayRunnable implements Runnable {

	final GuildAppsSearchClickListener	owner;

	SearchDelayRunnable(final GuildAppsSearchClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.pullRefreshList.n();
	}

}
