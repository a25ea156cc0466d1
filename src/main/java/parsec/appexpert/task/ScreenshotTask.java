package parsec.appexpert.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.File;

import parsec.appexpert.R;
import parsec.appexpert.activity.TransparentActivity;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.BitmapUtils;
import parsec.appexpert.utils.RootChecker;
import parsec.appexpert.utils.ScreenshotCapture;

/**
 * Takes a screenshot in the background, asking the user first on unrooted devices. result holds
 * the path of a downsampled JPEG copy.
 */
public final class ScreenshotTask extends CallbackTask {

	public ScreenshotTask (Context context, TaskListener listener) {
		super(listener);
		this.context = context;
	}

	Context context;
	String path = null;
	boolean canRunRoot;
	boolean waitingForDialog = false;
	boolean cancelled = false;
	
	@Override
    protected Boolean runInBackground(Object... params) {
	    Boolean succeed;
		try {
			canRunRoot = RootChecker.isRooted();
			AppUtils.logMessage("canRunRoot = " + canRunRoot);
            if (canRunRoot) {
            	waitingForDialog = false;
            } else {
            	try {
					// The prompt shows only while the NOROOT shot flag says so. Its listeners
					// clear waitingForDialog, and the cancel paths also set cancelled.
					if (AppUtils.isShotPending(context, "NOROOT")) {
						String message = AppUtils.getRemoteSettings().jiepinRootNo;
						waitingForDialog = true;
						final CustomDialog dialog = new CustomDialog(context);
						// The system alert window type lets the dialog appear from a non-activity
						// context. It needs the system alert window permission.
						dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						dialog.setTitle(R.string.screen_shot_title);
						dialog.setMessageText(message);
						dialog.setCheckBoxTextRes(R.string.iknow);
						dialog.setConfirmRes(R.string.screen_shot_yes, new ScreenshotConfirmClickListener(this, dialog));
						dialog.setCancelRes(R.string.screen_shot_no, new ScreenshotCancelClickListener(this));
						dialog.setOnCancelListener(new ScreenshotCancelListener(this));
						dialog.show();
					} else {
						waitingForDialog = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					waitingForDialog = false;
				}
            }
			// block until the dialog has been answered
			while (waitingForDialog) {
			    try {
			        // Polls every 100 ms with no timeout, so this thread waits until a listener
			        // clears the flag.
			        Thread.sleep(100);
			    } catch (Exception e) {
			        e.printStackTrace ();
			    }
			}
			// Cancelling is turned into an exception so it is reported through the normal failure
			// path.
			if (cancelled) {
				throw new Exception("cancel screen shot");
			}
			if (canRunRoot) {
				AppUtils.sendMessageBroadcast(9);
				// On rooted devices the capture waits 2.5 s after the broadcast.
				Thread.sleep(2500);
				path = ScreenshotCapture.captureScreen(context);
			} else {
				AppUtils.sendMessageBroadcast(8);
		        ScreenshotCapture capture = new ScreenshotCapture();
		        path = capture.waitForScreenshot();
		        if (capture.observers != null) {
		            capture.observers.clear();
		        }
			}
			if (TextUtils.isEmpty(path)) {
		        try {
		            Thread.sleep(2000);
		        } catch (InterruptedException e) {}
		    }
			File file = new File(path);
			File jpegFile = TransparentActivity.createPhotoFile();
			// A downsampled decode is written to a new photo file, so result never points at the
			// raw capture.
			BitmapUtils.saveBitmapToFile(BitmapUtils.decodeSampledFile(file, 480), jpegFile);
			result = jpegFile.getAbsolutePath();
			succeed = true;
		} catch (Exception e) {
			e.printStackTrace();
            error = e;
            succeed = false;
		}
		return succeed;
	}

}
