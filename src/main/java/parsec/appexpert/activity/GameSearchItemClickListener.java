/*
 * Click handler that logs a tag-view analytics event, then passes the game search activity and the
 * AppInfo captured at construction to ActivityLauncher.openGameGroup.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class GameSearchItemClickListener implements View.OnClickListener {

	final GameSearchActivity	activity;
	final AppInfo				item;

	GameSearchItemClickListener(final GameSearchActivity activity,
			final AppInfo item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(activity, "GameSearch_Click_tag_view");
		ActivityLauncher.openGameGroup(activity, item);
	}

}
