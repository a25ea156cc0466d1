/*
 * Click handler for an ad banner shown in a menu fragment. A click opens the banner's redirectUrl
 * in a browser through ActivityLauncher.openBrowser, using the banner fixed at construction.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.view.View;

import parsec.appexpert.model.AdBanner;
import parsec.appexpert.utils.ActivityLauncher;

final class BaseMenuClickListener implements View.OnClickListener {
	final BaseMenuFragment fragment;
	final AdBanner info;

	BaseMenuClickListener(BaseMenuFragment frag, AdBanner adb) {
		this.fragment = frag;
		this.info = adb;
	}

	@Override
	public void onClick(View paramView) {
		Activity activity = fragment.activity;
		ActivityLauncher.openBrowser(info.redirectUrl);
	}
}
