/*
 * Loads one page of the fans list for a MembersView and then updates that view. fetch calls the
 * API with list type 1, the page number, and a user id and time read from AppPrefs. onPostExecute
 * stores the RankBoard tag, makes the lists visible and hides the refresh header. It then either
 * passes the data to the callback or takes the page counter back one step. It always clears
 * fansFetching so that the next scroll or refresh can start a fetch.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.RankBoard;
import parsec.appexpert.model.TaggedList;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.NotifierProvider;

final class FetchInfoTask extends BaseTask {
    final MembersView board;
    FetchCallback callback = null;
    int page;
    
    protected FetchInfoTask(MembersView board, FetchCallback callback, int page) {
        super();
        this.board = board;
        this.callback = callback;
        this.page = page;
    }

    private TaggedList fetch() {
        TaggedList list = new TaggedList();
        AppUtils2.logDebug(MembersView.TAG, String.format("FetchDataTask p= %s =%s", page, board.fansPageSize));
        // If the call fails, this same id is handed back through AppPrefs.addFollowUser, so a
        // later attempt can send it again.
        String userId = AppPrefs.popFollowUsers();
        String maxSec = AppPrefs.getFollowTime();
        try {
            // If the call throws, the empty TaggedList created above is returned and the exception
            // is recorded on the task through setError.
            list = ApiClient2.getInstance(board.context).getTortavioFans(1, page, userId, maxSec); 
        } catch(Exception e) {
            e.printStackTrace();
            AppPrefs.addFollowUser(userId, null);
            setError(e);
        }
        return list;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetch();
    }

    @Override
    protected final void onPostExecute(Object result) {
        final TaggedList data = (TaggedList) result;
        try {
            // The tag handling sits inside a try, so a missing or wrongly typed tag is printed and
            // skipped while the view updates below still run. Page 0 replaces fansInfo and calls
            // NotifierProvider.deleteType22. Later pages only copy refreshTime into the existing
            // fansInfo.
            RankBoard tagFansInfo = (RankBoard) data.getTag();
            if (tagFansInfo != null) {
                if (0 == page) {
                    NotifierProvider.deleteType22();
                    board.fansInfo = tagFansInfo;
                }
                board.fansInfo.refreshTime = tagFansInfo.refreshTime;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        board.fansRefreshList.setVisibility(View.VISIBLE);
        board.fansList.setVisibility(View.VISIBLE);
        board.fansLayout.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
        if (succeeded) {
            callback.onPageLoaded(page, data);
        } else {
            // On failure the counter steps back, so the next scroll asks for the same page again.
            // For example, if page 3 fails, fansPage drops to 2 and the next cacheInBackground
            // raises it to 3 once more.
            board.fansAdapter.restartAppending();
            board.fansPage--;
        }
        // Cleared before onDataReady, so a load that onDataReady starts is not blocked by a stale
        // flag.
        board.fansFetching.set(false);
        board.fansRefreshList.l();
        board.fansAdapter.onDataReady();
    }

}
