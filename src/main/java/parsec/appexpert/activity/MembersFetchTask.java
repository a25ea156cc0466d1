package parsec.appexpert.activity;

import android.view.View;
import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.AppUtils2;

/**
 * Loads one page of members for the activity's type, app and guild.
 */
final class MembersFetchTask extends BaseTask {
    MembersPageCallback callback;
    int page;
    final MembersActivity activity;

    protected MembersFetchTask(MembersActivity membersActivity, MembersPageCallback callback, int i) {
        this.activity = membersActivity;
        this.callback = callback;
        this.page = i;
    }

    /**
     * On an exception the empty list created here is returned and the task is marked failed.
     */
    private ArrayList fetchPage() {
        ArrayList members = new ArrayList();
        AppUtils2.logDebug(MembersActivity.TAG, String.format("FetchDataTask p= %s =%s", Integer.valueOf(this.page), Integer.valueOf(this.activity.pageSize)));
        try {
            members = ApiClient2.getInstance(this.activity).getAppOrGroupUsers(this.activity.type, this.activity.app, this.activity.guild, this.page);
        } catch (Exception e) {
            e.printStackTrace();
            setError(e);
        }
        return members;
    }

    @Override // parsec.appexpert.api2.BaseTask
    protected final Object doInBackground(Object[] params) {
        return fetchPage();
    }

    /**
     * The list is shown and the refresh header hidden whether or not the load succeeded.
     */
    @Override // parsec.appexpert.api2.BaseTask
    protected final void onPostExecute(Object obj) {
        ArrayList members = (ArrayList) obj;
        this.activity.pullRefreshList.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
        if (this.succeeded) {
            this.callback.onPageLoaded(this.page, members);
        } else {
            // Undoes the offset step from cacheInBackground, so the next fetch asks for the same
            // page again.
            this.activity.adapter.restartAppending();
            MembersActivity membersActivity = this.activity;
            membersActivity.offset--;
        }
        // The fetching flag is cleared on both paths, so a later cacheInBackground can run.
        this.activity.fetching.set(false);
        this.activity.pullRefreshList.l();
        this.activity.adapter.onDataReady();
    }
}
