/*
 * Builds a new photo file path on external storage and wraps simple existence and mount checks.
 */
package parsec.appexpert.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileUtils 
{
	/**
	 * Returns null when external storage is not mounted. Otherwise it returns a File under
	 * appexpert/photo named from the current time in yyyy-MM-dd_HH.mm.ss, plus
	 * AppUtils2.randomInt() and .jpg. Only the directories are created, not the file itself.
	 */
	public static File createPhotoFile()
	{
		AppUtils2.logDebug(" getNewSdcardTempFile() {");
		File file = null;
		String sdCardState = Environment.getExternalStorageState();
		if (sdCardState.equals(Environment.MEDIA_MOUNTED) == false)
		{
			return null;
		}
		file = null;
		SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
		String dateFileName = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/appexpert/photo/";
		File dir = new File(dateFileName);
		if (dir.exists() == false)
		{
			dir.mkdirs();
		}
		dateFileName = dir.getAbsolutePath();
		
		dateFileName = dateFileName + "/" + simpledateFormat.format(new Date())
				+ AppUtils2.randomInt() + ".jpg";
		
		file = new File(dateFileName);
		if (file.getParentFile().exists() == false)
		{
			file.getParentFile().mkdirs();
		}
		// A single clash is handled by inserting (1) before .jpg; that new name is not checked
		// again.
		if (file.exists())
		{
			dateFileName = file.getAbsolutePath().replace(".jpg", "(1).jpg");
			file = new File(dateFileName);
		}
		return file;
	}
	
	public static boolean fileExists(String filePath)
	{
		if(filePath != null)
		{
			try
			{
				File file = new File(filePath);
				if(file.exists())
					return true;
			}
			catch(Exception ex)
			{
				// Any exception while checking counts as existing, while a null path counts as
				// absent.
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isSdcardMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
