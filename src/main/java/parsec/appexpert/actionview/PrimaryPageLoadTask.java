/*
 * Loads one page of forum topics for the owner's wall list and applies the result. The request
 * passes 1, an empty string, the owner's ownerId and the page. onPostExecute shows the list, hands
 * a successful page to the listener, then clears wallFetching and notifies wallAdapter.
 */
package parsec.appexpert.actionview;

import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.Reply;

final class PrimaryPageLoadTask extends BaseTask {
	final ForumActionView owner;
	PageResultListener listener;
	int page;

	protected PrimaryPageLoadTask(ForumActionView owner, PageResultListener listener, int page) {
		super();
		this.owner = owner;
		this.listener = listener;
		this.page = page;
	}

	/**
	 * Any exception is printed and gives null.
	 */
	private ArrayList fetchTopics() {
		ArrayList<Reply> topics = null;
		try {
			ApiClient2 client = ApiClient2.getInstance(owner.context);
			topics = client.getForumQuestions(1, "", owner.ownerId, page);

		} catch (Exception e) {
			e.printStackTrace();
			topics = null;
		}

		return topics;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return fetchTopics();
	}

	@Override
	protected final void onPostExecute(Object res) {

		ArrayList<Reply> topics = (ArrayList<Reply>) res;

		owner.wallRefreshList.setVisibility(View.VISIBLE);
		owner.wallListView.setVisibility(View.VISIBLE);
		owner.wallLayout.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);

		// On failure the wallPage++ from TopicPagedAdapter.cacheInBackground is undone, so the same
		// page is requested again.
		if (succeeded) {
			listener.onPageLoaded(page, topics);
		} else {
			owner.wallPage--;
		}

		// Cleared on both paths so TopicPagedAdapter.cacheInBackground can start the next load.
		owner.wallFetching.set(false);
		owner.wallRefreshList.l();
		owner.wallAdapter.onDataReady();
	}
}
