/*
 * Locates files in the app's temp directory on external storage, creating that directory on
 * demand. getTempFile returns a file only if it already exists there, and null for an empty name
 * or a missing file.
 */
package parsec.appexpert.utils.audio;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class AudioFiles {


	public static File getTempFile(String fileName){

		File file = null;

		if (!TextUtils.isEmpty(fileName)) {
			try {

				file = new File(getTempDirectory(), fileName);
				if (!file.exists()) {
					file = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return file;

	}


	public static String getTempDirectory() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/appexpert/tmp/");

		if (!file.exists()) {
			file.mkdirs();
		}

		return file.getAbsolutePath();
	}


}
