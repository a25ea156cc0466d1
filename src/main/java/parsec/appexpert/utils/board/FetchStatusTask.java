/*
 * Loads one page of the follow list for a MembersView, using list type 2 with the page number, and
 * a user id and time read from AppPrefs, and then updates that view. Only page 0 reads the
 * RankBoard tag into followInfo. On success the data goes to the LoadCallback, and on failure
 * appending restarts and followPage steps back by one. followFetching is cleared at the end of
 * every run, whether or not it succeeded, which lets BoardAdapter start the next page.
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

final class FetchStatusTask extends BaseTask {
    final MembersView board;
    LoadCallback callback = null;
    int page;
    
    protected FetchStatusTask(MembersView board, LoadCallback callback, int page) {
        super();
        this.board = board;
        this.callback = callback;
        this.page = page;
    }

    private TaggedList fetch() {
        TaggedList list = new TaggedList();
        AppUtils2.logDebug(MembersView.TAG, String.format("FetchDataTask p= %s =%s", page, board.followPageSize));
        // If the API call throws, the id read here is handed back through AppPrefs.addFollowUser,
        // and the empty list created above is returned with the error recorded.
        String userId = AppPrefs.popFollowUsers();
        String maxSec = AppPrefs.getFollowTime();
        try {
            list = ApiClient2.getInstance(board.context).getTortavioFans(2, page, userId, maxSec);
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
            // Pages after 0 leave followInfo untouched. Any exception in this block is printed and
            // ignored, so the visibility and paging updates below still happen.
            if (0 == page) {
                RankBoard tagFollowInfo = (RankBoard) data.getTag();
                if (tagFollowInfo != null) {
                    board.followInfo = tagFollowInfo;
                }
                board.followInfo.refreshTime = tagFollowInfo.refreshTime;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        board.followRefreshList.setVisibility(View.VISIBLE);
        board.followList.setVisibility(View.VISIBLE);
        board.followLayout.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
        if (succeeded) {
            callback.onPageLoaded(page, data);
        } else {
            board.followAdapter.restartAppending();
            // Stepping back means the next cacheInBackground increment asks for the failed page
            // again; for example, a failed page 2 is retried as page 2.
            board.followPage--;
        }
        board.followFetching.set(false);
        board.followRefreshList.l();
        board.followAdapter.onDataReady();
    }

}
