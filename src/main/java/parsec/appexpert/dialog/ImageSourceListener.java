/*
 * Acts on the image source choice. Position 0 logs an event and starts the camera with the file as
 * its output, while position 1 logs an event and opens the picker through ActivityLauncher. Any
 * other position is ignored.
 */
package parsec.appexpert.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class ImageSourceListener implements ImageSourceCallback {
	final Activity activity;

	final File file;

	ImageSourceListener(Activity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onSourceSelected(int id) {
		switch (id) {
			case 0:
				AnalyticsUtils.onEvent(activity, "Picture_Update_select_camra");
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra("output", Uri.fromFile(file));
				// The photo is written to the given file, and the result comes back to the
				// activity with request code 200.
				activity.startActivityForResult(intent, 200);
				break;

			case 1:
				AnalyticsUtils.onEvent(activity, "Picture_Update_select_media");
				ActivityLauncher.pickImage(activity);
				break;

			default: break;
		}
	}
}
