package parsec.appexpert;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.WalkActivity;
import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.utils.AppUtils;

/**
 * Favourite strategies of the page's app: a WalkActivity in activity mode, otherwise a second
 * browser window over this one.
 */
final class FavouriteClickListener implements View.OnClickListener {
	final MFWebActionView owner;

	FavouriteClickListener(MFWebActionView view) {
		super();
		owner = view;
	}

	public final void onClick(View view) {
		if (owner.isActivityMode) {
			Intent intent = new Intent(owner.activity, WalkActivity.class);
			intent.putExtra("EXTRA_MSG_WEB_TYPE", 1);
			intent.putExtra("EXTRA_MSG_PACKAGE", owner.packageName);
			owner.activity.startActivity(intent);
		} else {
			MFWebActionView favourites = new MFWebActionView(owner.context);
			favourites.attachView(owner, owner.context.getString(R.string.favourite));
			try {
				favourites.loadUrl(ApiClient.buildApiUrl("strategy_fav_all", null, owner.packageName, null, null));
				favourites.present();
				owner.hide();
			} catch (Exception e) {
				AppUtils.logMessage("Webview error:\n" + e);
			}
		}
	}
}
