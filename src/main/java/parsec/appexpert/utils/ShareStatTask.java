/*
 * Reports one share statistic through ApiClient2 and logs whether it succeeded;
 * AnalyticsUtils.sendShareStat runs it on a new thread.
 */
package parsec.appexpert.utils;

import android.content.Context;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.ServiceException;

/**
 * <pre>
 * Uses: 上报分享统计
 * </pre>
 */
final class ShareStatTask implements Runnable {
    final Context context;
    final int type;
    final String content;

    ShareStatTask(Context context, int type, String content) {
        this.context = context;
        this.type = type;
        this.content = content;
    }

    @Override
    public final void run() {
        // Stays false when any of the three caught exceptions occurs, so errors and a false reply
        // are logged the same way. Any other exception is not caught and ends the thread.
        boolean isSuccess = false;
        try {
            isSuccess = ApiClient2.getInstance(context).reportShareStat(type, content);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isSuccess) {
            AppUtils2.logDebug("TEST_MAP", "onEventShareStat>>>success");
        } else {
            AppUtils2.logDebug("TEST_MAP", "onEventShareStat>>>fails");
        }
    }
}
