/*
 * Watches content changes and, on each change, posts a refresh runnable to the members activity's
 * UI thread. handler5 is passed to ContentObserver, which uses it to deliver onChange calls.
 */
package parsec.appexpert.activity;

import android.database.ContentObserver;

final class TortavioMembersObserver extends ContentObserver{
	final TortavioMembersActivity activity;

	public TortavioMembersObserver(TortavioMembersActivity activity) {
		super(activity.handler5);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// Any exception while posting is printed and swallowed, so that refresh is skipped.
		try {
			TortavioMembersRefreshRunnable refreshRunnable = new TortavioMembersRefreshRunnable(
					this);
			this.activity.runOnUiThread(refreshRunnable);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
