/*
 * Shows an IconChooseDialog that offers camera and gallery in that order, using imagePath as the
 * camera's output file. An ImageSourceListener acts on the choice, and show returns true in every
 * case.
 */
package parsec.appexpert.dialog;

import android.app.Activity;
import android.view.WindowManager;

import java.io.File;

import parsec.appexpert.R;

public final class ImageSourceDialogs {
	public static boolean show(Activity activity, File imagePath) {
		int[] icons = new int[] { 0, 0 };
		String[] names = new String[] {
			activity.getString(R.string.camera),
			activity.getString(R.string.gallery)
		};
		// Both entries of the checked array are left null.
		Boolean[] checkedMap = new Boolean[2];
		IconChooseDialog imageSourceDialog = new IconChooseDialog(activity,
					icons, names, checkedMap);
		ImageSourceCallback callback = new ImageSourceListener(activity, imagePath);
		imageSourceDialog.setItemListener(callback);
		imageSourceDialog.getWindow().setType(
			WindowManager.LayoutParams.TYPE_APPLICATION);
		imageSourceDialog.show();
		return true;
	}
}
