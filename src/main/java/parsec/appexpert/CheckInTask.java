package parsec.appexpert;

import android.os.AsyncTask;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils2;

/**
 * The background service's heartbeat: checks in with the server (m=checkin) at most once a day,
 * then stores the heartbeat time and lets Mser start the next one.
 */
final class CheckInTask extends AsyncTask {
	private static final long CHECKIN_INTERVAL = 24L * 60 * 60 * 1000;

	final Mser service;

	private CheckInTask(Mser mser) {
		this.service = mser;
	}

	CheckInTask(Mser mser, byte b) {
		this(mser);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		try {
			long now = System.currentTimeMillis();
			if (now - AppPrefs.getCheckinTime(service) > CHECKIN_INTERVAL) {
				String reply = ApiClient2.getInstance(service).checkIn();
				AppUtils2.logDebug(Mser.HEARTBEAT_TAG, "checkin " + reply);
				AppPrefs.setCheckinTime(service, now);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		service.saveHeartbeat();
		Mser.clearHeartbeatTask(service);
	}
}
