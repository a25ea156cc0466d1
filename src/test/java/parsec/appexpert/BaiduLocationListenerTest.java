package parsec.appexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BaiduLocationListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backgroundServiceUploadsTheDevicesLocation() throws Exception {
        AppHost.online();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(40f);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        int before = ApiServer.start().size();

        AppHost.startBackgroundService();

        List<Map<String, String>> calls = ApiServer.start();
        Map<String, String> upload = null;
        synchronized (calls) {
            for (Map<String, String> call : calls.subList(before, calls.size())) if ("location".equals(call.get("m"))) upload = call;
        }
        assertNotNull(upload);
        assertEquals(31.2304, Double.parseDouble(upload.get("lat")), 1e-9);
        assertEquals(121.4737, Double.parseDouble(upload.get("lon")), 1e-9);
        assertEquals(40f, Float.parseFloat(upload.get("radius")), 1e-6);
    }
}
