/*
 * Receives location fixes from the Baidu location client held by GlobalApplication, logs each one
 * and sends a usable fix to the server on a background task. A missing or invalid fix gets one
 * retry: the first failure posts FirstLocationRetry or ThirdLocationRetry on the app handler 2000
 * ms later, and a later failure stops the client. A usable fix stops the client before
 * LocationUploadTask reports it.
 */
package parsec.appexpert;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import parsec.appexpert.task.TaskExecutor;

public class BaiduLocationListener implements BDLocationListener {
    final GlobalApplication app;
    /**
     * Counts retries already spent. It goes from 0 to 1 once and is never reset here, so the null
     * path and the invalid path share a single retry for the listener's life.
     */
    private int requestCount;

    public BaiduLocationListener(GlobalApplication globalApplication) {
        this.app = globalApplication;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        Log.i(GlobalApplication.TAG, String.format("onReceiveLocation count=%s %s", new Object[]{Integer.valueOf(this.requestCount), location}));
        // A null fix schedules one retry the first time and stops the client on any later call.
        if (location == null) {
            if (this.requestCount == 0) {
                this.requestCount++;
                Log.i(GlobalApplication.TAG, String.format("onReceiveLocation location is null requestLocation", new Object[0]));
                // The retry is posted only while the client exists and is started. Otherwise the
                // counter is still spent and no retry happens.
                if (this.app.locationClient == null || !this.app.locationClient.isStarted()) {
                    Log.d(GlobalApplication.TAG, "1 locClient is null or not started");
                    return;
                } else {
                    this.app.handler.postDelayed(new FirstLocationRetry(this), 2000);
                    return;
                }
            }
            Log.i(GlobalApplication.TAG, String.format("onReceiveLocation location is null stop", new Object[0]));
            if (this.app.locationClient == null || !this.app.locationClient.isStarted()) {
                Log.d(GlobalApplication.TAG, "2 is null or not started");
                return;
            }
            Log.d(GlobalApplication.TAG, "2 stop");
            this.app.locationClient.stop();
            return;
        }
        // A non-null fix is summarised into one log line. Type 61 adds speed and satellites, and
        // type 161 adds extra fields and the address.
        StringBuffer stringBuffer = new StringBuffer(256);
        stringBuffer.append("time : ");
        stringBuffer.append(location.getTime());
        stringBuffer.append("\nerror code : ");
        stringBuffer.append(location.getLocType());
        stringBuffer.append("\nlatitude : ");
        stringBuffer.append(location.getLatitude());
        stringBuffer.append("\nlontitude : ");
        stringBuffer.append(location.getLongitude());
        stringBuffer.append("\nradius : ");
        stringBuffer.append(location.getRadius());
        if (location.getLocType() == 61) {
            stringBuffer.append("\nspeed : ");
            stringBuffer.append(location.getSpeed());
            stringBuffer.append("\nsatellite : ");
            stringBuffer.append(location.getSatelliteNumber());
        } else if (location.getLocType() == 161) {
            stringBuffer.append("\n2131165674");
            stringBuffer.append(location.l());
            stringBuffer.append("\n2131165675");
            stringBuffer.append(location.m());
            stringBuffer.append("\n2131165676");
            stringBuffer.append(location.n());
            stringBuffer.append("\naddr : ");
            stringBuffer.append(location.getAddrStr());
        }
        stringBuffer.append("\nsdk version : ");
        stringBuffer.append(this.app.locationClient.getVersion());
        stringBuffer.append("\nisCellChangeFlag : ");
        stringBuffer.append(location.isCellChangeFlag());
        Log.i(GlobalApplication.TAG, String.format("onReceiveLocation %s", new Object[]{stringBuffer.toString()}));
        int g = location.getLocType();
        // obj is null for the accepted types 61, 65, 66 and 161 and non-null for any other type,
        // so a non-null obj marks the fix invalid. For example, type 62 takes the invalid path.
        Object obj = (g == 61 || g == 65 || g == 66 || g == 161) ? null : 1;
        if (obj != null) {
            Log.i(GlobalApplication.TAG, String.format("onReceiveLocation isInvalid", new Object[0]));
            // Invalid fixes follow the same one-retry rule as null ones and use the same counter.
            // A null first fix followed by an invalid one therefore stops the client instead of
            // retrying again.
            if (this.requestCount == 0) {
                this.requestCount++;
                Log.i(GlobalApplication.TAG, String.format("onReceiveLocation isInvalid requestLocation", new Object[0]));
                if (this.app.locationClient == null || !this.app.locationClient.isStarted()) {
                    Log.d(GlobalApplication.TAG, "3 is null or not started");
                    return;
                } else {
                    this.app.handler.postDelayed(new ThirdLocationRetry(this), 2000);
                    return;
                }
            }
            Log.i(GlobalApplication.TAG, String.format("onReceiveLocation isInvalid stop", new Object[0]));
            if (this.app.locationClient == null || !this.app.locationClient.isStarted()) {
                Log.d(GlobalApplication.TAG, "4  is null or not started");
                return;
            }
            Log.d(GlobalApplication.TAG, "4 stop");
            this.app.locationClient.stop();
            return;
        }
        // A valid fix ends locating. The client is stopped first, then the fix is handed to
        // LocationUploadTask, which sends it off the main thread.
        if (this.app.locationClient != null) {
            this.app.locationClient.stop();
        }
        TaskExecutor.execute(new LocationUploadTask(this, (byte) 0), new BDLocation[]{location});
    }

    @Override
    public final void onReceivePoi(BDLocation location) {
        if (location != null) {
            StringBuffer stringBuffer = new StringBuffer(256);
            stringBuffer.append("Poi time : ");
            stringBuffer.append(location.getTime());
            stringBuffer.append("\nerror code : ");
            stringBuffer.append(location.getLocType());
            stringBuffer.append("\nlatitude : ");
            stringBuffer.append(location.getLatitude());
            stringBuffer.append("\nlontitude : ");
            stringBuffer.append(location.getLongitude());
            stringBuffer.append("\nradius : ");
            stringBuffer.append(location.getRadius());
            if (location.getLocType() == 161) {
                stringBuffer.append("\naddr : ");
                stringBuffer.append(location.getAddrStr());
            }
            if (location.hasPoi()) {
                stringBuffer.append("\nPoi:").append(location.getPoi());
            } else {
                stringBuffer.append("noPoi information");
            }
        }
    }
}
