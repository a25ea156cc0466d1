/*
 * Runs a memory optimization off the main thread at a fixed on-screen pace. onPreExecute shows an
 * optimizing toast and doInBackground runs the timed optimization. onPostExecute then shows the
 * result toast and closes the controller's item back to its floating window.
 */
package parsec.appexpert;

import android.content.Context;
import android.os.AsyncTask;

import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ToastUtils;

final class OptimizeTask extends AsyncTask {



	private Context context;

	private String url = "";

	final ActionDispatcher controller;

	public OptimizeTask(ActionDispatcher baseactivityhandler, Context context1, String s) {
		super();
		controller = baseactivityhandler;
		context = context1;
		url = s;
	}

	/**
	 * After a 180 ms pause, optimizeMemory runs, then the rest of 3000 ms from the start is slept
	 * away. If 800 ms have passed, it sleeps 2200; if 2950 have passed, the 50 ms left is under
	 * the 100 ms cutoff and is skipped. Any exception yields null.
	 */
	private Long optimizeAndMeasure() {
		Long freed;
		long remaining;
		try {
			long startTime = System.currentTimeMillis();
			Thread.sleep(180L);
			freed = AppUtils.optimizeMemory(context, url);
			// keep the whole optimization visible for about three seconds
			remaining = 3000L - (System.currentTimeMillis() - startTime);
			if (remaining > 100L)
				Thread.sleep(remaining);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
		return freed;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return optimizeAndMeasure();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Long freed = (Long) result;
		// A null result means the optimization threw, so no result toast is shown.
		if (freed != null) {
			String s = AppUtils.getOptimizeMessage(context, freed);
			ToastUtils.showLogoToast(context, 0, R.drawable.bg_popup_icon, s, s);
		}
		// The panel closes back to the floating icon whether or not the optimization produced a
		// result.
		controller.item.closeToFloatingWindow();
	}

	@Override
	protected final void onPreExecute() {
		String s = context.getString(R.string.toast_optimizing);
		ToastUtils.showLogoToast(context, 0, R.drawable.bg_popup_icon, s, s);
	}
}
