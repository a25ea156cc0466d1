/*
 * Measures the screen, stores its size in the api2 AppConfig, and derives a three-column width
 * after subtracting fixed dp margins.
 */
package parsec.appexpert.utils;

import android.app.Activity;

import parsec.appexpert.api2.AppConfig;

public final class LayoutUtils {

	public static int columnWidth = 0;

	public static void computeColumnWidth(Activity context) {
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		int height = context.getWindowManager().getDefaultDisplay().getHeight();
		AppConfig.screenWidth = width;
		AppConfig.screenHeight = height;
		// Subtracts 2×20dp plus two 2×10dp gaps, then divides by 3; at 1080px wide and density 3,
		// (1080 − 120 − 60 − 60) / 3 = 280.
		columnWidth = (AppConfig.screenWidth - AppUtils2.dip2px(context, 20) * 2 - AppUtils2
				.dip2px(context, 10) * 2 - AppUtils2.dip2px(context, 10) * 2) / 3;
	}

}
