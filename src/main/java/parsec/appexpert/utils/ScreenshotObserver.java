package parsec.appexpert.utils;

import android.os.FileObserver;

/**
 * Watches one folder where the system keeps screenshots and reports the path of the first image
 * file written there (CLOSE_WRITE, so the file is complete).
 */
final class ScreenshotObserver extends FileObserver {
	private final String folder;
	private final PathCallback callback;

	ScreenshotObserver(String path, PathCallback pathCallback) {
		super(path, FileObserver.CLOSE_WRITE);
		this.folder = path;
		this.callback = pathCallback;
	}

	@Override
	public final void onEvent(int event, String fileName) {
		if (fileName == null) {
			return;
		}
		String lower = fileName.toLowerCase();
		if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			AppUtils.logMessage("screenshot " + folder + "/" + fileName);
			callback.onPathReady(folder + "/" + fileName);
		}
	}
}
