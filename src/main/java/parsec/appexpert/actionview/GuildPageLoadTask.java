/*
 * Loads one page of guilds for GuildActionView and applies the result. fetchGuilds runs the
 * request and turns each JSON object into a ChatRoom. onPostExecute shows the list, then either
 * hands a successful page to the ResultCallback or resets the adapter and steps the page back. It
 * then clears fetching so another load can start.
 */
package parsec.appexpert.actionview;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.ChatRoom;

final class GuildPageLoadTask extends BaseTask {
    final GuildActionView owner;
    ResultCallback listener;
    int page;

    protected GuildPageLoadTask(GuildActionView owner, ResultCallback listener, int page) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.page = page;
    }

    /**
     * A null array gives an empty list, which onLoaded treats as a short page; any exception is
     * recorded with setError and gives null.
     */
    private ArrayList fetchGuilds() {
        ArrayList<ChatRoom> guilds = new ArrayList<ChatRoom>();
        try {
            ApiClient2 client = ApiClient2.getInstance(owner.context);

            JSONArray array = client.getGroupList(owner.callback.packageInfo, page, owner.pageSize);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ChatRoom group = ChatRoom.fromJson(object);

                    guilds.add(group);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setError(e);
            guilds = null;
        }
        return guilds;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return fetchGuilds();
    }

    @Override
    protected final void onPostExecute(Object res) {

        ArrayList<ChatRoom> guilds = (ArrayList<ChatRoom>) res;

        owner.refreshListView.setVisibility(View.VISIBLE);
        owner.listView.setVisibility(View.VISIBLE);
        owner.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);

        if (succeeded) {
            listener.onLoaded(page, guilds);
        } else {

            // On failure the adapter is cleared and page stepped back. After a failed page 0, page
            // is -1, so the next cacheInBackground asks for page 0 again.
            owner.adapter.restartAppending();
            owner.page--;
        }

        // Cleared on both paths; while it stays true, cacheInBackground and pull-to-refresh start
        // no new load.
        owner.fetching.set(false);
        if (owner.refreshListView != null) {
            owner.refreshListView.l();
        }
        // Called last, after the data and the appending state have been updated.
        owner.adapter.onDataReady();
    }
}
