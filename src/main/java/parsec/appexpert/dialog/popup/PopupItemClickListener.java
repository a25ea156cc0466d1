package parsec.appexpert.dialog.popup;

import android.view.View;

/**
 * Hands a row tap to the popup's callback. Closing the popup is left to the callback.
 */
final class PopupItemClickListener implements View.OnClickListener {
	final ActionPopup popup;

	PopupItemClickListener(ActionPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.callback != null) {
			popup.callback.onConfirm();
		}
	}
}
