/*
 * Writes the cropped image to a file off the UI thread and hands its path back to whoever started
 * the crop activity. onPreExecute shows a progress overlay and disables the save header.
 * doInBackground takes the cropped bitmap from the crop view and saves it to the outputFile the
 * save listener has already set. onPostExecute either returns the path and finishes the activity,
 * or, when the bitmap is null, dismisses the overlay, shows a too-small toast and re-enables save.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.utils.BitmapUtils;

final class CropSaveTask extends AsyncTask{

	final CropSaveClickListener caller;
	
	CropSaveTask(CropSaveClickListener caller){
		this.caller = caller;
	}
	
	@Override
	protected Object doInBackground(Object... params){
		caller.activity.bitmap = caller.activity.cropView.getCroppedBitmap();
		if(caller.activity.bitmap != null){
			BitmapUtils.saveBitmapToFile(caller.activity.bitmap,caller.activity.outputFile);
		}
		
		return null;
	}
	@Override
	protected void onPostExecute(Object result){
		// The bitmap stored by doInBackground is the only thing checked to decide between success
		// and the too-small message.
		if(caller.activity.bitmap != null){
			caller.activity.rightHeader.setEnabled(true);
			Intent intent = new Intent();
			intent.putExtra("EXTRA_CROP_IMAGE", caller.activity.outputFile.getAbsolutePath());
			// -1 is Activity.RESULT_OK, and the caller reads the saved file's path from the
			// EXTRA_CROP_IMAGE extra.
			caller.activity.setResult(-1, intent);
			caller.activity.finish();
		}else{
			if(caller.activity.cropWorker != null){
				caller.activity.cropWorker.dismiss();
			}
			Toast.makeText(caller.activity, R.string.crop_image_toosmall, 0).show();
			caller.activity.rightHeader.setEnabled(true);
		}
	}
	@Override
	protected void onPreExecute(){
		// uploadType 1 picks the avatar-sending text and 2 the photo-sending text; any other value
		// shows the generic loading text.
		if(caller.activity.uploadType == 1){
			caller.activity.cropWorker = new ProgressOverlay(caller.activity, caller.activity.getResources().getString(R.string.send_avatar_ing));
		}else if(caller.activity.uploadType == 2){
			caller.activity.cropWorker = new ProgressOverlay(caller.activity,caller.activity.getResources().getString(R.string.send_photo_ing));	
		}else{
			caller.activity.cropWorker = new ProgressOverlay(caller.activity,caller.activity.getResources().getString(R.string.loading));	
		}
		if(caller.activity.cropWorker != null){
			caller.activity.cropWorker.show();
		}
		caller.activity.rightHeader.setEnabled(false);
	}
}
