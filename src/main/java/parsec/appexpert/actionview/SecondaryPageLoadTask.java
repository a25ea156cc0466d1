/*
 * Loads one page of forum topics for the owner's mine list, the same way as the wall load but with
 * 2 as the first argument and the mine fields. onPostExecute shows the list and passes a
 * successful page to the listener, or steps minePage back on failure. It then clears mineFetching
 * and notifies mineAdapter.
 */
package parsec.appexpert.actionview;

import android.view.View;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.Reply;

final class SecondaryPageLoadTask extends BaseTask {
	final ForumActionView owner;
	PageResultListener listener;
	int page;

	protected SecondaryPageLoadTask(ForumActionView owner, PageResultListener listener, int page) {
		super();
		this.owner = owner;
		this.listener = listener;
		this.page = page;
	}

	private ArrayList fetchTopics() {
		ArrayList<Reply> topics = null;
		try {
			ApiClient2 client = ApiClient2.getInstance(owner.context);
			topics = client.getForumQuestions(2, "", owner.ownerId, page);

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

		owner.mineRefreshList.setVisibility(View.VISIBLE);
		owner.mineListView.setVisibility(View.VISIBLE);
		owner.mineLayout.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);

		if (succeeded) {
			listener.onPageLoaded(page, topics);
		} else {
			// Example: after a failed load of page 3, minePage is 2.
			owner.minePage--;
		}

		owner.mineFetching.set(false);
		if (owner.mineRefreshList != null) {
			owner.mineRefreshList.l();
		}
		owner.mineAdapter.onDataReady();
	}
}
