// Stand-in for StandOut's StandOutFlags (wei.mark.standout.constants.StandOutFlags), under the obfuscated name
// wei.mark.standout.a.a_2 that the app calls. Only the flags the app sets; StandOutWindow.a() returns them.
package wei.mark.standout.a;

public final class a_2 {
    /** Dragging the window's body moves the window. */
    public static final int f = 1 << 5;
    /** The window is kept inside the screen while it moves. */
    public static final int i = 1 << 8;
    /** The window takes no key focus (WindowManager FLAG_NOT_FOCUSABLE). */
    public static final int j = 1 << 9;
    /** A long press on the window's body opens the drop-down list from StandOutWindow.l(). */
    public static final int l = 1 << 11;

    private a_2() {
    }
}
