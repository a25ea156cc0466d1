/*
 * Picks one of several group and friend invite calls on ApiClient2 by the opt string and stores
 * the call's return value in result for the listener.
 */
package parsec.appexpert.task;

import android.content.Context;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.ServiceException;

/**
 * params are opt, gids and fids, all Strings. The invite_groups and invite_users options share
 * one call and pass opt through unchanged.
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
            // opt must not be null, since equals is called on it directly.
            String opt = (String) params[0];
            String gids = (String) params[1];
            String fids = (String) params[2];

            // An opt that matches none of the branches still returns true with result untouched,
            // null on a fresh task, so the listener gets onSuccess with null.
            if (opt.equals("ls_group")) {
                this.result = this.manager.getGroupInvites(opt, gids, fids);
            } else if (opt.equals("invite_groups") || opt.equals("invite_users")) {
                this.result = this.manager.sendGroupInvite(opt, gids, fids);
            } else if (opt.equals("ls_friend")) {
                this.result = this.manager.getInviteFriends(opt, gids, fids);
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
