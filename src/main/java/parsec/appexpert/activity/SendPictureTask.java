/*
 * Uploads a picture from the guild add screen as a multipart request and shows its progress in a
 * sending view. An extra of 0 on the message means an avatar, anything else a background, and the
 * constructor sets the matching uploading flag on the activity. UploadProgressListener feeds bytes
 * written back through postProgress. onPostExecute stores the returned URL and refreshes the
 * avatar or background, or marks the message failed. Both onPostExecute and onCancelled hide the
 * sending view and clear the flag.
 */
package parsec.appexpert.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import parsec.appexpert.R;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.Upload;
import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.CodeException;
import parsec.appexpert.api2.ProgressEntity;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.utils.AppUtils2;

final class SendPictureTask extends AsyncTask {

	final GuildAddActivity		activity;
	private Throwable			error;
	/**
	 * Held weakly so the task does not keep the sending view alive after the screen is gone; each
	 * use checks for null.
	 */
	private WeakReference		viewRef;
	private ChatMessage			chat;

	long						bytesDone	= 0;																																	// 累计上传成功多少字节
	long						totalBytes	= 0;

	public SendPictureTask(final GuildAddActivity activity, final ChatMessage m, final View sendingViewGroup) {
		this.activity = activity;
		chat = m;
		if (m.extra == 0) {
			activity.isAvatarUploading = true;
		} else {
			activity.isBackgroundUploading = true;
		}
		viewRef = new WeakReference(sendingViewGroup);
		// Both counters are still 0 here, so 0/0f is NaN and the int cast gives 0. The first
		// progress published is 0.
		final int p = (int) ((bytesDone / (float) totalBytes) * 100);
		publishProgress(new Integer[] { p });
	}

	// Lets the upload progress listener publish progress on this task.
	void postProgress(final Integer[] values) {
		publishProgress(values);
	}

	private Upload uploadPicture() {
		Upload result = null;
		try {
			final UploadProgressListener listener = new UploadProgressListener(this);
			final ProgressEntity entity = ApiClient2.getInstance(activity.getApplicationContext()).buildTransRequest(chat, listener);

			// totalBytes is set before postMultipart starts writing, because the listener divides
			// by it for every progress update.
			totalBytes = entity.getContentLength();
			final String resp = ApiClient2.getInstance(activity.getApplicationContext()).postMultipart(entity);
			// An error response is parsed into a CodeException and thrown as a ServiceException,
			// so it ends in the same catch as a network failure.
			if (ApiClient.isError(resp)) {
				final CodeException ex = new CodeException();
				ApiClient.parseResponse(resp, ex);
				throw new ServiceException(ex);
			}

			// A success response carries the upload record under data.trans.
			result = Upload.parse(new JSONObject(resp).getJSONObject("data").getJSONObject("trans"));
			AppUtils2.logDebug("HTTP", resp);

			// The message's localUrl is copied onto the parsed Upload.
			result.localUrl = chat.localUrl;
		} catch (final Exception e) {
			e.printStackTrace();
			error = e;
			// Any failure, even a parse error after a successful post, leaves null with error set,
			// which onPostExecute treats as failure.
			result = null;
		}
		return result;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return uploadPicture();
	}

	@Override
	protected void onCancelled() {
		final View view = (View) viewRef.get();
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		if (chat.extra == 0) {
			activity.isAvatarUploading = false;
		} else {
			activity.isBackgroundUploading = false;
		}
	}

	@Override
	protected void onPostExecute(final Object obj) {
		final Upload result = (Upload) obj;
		final View view = (View) viewRef.get();
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		// An avatar URL is stored and showAvatar is called. A background URL is stored and the
		// background is redrawn.
		if (error == null && result != null) {
			chat.remoteUrl = result.url;
			chat.message = chat.remoteUrl;

			if (chat.extra == 0) {
				activity.avatarPath = result.url;
				activity.showAvatar();
			} else {
				activity.backgroundName = result.url;
				activity.updateBackground();
			}
		} else {
			// The message gets deliveryStatus 1. Only type 2 messages also show an error text,
			// built by getErrorMessage from error and the chat_send_pictrue_failed string.
			chat.deliveryStatus = 1;
			if (chat.type == 2) {
				activity.sendString(AppUtils2.getErrorMessage(activity.getApplicationContext(), error, R.string.chat_send_pictrue_failed));
			}
		}

		// clear the uploading flag.
		if (chat.extra == 0) {
			activity.isAvatarUploading = false;
		} else {
			activity.isBackgroundUploading = false;
		}
	}

	@Override
	protected void onPreExecute() {
		final View view = (View) viewRef.get();
		// The sending view is shown before the upload starts and hidden again in onPostExecute or
		// onCancelled.
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onProgressUpdate(final Object[] values) {
		// Each value is a one-element Integer array from the constructor or postProgress.
		// AsyncTask delivers it on the UI thread, and its first element drives both the bar and
		// the percent text.
		final Integer[] arr = (Integer[]) values;
		final View view = (View) viewRef.get();
		if (view != null) {
			final ProgressBar progress = ((ProgressBar)view.findViewById(R.id.sending_progress));
			progress.setProgress(arr[0].intValue());

			final TextView percent = (TextView)view.findViewById(R.id.sending_text);
			percent.setText(activity.getString(R.string.percent, arr[0]));
		}
	}
}
