package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;

/**
 * Sends a third-party account for authorization in the background. params[0] must be an Account.
 */
public final class BindTask extends CallbackTask {

	public BindTask(Context context, TaskListener listener) {
        super(listener);
		this.context = context;
	}

	private ApiClient2 apiClient;
	private Context context;

	@Override
	protected Boolean runInBackground(Object... arg0) {
		Boolean succeed;
		// The client is fetched once per task instance and then kept.
		if (apiClient == null) {
			apiClient = ApiClient2.getInstance(context);
		}
		Account account = (Account)arg0[0];
		try {
			result = apiClient.authorizeThirdParty(account);
			succeed = true;
		} catch (Exception e) {
            e.printStackTrace();
            // The exception is kept for the listener, and false marks the failure.
            error = e;
            succeed = false;
		}
		return succeed;
	}

}
