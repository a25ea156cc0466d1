package parsec.appexpert.dialog.popup;

/**
 * One row of an ActionPopup: a title with a smaller subtitle below it. A highlighted row shows its
 * title in green.
 */
public final class PopupItem {
	public int id;
	public String title;
	public String subtitle;
	public boolean highlighted = false;

	public PopupItem(int id, String title, String subtitle) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
	}
}
