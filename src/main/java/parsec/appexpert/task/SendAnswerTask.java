package parsec.appexpert.task;

import android.content.Context;
import android.text.TextUtils;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Comment;
import parsec.appexpert.utils.AccountStorage;

/**
 * Submits the answer Comment in params[0] and keeps the comment returned by the server in result.
 */
public final class SendAnswerTask extends CallbackTask
{
    public SendAnswerTask(Context context, TaskListener listener) {
        super(listener);
        this.context = context;
    }

    private ApiClient2 apiClient;

    private Context context;

    @Override
    protected Boolean runInBackground(Object... arg0) {
        Boolean succeed;
        try
        {
            if (apiClient == null) {
                apiClient = ApiClient2.getInstance(context);
            }

            Comment comment = (Comment) arg0[0];
            Comment result = apiClient.submitAnswer(comment);
            // When logged in with a stored avatar URL, that URL is copied onto the returned
            // comment. loadAccount is called up to three times here.
            if (AccountStorage.isLoggedIn() && AccountStorage.loadAccount() != null
                    && (!TextUtils.isEmpty(AccountStorage.loadAccount().avatarUrl))) {
                result.avatarUrl = AccountStorage.loadAccount().avatarUrl;
            }
            // The local result hides the field, hence this.
            this.result = result; 
            succeed = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            error = e;
            succeed = false;
        }
        return succeed;
    }
}
