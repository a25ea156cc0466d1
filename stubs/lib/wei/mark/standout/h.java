// Stand-in for StandOut's DropDownListItem, under the obfuscated name wei.mark.standout.h that the app calls:
// one entry (icon, text, action) of the list a window's StandOutWindow.l() returns.
package wei.mark.standout;

public class h {
    public final int icon;
    public final String text;
    public final Runnable action;

    public h(StandOutWindow window, int icon, String text, Runnable action) {
        this.icon = icon;
        this.text = text;
        this.action = action;
    }
}
