/*
 * Background task that fetches one page of guild search results for the keyword and hands them
 * back. doInBackground calls searchGroups and turns each JSON object into a ChatRoom; on an
 * exception it records the error with setError and returns whatever was parsed so far.
 * onPostExecute branches on the succeeded flag. On success the list goes to the callback with its
 * page number; otherwise the adapter restarts appending, the page offset is stepped back and a
 * toast is shown. Both paths then clear the activity's fetching flag, which cacheInBackground
 * checks before it starts another fetch.
 */
package parsec.appexpert.activity;

import java.util.ArrayList;

import org.json.JSONArray;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.ToastOverlay;

final class FetchGuildsTask extends BaseTask {
    final GuildSearchActivity activity;
    ResultCallback callback;
    String keyword;
    int page;
    
    protected FetchGuildsTask(GuildSearchActivity searchActivity, ResultCallback resultCallback, String keyword, int page) {
        super();
        this.activity = searchActivity;
        this.callback = resultCallback;
        this.page = page;
        this.keyword = keyword;
    }
    
    private ArrayList fetchGuilds() {
        int i = 0;
        ArrayList guilds = new ArrayList();
        // pageSize is only logged here; the request is built from the keyword and page alone.
        AppUtils2.logDebug(GuildSearchActivity.TAG, String.format("FetchDataTask p= %s =%s", new Object[] { Integer.valueOf(this.page), Integer.valueOf(this.activity.pageSize) }));
        try {
            JSONArray array = ApiClient2.getInstance(this.activity).searchGroups(this.keyword, this.page);
            if (array != null) {
                // A null array leaves the list empty. If parsing fails part way, the loop stops
                // but the rooms already added are kept.
                while (i < array.length()) {
                    guilds.add(ChatRoom.fromJson(array.getJSONObject(i)));
                    i++;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            setError(e);
        }
        return guilds;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchGuilds();
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        ArrayList guilds = (ArrayList) result;
        if (this.succeeded) {
            this.callback.onResult(this.page, guilds);
        }
        else {
            this.activity.adapter.restartAppending();
            GuildSearchActivity searchActivity = this.activity;
            // cacheInBackground raised pageOffset before it started this task, so stepping it back
            // makes the next attempt ask for the same page again. For example, the offset goes
            // from 2 to 3 and the fetch fails; it drops back to 2, and the next call raises it to
            // 3 again.
            searchActivity.pageOffset--;
            new ToastOverlay(this.activity.getApplicationContext(), this.activity.getString(R.string.guild_search_failed)).show();
        }
        // The flag is cleared on both paths. If it stayed set, cacheInBackground would never start
        // another fetch.
        this.activity.fetching.set(false);
        this.activity.refreshList.l();
        this.activity.adapter.onDataReady();
    }
}
