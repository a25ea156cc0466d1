package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Reply;

/**
 * Submits the Reply in params[0] as a question. The response goes to result; on any exception,
 * error is set and false is returned.
 */
public final class SubmitQuestionTask extends CallbackTask
{
    public SubmitQuestionTask(Context context, TaskListener listener) {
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
            Reply reply = (Reply) arg0[0];
            result = apiClient.submitQuestion(reply);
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
