/*
 * Handles a click on an award row. It records an analytics event, then sends a gift request for
 * the promotion's id when the account is logged in. Otherwise it shows a login prompt: the confirm
 * button goes through LoginConfirmListener, and the cancel button is given no listener.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.Promotion;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class AwardClickListener2 implements OnClickListener {
	final AwardAdapter2 adapter;
	final Promotion item;

	AwardClickListener2(final AwardAdapter2 adapter, final Promotion item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		AnalyticsUtils.onEvent(adapter.owner.context, "MenuAward_Click_item_award");
		if (AccountStorage.isLoggedIn()) {
			ActivityLauncher.sendGiftRequest(item.id);
		} else {
			CustomDialog dialog = new CustomDialog(adapter.owner.context);
			// The dialog window is typed as a system alert, a window type that Android places
			// above application windows and that needs the system alert window permission.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.setMessageRes(R.string.dialog_login_content);
			dialog.setConfirmRes(R.string.dialog_login_butn_ok, new LoginConfirmListener(this));
			dialog.setCancelRes(R.string.dialog_login_butn_cancel, null);
			dialog.show();
		}
	}
}
