package parsec.appexpert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import parsec.appexpert.actionview.ChatActionView;
import parsec.appexpert.actionview.ChatPanelMode;
import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.model.AppInfo;

/**
 * Chat tab of GameGroupActivity: the app's chat room in an embedded ChatActionView, whose header
 * ChatPanelMode.fragment hides. The room is joined when the page is first shown, or at once for
 * the first tab.
 */
public class ChatFragment extends BaseGameFragment {

	AppInfo app = null;
	boolean loadOnCreate = false;
	ChatActionView chatView;

	public ChatFragment() {
	}

	public static ChatFragment newInstance(AppInfo app, boolean loadOnCreate) {
		ChatFragment fragment = new ChatFragment();
		Bundle args = new Bundle();
		args.putSerializable("app", app);
		args.putBoolean("loadOnCreate", loadOnCreate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			app = (AppInfo) getArguments().getSerializable("app");
			loadOnCreate = getArguments().getBoolean("loadOnCreate");
		}
	}

	/**
	 * Binds the chat service; the room is joined once it connects.
	 */
	@Override
	public final void lazyLoad() {
		if (loaded)
			return;
		super.lazyLoad();
		chatView.bindXmpp();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		chatView = new ChatActionView(activity.getApplicationContext(), null);
		chatView.hideMore();
		chatView.setSource(app, ChatPanelMode.fragment);
		View view = chatView.createView(true, null, activity);
		if (loadOnCreate)
			lazyLoad();
		return view;
	}

	/**
	 * Leaves the room and unbinds the service; the history cursor is closed too.
	 */
	@Override
	public void onDestroyView() {
		if (chatView != null)
			chatView.unbindXmpp();
		super.onDestroyView();
	}
}
