package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.FileUtils;

final class CropSaveClickListener implements View.OnClickListener{
	final CropImageActivity activity;

	CropSaveClickListener(CropImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Save is disabled while the crop is written, to block repeated taps. It is re-enabled if
		// no SD card is mounted or the photo file cannot be created.
		activity.rightHeader.setEnabled(false);
		if (!FileUtils.isSdcardMounted())
		{
			activity.rightHeader.setEnabled(true);
		}else{
			
			activity.outputFile = FileUtils.createPhotoFile();
			if(activity.outputFile!=null){
				
				boolean upload =activity.isUploadMode;
				TaskExecutor.execute(new CropSaveTask(this));
			}else{
				activity.rightHeader.setEnabled(true);
			}
		}
		
	}
}
