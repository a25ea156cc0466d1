/*
 * Gets a file for an id and a text, the first two execute arguments, by having ApiClient2 download
 * it to the path built by AppUtils2.getNamedImageFilePath. That path is passed to the listener as
 * result.
 */
package parsec.appexpert.task;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.utils.AppUtils2;

public final class UploadTextTask extends CallbackTask {
    /**
     * Starts as false. When true, an existing file at the computed path is returned without any
     * request.
     */
    boolean skipExisting = false;
    private Context context;

    public UploadTextTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        try {
            String id = params[0].toString();
            String text = params[1].toString();
            String filePath = AppUtils2.getNamedImageFilePath(text, id);

            if (skipExisting && new File(filePath).exists()) {
                result = filePath;
            } else {
                ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("id", id));
                nameValuePairs.add(new BasicNameValuePair("text", text));
                ApiClient2.getInstance(context).downloadFile(nameValuePairs, filePath);
                // Only an exception from downloadFile marks failure; result then holds the path,
                // not the contents.
                result = filePath;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
            return false;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return runInBackground(objArr);
    }
}
