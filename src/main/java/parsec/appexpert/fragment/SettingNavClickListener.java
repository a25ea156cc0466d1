/*
 * Handles the settings header's navigation button. After logging an event it calls c() on the host
 * when the host is a MenuActivity and, in a separate check, when it is a JiajiaMenuActivity.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.activity.JiajiaMenuActivity;
import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.utils.AnalyticsUtils;

final class SettingNavClickListener implements android.view.View.OnClickListener {

	final MenuSettingFragment fragment;

	SettingNavClickListener(MenuSettingFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "Menusetting_Click_header_navigation");
		if (fragment.getActivity() instanceof MenuActivity) {
			((MenuActivity) fragment.activity).c();
		}
		if (fragment.getActivity() instanceof JiajiaMenuActivity) {
			((JiajiaMenuActivity) fragment.activity).c();
		}
	}

}
