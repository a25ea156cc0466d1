/*
 * Opens the favourites list for the current app. In activity mode it starts a WalkActivity with
 * web type 1 and the app's id, package, rank and tag. Otherwise it builds a child WebActionView
 * that loads the strategy_fav_all API URL and takes the current view's place on screen.
 */
package parsec.appexpert;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.WalkActivity;
import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.utils.AppUtils;

final class FavouriteClickListener2 implements View.OnClickListener {
	final WebActionView actionView;

	FavouriteClickListener2(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onClick(View view) {
		if (actionView.isActivityMode) {
			Intent intent = new Intent(actionView.hostActivity, WalkActivity.class);
			intent.putExtra("EXTRA_MSG_WEB_TYPE", 1);
			intent.putExtra("EXTRA_MSG_APPID", actionView.appId);
			intent.putExtra("EXTRA_MSG_PACKAGE", actionView.packageName);
			intent.putExtra("EXTRA_MSG_VER", actionView.appRank);
			intent.putExtra("EXTRA_MSG_VERNAME", actionView.appTag);
			actionView.hostActivity.startActivity(intent);
		} else {
			WebActionView webactionview = new WebActionView(actionView.context);
			webactionview.setAppInfo(actionView.appId, actionView.packageName, actionView.appRank, actionView.appTag);
			webactionview.buildViewWithParent(actionView, actionView.context.getString(R.string.favourite));
			webactionview.standalone = false;
			try {
				webactionview.loadUrl(ApiClient.buildApiUrl("strategy_fav_all", actionView.appId, actionView.packageName,
						actionView.appRank, actionView.appTag));
				webactionview.present();
				// This branch already has isActivityMode false, so the current view is always
				// hidden once the child has been presented.
				if (!actionView.isActivityMode) {
					actionView.hide();
				}
			} catch (Exception e) {
				// Any exception from building the URL, loading or presenting is only logged.
				AppUtils.logMessage((new StringBuilder("Webview error:\n")).append(e).toString());
			}
		}
	}
}
