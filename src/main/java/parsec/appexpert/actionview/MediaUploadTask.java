/*
 * Uploads a chat message's media in the background and reports byte progress to whichever row view
 * is attached. On success it posts the message with the returned URL. ChatActionView.postingTasks
 * maps message ids to tasks; ChatMessageAdapter calls attachView when it rebinds the row, and the
 * entry is removed when the task finishes or is cancelled. UploadProgressListener records written
 * bytes and publishes percentages through updateProgress. On failure the message gets delivery
 * status 1 and, for picture or voice, an error toast.
 */
package parsec.appexpert.actionview;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.CodeException;
import parsec.appexpert.api2.ProgressEntity;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.Upload;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ChatProvider;

final class MediaUploadTask extends AsyncTask {
  final ChatActionView owner;
  
  private ChatMessage message;
  /**
   * A weak reference, so the task does not keep a detached row view alive; attachView replaces it.
   */
  private WeakReference viewRef;
  /**
   * Written by UploadProgressListener while the entity is sent, and read by attachView.
   */
  long downloadedBytes = 0;
  long totalBytes = 0;
  private Throwable error;
  
  public MediaUploadTask(ChatActionView parent, ChatMessage chatMessage)
  {
    owner = parent;
    message = chatMessage;
    // Called with null so viewRef is never null. It also publishes 0 of 0 bytes, which is NaN as a
    // float and casts to 0%.
    attachView(null);
  }

  private Upload uploadMedia()
  {
    Upload upload = null;
    try {
      // The ProgressEntity reports written bytes to UploadProgressListener. totalBytes is taken
      // from it before the post starts, so percentages have a denominator.
      ProgressEntity entity = ApiClient2.getInstance(owner.context)
              .buildTransRequest(message, new UploadProgressListener(this));
      totalBytes = entity.getContentLength();
      String res = ApiClient2.getInstance(owner.context).postMultipart(entity);
      // An error response is parsed into a CodeException and rethrown as ServiceException, so it
      // lands in the catch below like any other failure.
      if (ApiClient.isError(res)) {
        CodeException codeException = new CodeException();
        ApiClient.parseResponse(res, codeException);
        throw new ServiceException(codeException);
      }
      // Expected shape is {"data":{"trans":{...}}}; a missing key throws JSONException, which is
      // also handled as a failure.
      JSONObject resJson = new JSONObject(res);
      JSONObject dataJson = resJson.getJSONObject("data");
      JSONObject joTrans = dataJson.getJSONObject("trans");
      upload = Upload.parse(joTrans);
      AppUtils2.logDebug("HTTP", res);
      upload.localUrl = message.localUrl;
    } catch (Exception e) {
      e.printStackTrace();
      error = e;
      upload = null;
    }
    return upload;
  }

  public void attachView(View view)
  {
    viewRef = new WeakReference(view);
    // Example: 512 of 2048 bytes gives 0.25, which is 25%. Before the size is known both are 0, so
    // the division gives NaN and the cast gives 0.
    float progress = (float)downloadedBytes / (float)totalBytes;
    publishProgress(new Integer[] { Integer.valueOf((int)(progress * 100F)) });
  }

  // lets the upload progress listener publish progress for this task
  void updateProgress(Integer[] values)
  {
    // Needed because publishProgress is protected in AsyncTask, and the listener neither
    // subclasses it nor shares its package.
    publishProgress(values);
  }
  
  @Override
  protected Object doInBackground(Object[] params)
  {
    return uploadMedia();
  }
  
  @Override
  protected void onCancelled()
  {
    // Uses the same lock as onPostExecute when removing this task's entry from the shared map.
    synchronized (ChatActionView.postingTasks) {
      ChatActionView.postingTasks.remove(message.getMsgId());
    }
    View view = (View)viewRef.get();
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void onPostExecute(Object param)
  {
    Upload upload = (Upload)param;
    synchronized (ChatActionView.postingTasks) {
      ChatActionView.postingTasks.remove(message.getMsgId());
      // Success needs both no recorded error and a parsed upload. The message text becomes the
      // remote URL before the message is posted through ChatActionView.postMessage.
      if ((error == null) && (upload != null)) {
        message.remoteUrl = upload.url;
        message.message = message.remoteUrl;
        ChatActionView.postMessage(owner, message);
      } else {
        // Status 1 makes ChatMessageAdapter hide the sending indicator and show the delivery icon
        // that resends on tap.
        message.deliveryStatus = 1;
        ChatProvider.updateDeliveryStatus(owner.context, message);
        View view = (View)viewRef.get();
        if (view != null) {
          view.setVisibility(View.GONE);
        }
        // Only types 2 and 4 get a toast; for other types a failed upload shows no message.
        if (message.type == 2) {
          owner.sendToastText(AppUtils2.getErrorMessage(owner.context.getApplicationContext(), error, 
                                 R.string.chat_send_pictrue_failed));
        } else if (message.type == 4) {
          owner.sendToastText(AppUtils2.getErrorMessage(owner.context.getApplicationContext(), error, 
                                 R.string.chat_send_voice_failed));
        }
      }
    }
  }

  
  @Override
  protected void onPreExecute()
  {
    // Sets the percent label to 0% before the upload starts, if a view is still attached.
    View view = (View)viewRef.get();
    if (view != null) {
      ((TextView)view.findViewById(R.id.chat_sending_text)).setText(
                owner.context.getString(R.string.percent, new Object[] { Integer.valueOf(0) }));
    }
  }
  
  @Override
  protected void onProgressUpdate(Object[] values)
  {
    // Each publish from attachView or updateProgress carries a single Integer percent.
    Integer[] progress = (Integer[])values;
    View view = (View)viewRef.get();
    if (view != null) {
      // Any update makes the sending area visible, so a row attached to the task shows the current
      // percent.
      view.setVisibility(View.VISIBLE);
      ((ProgressBar)view.findViewById(R.id.chat_sending_progress)).setProgress(progress[0].intValue());
      ((TextView)view.findViewById(R.id.chat_sending_text)).setText(
                owner.context.getString(R.string.percent, new Object[] { progress[0] }));
    }
  }
}
