/*
 * Logs the action and the AP_GAME_INFO extra of each broadcast it receives; an exception while
 * building or logging that message is logged instead of propagating.
 */
package parsec.appexpert.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.utils.AppUtils;

public class APGameInfoReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AppUtils.logMessage("Receive gameinfo: "+intent.getAction()
            		+", gameinfo=" + intent.getStringExtra("AP_GAME_INFO"));
        } catch(Exception exp) {
        	AppUtils.logMessage(exp);
        }
    }
}
