/*
 * Handles a tap on one action button in ActionView2. It clears that action's stored push-message
 * entry and its badge, closes the panel, runs the action through a new ActionDispatcher, and then
 * reports an analytics event.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.ActionDispatcher;
import parsec.appexpert.FloatFeature;
import parsec.appexpert.utils.APButton;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

final class ActionButtonClickListener implements View.OnClickListener {
	final ActionView2 actionView;
	final FloatFeature action;

	ActionButtonClickListener(ActionView2 actionView, FloatFeature action) {
		this.actionView = actionView;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		// The tag holds the same FloatFeature the button was built for, and its bitMask names the
		// preference key that updateButtons reads to decide on a badge.
		FloatFeature flag = (FloatFeature) v.getTag();
		String prefName = "appexpert.pkgpref." + AppUtils.md5(actionView.packageInfo.pkg);
		SharedPreferences settings = this.actionView.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(AppUtils.md5(String.valueOf(flag.bitMask)));
		editor.commit();
		APButton b = (APButton) v;
		b.hideBadge();

		// The panel is removed before the action starts, and the running dispatcher is kept in
		// currentAction.
		actionView.dismiss();
		actionView.currentAction = new ActionDispatcher(actionView, action);
		actionView.currentAction.execute();
		try {
			if (actionView.packageInfo != null && !TextUtils.isEmpty(actionView.packageInfo.pkg)) {
				AnalyticsUtils.onEventWithGame(this.actionView.context, action.name(), actionView.appInfo,
						this.actionView.packageInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
