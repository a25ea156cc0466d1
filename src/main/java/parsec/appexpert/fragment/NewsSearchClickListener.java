package parsec.appexpert.fragment;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.GameSearchActivity;
import parsec.appexpert.utils.AnalyticsUtils;

/**
 * Header search button of the news page: opens the game search, as the game page's search button
 * does.
 */
final class NewsSearchClickListener implements View.OnClickListener {
	final NewsCentorFragment fragment;

	NewsSearchClickListener(NewsCentorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(this.fragment.activity, "NewsCentorFragment_Click_header_search");
		this.fragment.startActivity(new Intent(this.fragment.activity, GameSearchActivity.class));
	}
}
