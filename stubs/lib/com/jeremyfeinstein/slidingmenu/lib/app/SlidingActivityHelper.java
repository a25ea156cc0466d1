// Stands in for SlidingMenu's SlidingActivityHelper (com.jeremyfeinstein.slidingmenu.lib.app), reached by the
// app as the activity's field `a`; its field `a` is the activity's SlidingMenu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {
	/** getSlidingMenu */
	public final SlidingMenu a;

	public SlidingActivityHelper(Activity activity) {
		a = new SlidingMenu(activity);
	}
}
