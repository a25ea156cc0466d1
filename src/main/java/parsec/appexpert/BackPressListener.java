/*
 * Decides what the key event with action 0 and key code 4 does for a WebActionView, taking the
 * first case that applies. If pendingFlag is set it passes the event to MenuActivity; if reserved
 * is set it closes through ActionViewController. Otherwise it steps back in web history when
 * allowed, or else dismisses the whole view.
 */
package parsec.appexpert;

import android.view.KeyEvent;
import android.view.View;

import parsec.appexpert.actionview.ActionViewController;
import parsec.appexpert.activity.MenuActivity;
import parsec.appexpert.utils.AppUtils;

final class BackPressListener implements View.OnKeyListener {
	final WebActionView actionView;

	BackPressListener(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent keyevent) {
		boolean flag = true;
		if (keyevent.getAction() == 0 && keyCode == 4) {
			AppUtils.logMessage((new StringBuilder("shouldReturnToSys = ")).append(actionView.standalone).toString());
			if (actionView.pendingFlag && MenuActivity.instance != null) {
				MenuActivity.instance.onKeyDown(keyCode, keyevent);
			} else if (actionView.reserved && ActionViewController.instance != null) {
				ActionViewController.instance.closeAndReturn();
			} else if (!actionView.isPreviousUrl() && actionView.webView.canGoBack() && !actionView.stateFlag)
				actionView.webView.goBack();
			else
				actionView.dismissAll();
		} else {
			flag = false;
		}
		// True only for the matched key event, which is then consumed; every other event returns
		// false.
		return flag;
	}
}
