/*
 * Downloads one file from a URL into AppConfig.ROOT_DIR under a name forced to end in .apk, and
 * mirrors its state in a status-bar notification. download runs on the worker thread and reports
 * percentages through publishProgress. onProgressUpdate forwards only changed values to
 * updateNotification. onPostExecute sets completed from the returned path and shows the finished
 * or failed state, and the finished state also hands the file to ActivityLauncher.installApk.
 * fileName, customName, completed and the notification object are shared across these calls, so
 * the notification text depends on what download has set so far.
 */
package parsec.appexpert.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import parsec.appexpert.AppConfig;
import parsec.appexpert.R;
import parsec.appexpert.services.InstallerService;

public final class DownloadTask extends AsyncTask
{
	private Context context = null;
	private String fileName = "";
	private String customName = "";

	private int lastProgress = 0;

	private boolean completed = false;

	NotificationManager notificationManager;
	Notification notification;
	private int notificationId;
	/**
	 * Every constructor increments this, so each task gets its own notification id. The same id is
	 * the PendingIntent request code, so one download's intent does not replace another's under
	 * FLAG_UPDATE_CURRENT.
	 */
	public static int nextNotificationId = 10918372;

	public DownloadTask(Context context)
	{
		nextNotificationId++;
		notificationId = nextNotificationId;

		completed = false;
		this.context = context;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * params[0] is the URL and the optional params[1] is a display name. Returns the saved path,
	 * or null after logging any failure.
	 */
	private String download(String... params)
	{
		lastProgress = 0;
		completed = false;

		int count;
		InputStream input = null;
		OutputStream output = null;
		try
		{
			// Shows the prepare state first; on a fresh task fileName is still empty here, so this
			// text carries no name yet.
			updateNotification(context, 0);
			params[0] = URLDecoder.decode(params[0]);
			URL url = new URL(params[0]);
			AppUtils.logMessage("params[0]:" + params[0]);
			if (params.length > 1)
			{
				customName = params[1];
				AppUtils.logMessage("params[1]:" + params[1]);
			}

			// When splitAtMarker yields at least two parts, the first replaces the URL and the
			// second is the file name; otherwise the name comes from the URL itself.
			String[] pair = AppUtils.splitAtMarker(params[0]);
			if (pair != null && pair.length >= 2)
			{
				url = new URL(pair[0]);
				fileName = pair[1];
			}
			else
			{
				fileName = AppUtils.getFileNameFromUrl(url);
			}
			

			URLConnection conn = url.openConnection();
			conn.connect();
			int lenghtOfFile = conn.getContentLength();

			try
			{
				if (TextUtils.isEmpty(fileName))
				{
					String header = conn.getHeaderField("Content-Disposition");
					// Header values arrive as ISO-8859-1 text, so re-reading their bytes as UTF-8
					// recovers non-Latin names. A missing header throws here, the exception is
					// swallowed, and the name stays empty for the default below.
					fileName = new String(header.getBytes("ISO8859-1"), "UTF-8");
					fileName = fileName.replace("attachment;filename=", "")
							.replace("\"", "");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(fileName))
				fileName = "wanyou.apk";
			// For example, "game" becomes "game.apk", while "Game.APK" is kept as is.
			if (!fileName.toLowerCase().endsWith(".apk"))
				fileName = fileName + ".apk";
			// Canonical paths resolve any ".." in the name, so a name that would land outside
			// ROOT_DIR aborts the download before anything is written.
			if (!isInsideDirectory(AppConfig.ROOT_DIR, AppConfig.ROOT_DIR + fileName))
				throw new IOException("Invalid file name: " + fileName);

			// The body is read from a new url.openStream() call; conn only supplied the length and
			// the headers.
			input = new BufferedInputStream(url.openStream());
			AppUtils.ensureDirectory(AppConfig.ROOT_DIR);
			String filePath = AppConfig.ROOT_DIR + fileName;
			AppUtils.logMessage("Download " + url + ", save as " + filePath);
			output = new FileOutputStream(filePath);

			byte data[] = new byte[2 * 1024];
			long total = 0;

			while ((count = input.read(data)) != -1)
			{
				total += count;
				if (lenghtOfFile > 0)
					publishProgress(new Integer[] { (int) (total * 100 / lenghtOfFile) });
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
			return filePath;
		}
		catch (Exception e)
		{
			AppUtils.logMessage(e);
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return null;
	}

	private static boolean isInsideDirectory(String dir, String path) throws IOException
	{
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The trailing separator stops a sibling such as /data/rootX from matching the base
		// /data/root.
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	private void updateNotification(Context context, int progress)
	{
		try
		{

			String filePath;
			String line = "";
			if (context != null && fileName != null)
			{
				AppUtils.logMessage("Progress=" + progress + ", complete="
						+ completed);
				if (progress >= 100)
					progress = 100;
				// customName takes fileName only while it is empty, so a name passed as params[1]
				// wins.
				if (TextUtils.isEmpty(customName))
					customName = fileName;
				if (TextUtils.isEmpty(customName))
					customName = "";

				// The values 0 and -1 select the prepare and failed texts. Any other value shows
				// the finished text when completed is set, and the percentage otherwise.
				if (progress == 0)
				{
					line = context.getString(R.string.prepareDownload)
							+ customName;
				}
				else if (progress == -1)
				{
					line = customName + context.getString(R.string.downloadFail);
				}
				else if (completed)
				{
					line = customName
							+ context.getString(R.string.downloadFinish);
				}
				else
				{
					line = customName
							+ String.format(
									context.getString(R.string.downloaded),
									progress);
				}

				if (notification == null)
				{
					notification = new Notification(R.drawable.notifier_logo,
							context.getString(R.string.downloading),
							System.currentTimeMillis());
				}

				filePath = AppConfig.ROOT_DIR + fileName;
				AppUtils2.logDebug("filePath=" + filePath);
				Intent service = new Intent(context, InstallerService.class);
				// Only the finished state attaches the path for InstallerService and starts the
				// install.
				if (completed)
				{
					service.putExtra("FilePackageName", filePath);
					ActivityLauncher.installApk(filePath);

				}
				PendingIntent intent = PendingIntent.getService(context, notificationId,
						service, PendingIntent.FLAG_UPDATE_CURRENT);

				notification.contentIntent = intent;
				notification.contentView = new RemoteViews(
						context.getPackageName(), R.layout.notifier);
				notification.contentView.setTextViewText(R.id.line1,
						context.getString(R.string.downloading));
				notification.contentView.setTextViewText(R.id.line2, line);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(notificationId, notification);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfString)
	{
		return download((String[]) paramArrayOfString);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		completed = result != null;
		updateNotification(context, completed ? 100 : -1);
	}

	@Override
	protected void onProgressUpdate(Object[] progress)
	{
		Integer[] _progress = (Integer[]) progress;
		super.onProgressUpdate(_progress);
		int value = _progress[0];
		if (lastProgress != value)
		{
			updateNotification(context, value);
			lastProgress = value;
		}
	}
}
