/*
 * Uploads a chat message's media file in the background for FloatingViewNew, then sends the
 * returned remote URL as the message through the host's sendText. UploadProgressListener is handed
 * to the request builder. As bytes are written, it updates bytesSent and posts a percentage
 * through postProgress, which onProgressUpdate shows in the progress view. A failed upload marks
 * the message's delivery status and shows a toast chosen by message type instead of sending.
 */
package parsec.appexpert;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.CodeException;
import parsec.appexpert.api2.ProgressEntity;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.Upload;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.ChatProvider;

final class SendMediaTask extends AsyncTask {
    final FloatingViewNew host;
    /**
     * bytesSent and totalBytes are written from the upload thread through UploadProgressListener.
     * totalBytes is the request's content length and is set before posting.
     */
    long bytesSent = 0;
    private ChatMessage chatMessage;
    private Throwable error;
    long totalBytes = 0;
    /**
     * Holds the progress view. The view callbacks act only while it refers to a live view, and the
     * constructor starts it empty.
     */
    private WeakReference viewRef;

    public SendMediaTask(FloatingViewNew floatingViewNew, ChatMessage chatMessage) {
        this.host = floatingViewNew;
        this.chatMessage = chatMessage;
        this.viewRef = new WeakReference(null);
        publishProgress(new Integer[]{Integer.valueOf((int) ((((float) this.bytesSent) / ((float) this.totalBytes)) * 100.0f))});
    }

    // lets the upload listener report progress through this task
    final void postProgress(Integer[] values) {
        publishProgress(values);
    }

    private Upload transfer() {
        Upload upload = null;
        try {
            UploadProgressListener uploadProgressListener = new UploadProgressListener(this);
            ProgressEntity progressEntity = ApiClient2.getInstance(this.host.getApplicationContext()).buildTransRequest(this.chatMessage, uploadProgressListener);
            // totalBytes must be set before postMultipart writes any body, because each progress
            // update divides by it.
            this.totalBytes = progressEntity.getContentLength();
            String upload2 = ApiClient2.getInstance(this.host.getApplicationContext()).postMultipart(progressEntity);
            // An error response is parsed into a CodeException and thrown as ServiceException. The
            // catch below turns it, like any other failure, into a null result with error set.
            if (ApiClient.isError(upload2)) {
                CodeException codeException = new CodeException();
                ApiClient.parseResponse(upload2, codeException);
                throw new ServiceException(codeException);
            }
            // A success response holds the upload under data.trans. The local file path is copied
            // over so the message keeps both paths.
            upload = Upload.parse(new JSONObject(upload2).getJSONObject("data").getJSONObject("trans"));
            AppUtils2.logDebug("HTTP", upload2);
            upload.localUrl = this.chatMessage.localUrl;
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
            upload = null;
        }
        return upload;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return transfer();
    }

    @Override
    protected final void onCancelled() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Upload upload = (Upload) obj;
        // Failure is either a caught exception or a null upload. The message gets delivery status
        // 1 and is saved before any toast.
        if (this.error != null || upload == null) {
            this.chatMessage.deliveryStatus = 1;
            ChatProvider.updateDeliveryStatus(this.host.getApplicationContext(), this.chatMessage);
            View view = (View) this.viewRef.get();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            // Only types 2 and 4 show a failure toast, each with its own fallback string passed to
            // getErrorMessage. Other types fail without a toast.
            if (this.chatMessage.type == 2) {
                FloatingViewNew floatingViewNew = this.host;
                Context applicationContext = this.host.getApplicationContext();
                Throwable th = this.error;
                this.host.getApplicationContext();
                floatingViewNew.sendToastText(AppUtils2.getErrorMessage(applicationContext, th, R.string.chat_send_pictrue_failed));
                return;
            } else if (this.chatMessage.type == 4) {
                FloatingViewNew floatingViewNew2 = this.host;
                Context applicationContext2 = this.host.getApplicationContext();
                Throwable th2 = this.error;
                this.host.getApplicationContext();
                floatingViewNew2.sendToastText(AppUtils2.getErrorMessage(applicationContext2, th2, R.string.chat_send_voice_failed));
                return;
            } else {
                return;
            }
        }
        // On success the remote URL becomes the message body, and sendText then sends the message.
        this.chatMessage.remoteUrl = upload.url;
        this.chatMessage.message = this.chatMessage.remoteUrl;
        this.host.sendText(this.chatMessage);
    }

    @Override
    protected final void onPreExecute() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            ((TextView) view.findViewById(R.id.chat_sending_text)).setText(this.host.getApplicationContext().getString(R.string.percent, new Object[]{Integer.valueOf(0)}));
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] objArr) {
        // numArr[0] is the percentage computed by UploadProgressListener. It is used both as the
        // bar progress and in the percent string.
        Integer[] numArr = (Integer[]) objArr;
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            ((ProgressBar) view.findViewById(R.id.chat_sending_progress)).setProgress(numArr[0].intValue());
            ((TextView) view.findViewById(R.id.chat_sending_text)).setText(this.host.getApplicationContext().getString(R.string.percent, new Object[]{numArr[0]}));
        }
    }
}
