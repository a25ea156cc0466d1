/*
 * Background task that loads the friend recommendation list through ApiClient2. After the fetch it
 * removes certain entries via NotifierProvider, shows the lists and hides the refresh header. It
 * then replaces or appends the activity's items, clears the activity's isFetching flag and
 * refreshes the adapter. The task shares state with PlayerRecommendActivity: offset decides
 * whether old items are cleared, and it is stepped back when the fetch fails.
 */
package parsec.appexpert.activity;

import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.NotifierProvider;

final class PlayerFetchTask extends BaseTask {
  final PlayerRecommendActivity activity;
  int page;
  
  protected PlayerFetchTask(PlayerRecommendActivity playerrecommendactivity, int i) {
    super();
    activity = playerrecommendactivity;
    page = i;
  }

  @Override
  protected final Object doInBackground(Object[] aobj) {
    ArrayList arraylist;
    arraylist = new ArrayList();
    // page and pageSize appear only in this debug log. The request takes no page.
    CharSequence charsequence = String.format("FetchDataTask p= %s =%s", Integer.valueOf(page), Integer.valueOf(activity.pageSize));
    AppUtils2.logDebug(activity.TAG, charsequence);
    try {
      // On an exception the error goes to setError and the empty list made above is returned, so
      // onPostExecute never gets null.
      arraylist = ApiClient2.getInstance(activity).getFriends("8").items;
    } catch(Exception e) {
      e.printStackTrace();
      setError(e);
    }
    return arraylist;
  }

  @Override
  protected final void onPostExecute(Object obj) {
      ArrayList list = (ArrayList) obj;
      NotifierProvider.deleteType17And18(GlobalApplication.instance);
      if (activity.listView != null) {
        activity.listView.setVisibility(View.VISIBLE);
      }
      if (activity.list != null) {
        activity.list.setVisibility(View.VISIBLE);
      }
      activity.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
      if (succeeded) {
        // An offset of 0 means a fresh load, so old items are dropped. Any other offset appends.
        // An empty result shows the empty view instead.
        if (activity.offset == 0) {
          activity.items.clear();
        }
        if (list.size() > 0) {
          activity.items.addAll(list);
        } else if (activity.listView != null) {
          activity.listView.a(activity.emptyView);
        }
      } else {
        // On failure the offset is decremented by one, so the next fetch reuses the offset of the
        // failed one.
        activity.offset--;
        PlayerRecommendActivity playerrecommendactivity = activity;
        Exception exception = error;
        showError(playerrecommendactivity, R.string.player_refresh_failed);
      }
      // The flag is cleared and the adapter refreshed on both the success and failure paths, so a
      // new fetch can start either way.
      activity.isFetching.set(false);
      activity.adapter.notifyDataSetChanged();
      if (activity.listView != null) {
        activity.listView.l();
      }
  }

}
