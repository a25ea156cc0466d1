/*
 * Starts a search in the guild app chooser with the text in the search box, stored on the activity
 * as keyword. An empty keyword only shows a message. Otherwise the list is cleared and appending
 * restarts.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;

final class GuildAppsSearchClickListener implements View.OnClickListener {

	final GuildAppsActivity	activity;

	GuildAppsSearchClickListener(final GuildAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.keyword = activity.searchInput.getText().toString();

		if (TextUtils.isEmpty(activity.keyword)) {
			activity.sendStringResource(R.string.guild_search_keyword_empty);

			activity.pullRefreshList.l();
		} else {
			activity.adapter.restartAppending();
			activity.gameList.clear();
			activity.adapter.notifyDataSetChanged();

			activity.pullRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
			// The Handler is created on the click's thread, so SearchDelayRunnable runs there 100
			// ms later.
			new Handler().postDelayed(new SearchDelayRunnable(
					GuildAppsSearchClickListener.this), 100);
		}
	}

}
