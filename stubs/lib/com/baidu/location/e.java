// Stand-in for the Baidu Location SDK client LocationClient under its obfuscated name com.baidu.location.e
// (plain members isStarted/stop/requestLocation/getVersion beside the obfuscated ones). It reads Android's
// LocationManager (the last known fix of the GPS and network providers; Robolectric lets a run set them),
// adds the address from Android's Geocoder when the options ask for it, and delivers a BDLocation to the
// registered listeners on the main thread after start and after each requestLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class e {
	static final String VERSION = "2.9";
	private static final long CACHE_AGE_MS = 120000L;

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private k option = new k();
	private boolean started;
	private BDLocation last;

	public e(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** setLocOption */
	public void a(k option) {
		this.option = option;
	}

	/** isStarted */
	public boolean c() {
		return started;
	}

	public boolean isStarted() {
		return started;
	}

	/** start: the first result follows. */
	public void e() {
		if (!started) {
			started = true;
			post();
		}
	}

	public void stop() {
		started = false;
	}

	/** requestLocation */
	public int b() {
		return requestLocation();
	}

	/** 0: a result follows; 1: the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		post();
		return 0;
	}

	public String getVersion() {
		return VERSION;
	}

	private void post() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = new ArrayList<String>();
		providers.add(LocationManager.NETWORK_PROVIDER);
		if (option.openGps) {
			providers.add(option.networkFirst ? 1 : 0, LocationManager.GPS_PROVIDER);
		}
		BDLocation result = new BDLocation();
		Location fix = null;
		for (String provider : providers) {
			try {
				fix = manager == null ? null : manager.getLastKnownLocation(provider);
			} catch (RuntimeException e) {
				fix = null;
			}
			if (fix != null && option.disableCache && System.currentTimeMillis() - fix.getTime() > CACHE_AGE_MS) {
				fix = null;
			}
			if (fix != null) {
				result.locType = LocationManager.GPS_PROVIDER.equals(provider) ? BDLocation.TYPE_GPS : BDLocation.TYPE_NETWORK;
				break;
			}
		}
		result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date(fix != null ? fix.getTime() : System.currentTimeMillis()));
		if (fix == null) {
			return result;
		}
		result.latitude = fix.getLatitude();
		result.longitude = fix.getLongitude();
		result.radius = fix.getAccuracy();
		result.speed = fix.getSpeed() * 3.6f;
		result.satelliteNumber = fix.getExtras() != null ? fix.getExtras().getInt("satellites") : 0;
		result.cellChangeFlag = last == null || last.latitude != result.latitude || last.longitude != result.longitude;
		if ((option.needAddress || "all".equals(option.addrType)) && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(result.latitude, result.longitude, 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					result.province = address.getAdminArea();
					result.city = address.getLocality();
					result.district = address.getSubLocality();
					result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
				}
			} catch (Exception e) {
				// no address: the position alone is the result
			}
		}
		last = result;
		return result;
	}
}
