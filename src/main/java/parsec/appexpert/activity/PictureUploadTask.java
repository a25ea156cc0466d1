/*
 * Uploads a picture picked on the profile screen and applies the returned URL as the avatar or the
 * custom background, according to the activity's pickTarget. onPreExecute shows the progress view
 * and clears the activity's canUpload flag. The background step posts the multipart request built
 * by ApiClient2, while UploadProgressListener2 records transferred bytes and publishes
 * percentages. onPostExecute or onCancelled then hide the view and set canUpload back to true.
 * Errors are kept in error and, for a message of type 2, reported through sendString.
 */
package parsec.appexpert.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.b.f;

import java.io.File;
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
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;

final class PictureUploadTask extends AsyncTask {
    final ProfileActivity activity;
    /**
     * Set only in uploadPicture's catch block; onPostExecute reads it after the background step
     * ends.
     */
    private Throwable error;
    private ChatMessage message;
    /**
     * Written by UploadProgressListener2. totalBytes holds the entity length, read before posting;
     * both are used to compute percentages.
     */
    long transferred = 0;
    long totalBytes = 0;
    /**
     * Weak so that the task does not keep the progress view alive; every use checks for null.
     */
    private WeakReference viewRef;

    public PictureUploadTask(ProfileActivity activity, ChatMessage message, View view) {
        this.activity = activity;
        this.message = message;
        viewRef = new WeakReference(view);
        // Both counters are still zero here, so the float division gives NaN and the int cast
        // turns it into 0.
        int progress = (int) ((float) transferred / totalBytes * 100);
        publishProgress(new Integer[]{progress});
    }

    // lets the upload progress listener publish progress from outside this class
    final void reportProgress(Integer[] values) {
        publishProgress(values);
    }

    private Upload uploadPicture() {
        Upload upload = null;
        try {
            UploadProgressListener2 listener = new UploadProgressListener2(this);
            ProgressEntity entity = ApiClient2.getInstance(activity.getApplicationContext()).buildTransRequest(message, listener);
            // Read before postMultipart so that the progress callbacks during the post have a
            // total to divide by.
            totalBytes = entity.getContentLength();
            String response = ApiClient2.getInstance(activity.getApplicationContext()).postMultipart(entity);
            // An error reply is parsed into a CodeException and rethrown as a ServiceException, so
            // it takes the same catch path as a network failure.
            if (ApiClient.isError(response)) {
                CodeException ex = new CodeException();
                ApiClient.parseResponse(response, ex);
                throw new ServiceException(ex);
            }
            // The result is built from the data.trans object of the JSON reply; the message's
            // local file path is then copied onto it.
            upload = Upload.parse(new JSONObject(response).getJSONObject("data").getJSONObject("trans"));
            AppUtils2.logDebug("HTTP", response);
            upload.localUrl = message.localUrl;
        } catch (Exception e) {
            // Re-enables uploads as soon as the request fails; onPostExecute sets the flag again
            // on the UI thread.
            activity.canUpload = true;
            e.printStackTrace();
            error = e;
            upload = null;
        }
        return upload;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return uploadPicture();
    }

    @Override
    protected final void onCancelled() {
        activity.canUpload = true;
        View view = ((View) viewRef.get());
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Upload result = (Upload) obj;
        View view = ((View) viewRef.get());
        activity.canUpload = true;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Only messages of type 2 get an error report; for other types a failure just hides the
        // progress view.
        if (error != null || result == null) {
            if (message.type == 2) {
                activity.sendString(AppUtils2.getErrorMessage(activity.getApplicationContext(), error, R.string.chat_send_pictrue_failed));
            }
        } else if (!TextUtils.isEmpty(result.url)) {
            AppUtils.logDebugMessage(activity.logTag, ("update picture server_url is " + result.url));
            // pickTarget 1 sets the avatar; pickTarget 2 selects the custom background and records
            // the URL as both backgroundName and photoUrl.
            if (activity.pickTarget == 1) {
                activity.setAvatar(result.url);
            }
            if (activity.pickTarget == 2 && result.url != null) {
                // The custom background view is made visible if it was INVISIBLE, both before and
                // after its image is set.
                if (activity.customBackground.getVisibility() == View.INVISIBLE) {
                    activity.customBackground.setVisibility(View.VISIBLE);
                }
                ProfileActivity.selectBackground(activity, activity.customBackground);
                activity.backgroundName = result.url;
                activity.photoUrl = result.url;
                // The background is drawn from the local file at pickedImagePath rather than from
                // the server URL. The tag keeps the server URL.
                activity.findViewById(R.id.Profilebackground).setBackgroundDrawable(Drawable.createFromPath(activity.pickedImagePath));
                f.a().a(Uri.fromFile(new File(activity.pickedImagePath)).toString(), activity.customBackground, ImageOptions.messagePhoto2Options);
                activity.customBackground.setTag(activity.backgroundName);
                if (activity.customBackground.getVisibility() == View.INVISIBLE) {
                    activity.customBackground.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        View view = ((View) viewRef.get());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        activity.canUpload = false;
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // values[0] is the whole-number percent. Example: 512 of 2048 bytes gives 25, which sets
        // the bar and fills the percent string.
        Integer[] ints = (Integer[]) values;
        View view = ((View) viewRef.get());
        if (view != null) {
            ((ProgressBar) view.findViewById(R.id.sending_progress)).setProgress(ints[0]);
            ((TextView) view.findViewById(R.id.sending_text)).setText(activity.getString(R.string.percent, new Object[]{ints[0]}));
        }
    }
}
