/*
 * Passes every message posted to this handler on to the owning activity's dispatchMessage after
 * the base Handler processing, so the handling logic lives in the activity.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {
    final BaseSlidingFragmentActivity activity;

    BaseActivityHandler(BaseSlidingFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        activity.dispatchMessage(message);
    }
}
