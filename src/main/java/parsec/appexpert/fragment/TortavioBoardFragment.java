/*
 * Game tab showing a TortavioBoard for one app. onCreateView builds the board view, calls lazyLoad
 * at once to reload it, then registers a receiver for the bring-to-top broadcast and a content
 * observer on NotifierProvider.CONTENT_URI, both of which onDestroyView unregisters. updateBadge
 * forwards to the board once it exists.
 */
package parsec.appexpert.fragment;

import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.board.TortavioBoard;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class TortavioBoardFragment extends BaseGameFragment {
	TortavioBoard board;
	AppInfo app;
	View rootView;

	/**
	 * Created with the fragment and kept across view rebuilds, so the same observer is registered
	 * and unregistered each time.
	 */
	private ContentObserver observer = new BoardContentObserver(this);
	/**
	 * A no-arg Handler binds to the looper of the thread that constructs the fragment.
	 */
	Handler handler = new Handler();

	TortavioBoardReceiver receiver;

	/** app is kept in the arguments too, for the fragment that Android re-creates without it. */
	public TortavioBoardFragment(AppInfo app) {
		super();
		this.app = app;
		keepApp(app);
	}

	public TortavioBoardFragment() {
	}

	protected final void updateBadge() {
		// board is null before onCreateView, so a badge update arriving earlier is dropped.
		if (this.board != null) {
			this.board.updateBadge();
		}
	}

	@Override
	public final void lazyLoad() {
		if (loaded)
			return;

		super.lazyLoad();

		// onCreateView calls lazyLoad right after building board, so board is set when this runs
		// from there.
		this.board.reloadBoard();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (this.app == null)
			this.app = keptApp();
		board = new TortavioBoard();
		board.attach(activity, app);
		rootView = board.createView();

		// Loads as soon as the view exists; the loaded check keeps later lazyLoad calls from
		// reloading.
		lazyLoad();

		// A registration failure is printed and the view is still returned, so the board shows
		// without the receiver or observer.
		try {
			IntentFilter itf = new IntentFilter();
			itf.addAction("parsec.appexpert.action.TORTAVIO_FRIEND_BRING_TOP");
			receiver = new TortavioBoardReceiver(this);
			activity.registerReceiver(receiver, itf);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// true also delivers changes for URIs beneath CONTENT_URI.
			activity.getContentResolver().registerContentObserver(
					NotifierProvider.CONTENT_URI, true, observer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Each unregister has its own try, so a failure in the first still lets the observer be
		// removed.
		try {
			if (receiver != null) {
				activity.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			activity.getContentResolver().unregisterContentObserver(observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
