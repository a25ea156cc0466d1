/*
 * Requests one board page from getTortavioMirror in the background, sending the follow ids and
 * follow time read from AppPrefs, then updates board state on the UI thread. The result's tag is
 * read as a RankBoard and updates the self entry, pendingBringTop and tipMessage. The list is then
 * revealed and the page is handed to the TortavioLoadListener. TortavioPagingAdapter sets
 * board.loading, and this task clears it at the end of every run.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.model.RankBoard;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.TaggedList;
import parsec.appexpert.utils.AppPrefs;

/**
 * Fetches one page for TortavioBoard. The result's tag carries TortavioSelfInfo for the current
 * user.
 */
final class TortavioFetchTask extends BaseTask {
	final TortavioBoard board;
	TortavioLoadListener listener;
	int page;	

	protected TortavioFetchTask(TortavioBoard fragment, TortavioLoadListener listener, int pageOffset) {
		this.board = fragment;
		this.listener = listener;
		this.page = pageOffset;
	}
	
    private TaggedList fetchPage() {
		TaggedList result = null;
		// The follow ids are read before the request. If the request throws, these same ids are
		// passed to AppPrefs.addFollowUser with a null second argument.
		String popFollowUserIds = AppPrefs.popFollowUsers();
		String lastFollowTime = AppPrefs.getFollowTime();
		try {
			// The refresh time is sent only for pages after the first and only once selfEntry
			// exists. Page 0 sends null.
			String lastAvatar = board.selfEntry != null && page > 0?
					board.selfEntry.refreshTime : null;
			ApiClient2 apiClient = ApiClient2.getInstance(board.context);
			result = apiClient.getTortavioMirror(lastAvatar,
					this.page, popFollowUserIds, lastFollowTime);
		} catch (Exception e) {
			e.printStackTrace();
			AppPrefs.addFollowUser(popFollowUserIds, null);
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchPage();
	}
	
    @Override
    protected void onPostExecute(Object r) {
    	TaggedList result = (TaggedList) r;
    	// A null result skips the self update. If the run still counts as succeeded, the listener
    	// receives null.
    	if (result != null) {
    		try {
    	        RankBoard selfEntry = (RankBoard) result.getTag();
    			if (selfEntry != null) {
    				// The full profile is applied only on page 0. Every page refreshes refreshTime,
    				// pendingBringTop and tipMessage.
    				if (page == 0) {
    					TortavioBoard.refreshSelf(board, selfEntry);
    				}
    				board.selfEntry.refreshTime = selfEntry.refreshTime;
    				board.pendingBringTop = selfEntry.lessFollow;
    				board.tipMessage = selfEntry.noFollowWord;
    	        }
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	board.pullRefreshList.setVisibility(View.VISIBLE);
    	board.listView.setVisibility(View.VISIBLE);
    	View refreshHead = board.rootView.findViewById(R.id.com_refresh_header);
    	refreshHead.setVisibility(View.GONE);
    	View loadingLayout = board.rootView.findViewById(R.id.layout_loading);
    	loadingLayout.setVisibility(View.GONE);
    	
        if (succeeded) {
        	listener.onDataLoaded(this.page, result);
        } else {
        	board.adapter.restartAppending();
        	// Rolling pageOffset back lets the next cacheInBackground request this page again.
        	board.pageOffset--;
        }
        board.loading.set(false);
		board.pullRefreshList.l();
		board.adapter.onDataReady();
    }
}
