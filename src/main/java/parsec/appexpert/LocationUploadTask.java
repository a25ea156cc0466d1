/*
 * AsyncTask that sends one BDLocation to the server through ApiClient2 on a background thread for
 * BaiduLocationListener. It yields a Boolean telling whether the report went through.
 */
package parsec.appexpert;

import android.os.AsyncTask;

import com.baidu.location.BDLocation;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.utils.AppUtils2;

final class LocationUploadTask extends AsyncTask {
    final BaiduLocationListener listener;

    private LocationUploadTask(BaiduLocationListener baiduLocationListener) {
        this.listener = baiduLocationListener;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    LocationUploadTask(BaiduLocationListener baiduLocationListener, byte b) {
        this(baiduLocationListener);
    }

    private Boolean uploadLocation(BDLocation... locations) {
        boolean z = false;
        AppUtils2.logDebug(GlobalApplication.TAG, "onReceiveLocation LocationTask doInBackground()");
        // Only the first location is sent and any further ones are ignored. An empty array returns
        // false without making a request.
        if (locations.length > 0) {
            BDLocation location = locations[0];
            try {
                ApiClient2.getInstance(this.listener.app).reportLocation(location);
                z = true;
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
            } catch (ServiceException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        return Boolean.valueOf(z);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return uploadLocation((BDLocation[]) objArr);
    }
}
