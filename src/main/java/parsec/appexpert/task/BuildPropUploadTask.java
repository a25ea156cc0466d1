package parsec.appexpert.task;

import android.content.Context;
import android.text.TextUtils;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.AppConfig;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.MiuiUtils;

/**
 * Uploads the build properties at most once per buildPropInterval, measured in milliseconds since
 * the last stored send. It has no listener.
 */
public class BuildPropUploadTask extends CallbackTask {

    final String tag = BuildPropUploadTask.class.getSimpleName();

	public BuildPropUploadTask(Context context) {
        super(null);
		this.context = context;
	}

	private Context context;

	@Override
	protected Boolean runInBackground(Object... arg0) {
	    Boolean succeed;
		try {
            AppConfig config = AppUtils.getRemoteSettings();
            long last = AppPrefs.getBuildProp(context);
            long interval = config.buildPropInterval;
            long now = System.currentTimeMillis();
            long past = now - last;
            AppUtils.logDebugMessage(tag,
                    String.format("BuildProp last time=%s past=%s interval=%s", last, past, interval));
            // For example, with the last send at 1000, now at 5000 and an interval of 3000, past
            // is 4000, so the upload runs.
            if (past > interval) {
    			StringBuilder props = MiuiUtils.readBuildPropFile();
    			if (!TextUtils.isEmpty(props)) {
    				ApiClient2.getInstance(context).reportBp(props.toString());
    				// The time is stored only after the report returns. A failed report or empty
    				// properties leave the upload due on the next run.
    				AppPrefs.setBuildProp(context, System.currentTimeMillis());
    			} else {
    			    AppUtils.logDebugMessage(tag, "BuildProp is empty return");
    			}
            } else {
                AppUtils.logDebugMessage(tag, "BuildProp sent just return");
            }
            // A skipped upload also counts as success.
            succeed = true;
		} catch (Exception e) {
            e.printStackTrace();
            error = e;
            succeed = false;
		}
        return succeed;
	}
}
