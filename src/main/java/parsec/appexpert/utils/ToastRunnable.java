/*
 * Shows a short toast with the captured context and message when run; the toast is made on
 * whatever thread runs it, so the caller chooses that thread.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final Context context;
    final String message;
    final int duration = Toast.LENGTH_SHORT;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, duration).show();
    }

}
