/*
 * Game tab showing a BoardFragment forum for one app. onCreateView builds the board view, sets
 * this as its item-click callback and registers a receiver for the new-topic broadcast, which
 * onDestroyView unregisters. The first lazyLoad refreshes the board, and clicking a reply opens
 * TopicDetailActivity with that reply as an extra.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.activity.TopicDetailActivity;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Reply;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.board.BoardFragment;
import parsec.appexpert.utils.board.ItemClickCallback;

public class ForumFragment extends BaseGameFragment implements
		ItemClickCallback {

	final static String TAG = ForumFragment.class.getSimpleName();

	AppInfo app;
	BoardFragment forumView;
	ForumQuestionReceiver receiver;
	View rootView;

	/** app is kept in the arguments too, for the fragment that Android re-creates without it. */
	public ForumFragment(AppInfo app) {
		super();
		this.app = app;
		keepApp(app);
	}

	public ForumFragment() {
	}

	@Override
	public final void onItemClick(Reply item) {
		final Intent intent = new Intent(activity,
				TopicDetailActivity.class);
		// putExtra accepts the Reply only because its type is Serializable or Parcelable; the key
		// is EXTRA_MSG_QUESTION.
		intent.putExtra("EXTRA_MSG_QUESTION", item);
		activity.startActivity(intent);
	}

	@Override
	public final void lazyLoad() {
		if (loaded)
			return;

		super.lazyLoad();

		// forumView is set in onCreateView, so this relies on the view being built before
		// lazyLoad.
		this.forumView.refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppUtils2.logDebug(TAG, "ForumFragment-->onCreateView");
		if (this.app == null)
			this.app = keptApp();
		this.forumView = new BoardFragment();
		this.forumView.attach(activity, this.app);
		this.forumView.setCallback(this);
		rootView = this.forumView.createView();

		IntentFilter itf = new IntentFilter();
		// Each onCreateView registers a new receiver in the same field, so onDestroyView has to
		// unregister it before the view is built again or the older one stays registered.
		itf.addAction("parsec.appexpert.action.NEW_TOPIC_SUCCEED");
		receiver = new ForumQuestionReceiver(this);
		activity.registerReceiver(receiver, itf);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		AppUtils2.logDebug(TAG, "ForumFragment-->onDestroyView");
		super.onDestroyView();

		// Nulling receiver makes a repeated onDestroyView skip unregisterReceiver, which throws
		// for a receiver that is no longer registered.
		if (activity != null) {
			if (receiver != null) {
				activity.unregisterReceiver(receiver);
				receiver = null;
			}
		}
	}
}
