/*
 * Sends footer taps to loadMore, which checks the loading and hasMore flags before it requests a
 * page.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final QuestionDetailView owner;

	LoadMoreClickListener(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		owner.loadMore();
	}
}
