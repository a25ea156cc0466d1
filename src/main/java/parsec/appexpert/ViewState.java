/*
 * Holds one enabled flag, true by default, for a FloatingViewNew.
 */
package parsec.appexpert;

final class ViewState {
    final FloatingViewNew owner;
    public boolean enabled = true;

    ViewState(FloatingViewNew floatingViewNew) {
        this.owner = floatingViewNew;
    }
}
