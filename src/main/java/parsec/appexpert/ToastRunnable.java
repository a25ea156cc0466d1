/*
 * Runnable that shows a short toast naming FloatingViewNew.TAG, using the floating view it holds
 * as the Context.
 */
package parsec.appexpert;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final FloatingViewNew owner;

    ToastRunnable(FloatingViewNew floatingView) {
        owner = floatingView;
    }

    @Override
    public final void run() {
        Toast.makeText(owner, FloatingViewNew.TAG + " is a demonstration of StandOut.", Toast.LENGTH_SHORT).show();
    }
}
