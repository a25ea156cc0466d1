package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

/**
 * Reports a third-party share. params must be four strings in the order shareType, appId,
 * guildId, platform; otherwise the cast or index throws into error.
 */
public final class ShareRequest extends CallbackTask
{
    public ShareRequest(Context context, TaskListener listener) {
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

            String shareType = (String)arg0[0];
            String appId = (String)arg0[1];
            String guildId = (String)arg0[2];
            String platform = (String)arg0[3];
            result = apiClient.shareThirdParty(shareType, appId, guildId, platform);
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
