package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.utils.AnalyticsUtils;

/**
 * Header menu button of the news page: toggles the sliding menu of MenuActivity, as the other
 * menu pages do.
 */
final class NewsNavigationClickListener implements View.OnClickListener {
	final NewsCentorFragment fragment;

	NewsNavigationClickListener(NewsCentorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(this.fragment.activity, "NewsCentorFragment_Click_header_navigation");
		if (this.fragment.activity instanceof MenuActivity) {
			((MenuActivity) this.fragment.activity).c();
		}
	}
}
