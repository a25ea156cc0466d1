/*
 * Loads one page of members for RankFragment2 in the background. On the UI thread it reveals the
 * list, hides the refresh header and loading layout, shows the caller's rank from the result's
 * tag, and passes the page to the MemberLoadListener. MemberPagingAdapter.cacheInBackground sets
 * the fetching flag, and this task clears it after every run so the next page can be requested.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.TaggedList;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AppUtils2;

final class MemberFetchTask extends BaseTask {
	final RankFragment2 board;
	MemberLoadListener listener;
	int page;

	protected MemberFetchTask(RankFragment2 fragment, MemberLoadListener listener, int p) {
		this.board = fragment;
		this.listener = listener;
		this.page = p;
	}
	
    private TaggedList fetchMembers() {
		TaggedList result = null;

		AppUtils2.logDebug(RankFragment2.TAG,
				String.format("FetchDataTask p= %s =%s", 
						this.page, board.pageSize));
		// If getAppUsersMirror throws, this empty TaggedList is returned instead of null.
		result = new TaggedList();
		try {
			ApiClient2 apiClient = ApiClient2.getInstance(board.context);
			result = apiClient.getAppUsersMirror(board.data, this.page);
		} catch (Exception e) {
			e.printStackTrace();
			// Marks the run as failed but still returns the empty list, so onPostExecute can read
			// its tag without a null result.
			succeeded = false;
		}

		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchMembers();
	}
	
    @Override
    protected void onPostExecute(Object r) {
    	TaggedList result = (TaggedList) r;
    	board.refreshListView.setVisibility(View.VISIBLE);
    	board.listView.setVisibility(View.VISIBLE);
    	View refreshHead = board.rootView.findViewById(R.id.com_refresh_header);
    	refreshHead.setVisibility(View.GONE);
    	View loadingLayout = board.rootView.findViewById(R.id.layout_loading);
    	loadingLayout.setVisibility(View.GONE);
    	
        UserProfile2 pf = (UserProfile2) result.getTag();
        RankFragment2.showMyRank(board, pf);
        if (succeeded) {
        	listener.onDataLoaded(this.page, result);
        } else {
        	// On failure the page counter is rolled back, so the next cacheInBackground asks for
        	// the same page again.
        	board.adapter.restartAppending();
        	board.page--;
        }
        board.fetching.set(false);
		board.refreshListView.l();
		board.adapter.onDataReady();
    }
}
