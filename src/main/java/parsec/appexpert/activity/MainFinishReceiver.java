/*
 * Broadcast receiver that finishes its MainActivity on any broadcast it gets; the intent's action
 * and extras are ignored, so the filter used at registration decides when it fires.
 */
package parsec.appexpert.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainFinishReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainFinishReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
