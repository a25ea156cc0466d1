package parsec.appexpert.task;

import android.content.Context;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.ServiceException;

/**
 * params are type, offset and limit, all Strings. The invite_groups and invite_users types share
 * one call and pass the type through unchanged.
 */
public final class GroupTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public GroupTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        if (this.manager == null) {
            this.manager = ApiClient2.getInstance(this.context);
        }

        try {
            String type = (String) params[0];
            String offset = (String) params[1];
            String limit = (String) params[2];

            if (type.equals("ls_group")) {
                this.result = this.manager.getGroupInvites(type, offset, limit);
            } else if (type.equals("invite_groups") || type.equals("invite_users")) {
                this.result = this.manager.sendGroupInvite(type, offset, limit);
            } else if (type.equals("ls_friend")) {
                this.result = this.manager.getInviteFriends(type, offset, limit);
            }
            return true;
        } catch (ServiceException e) {
            e.printStackTrace();
            this.error = e;
        } catch (JSONException e) {
            e.printStackTrace();
            this.error = e;
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            this.error = e;
        }

        return false;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return runInBackground(objArr);
    }
}
