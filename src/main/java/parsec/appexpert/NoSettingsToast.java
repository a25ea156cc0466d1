/*
 * Runnable that shows a short toast saying there are no settings, using the FloatingViewNew as
 * context.
 */
package parsec.appexpert;

import android.widget.Toast;

final class NoSettingsToast implements Runnable {
    final FloatingViewNew owner;

    NoSettingsToast(FloatingViewNew floatingViewNew) {
        this.owner = floatingViewNew;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner, "There are no settings.", 0).show();
    }
}
