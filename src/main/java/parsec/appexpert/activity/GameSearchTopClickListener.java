/*
 * Click handler for a top tag: it logs an analytics event and starts a new game search with the
 * type of its Shelf entry through GameSearchActivity.startSearch.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.Shelf;
import parsec.appexpert.utils.AnalyticsUtils;

final class GameSearchTopClickListener implements View.OnClickListener {

	final GameSearchActivity	activity;
	final Shelf					entry;

	GameSearchTopClickListener(final GameSearchActivity activity,
			final Shelf entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(activity, "GameSearch_Click_Top_tag");
		GameSearchActivity.startSearch(activity, entry.type);
	}

}
