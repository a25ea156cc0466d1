/*
 * Delayed retry that BaiduLocationListener posts after a first null fix. It asks the app's
 * location client for a new fix and logs the int result of that request.
 */
package parsec.appexpert;

import android.util.Log;

final class FirstLocationRetry implements Runnable {
    final BaiduLocationListener listener;

    FirstLocationRetry(BaiduLocationListener baiduLocationListener) {
        this.listener = baiduLocationListener;
    }

    @Override
    public final void run() {
        Log.d(GlobalApplication.TAG, String.format("1 requestLocation result=%s", new Object[]{Integer
                .valueOf(this.listener.app.locationClient.requestLocation())}));
    }
}
