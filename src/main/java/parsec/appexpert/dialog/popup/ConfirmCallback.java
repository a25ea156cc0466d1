package parsec.appexpert.dialog.popup;

/**
 * Receives the tap on a row of an ActionPopup.
 */
public interface ConfirmCallback {
	public void onConfirm();
}
