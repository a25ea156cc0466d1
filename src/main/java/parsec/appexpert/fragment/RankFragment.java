package parsec.appexpert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.board.RankFragment2;

public class RankFragment extends BaseGameFragment {

	static final String TAG = RankFragment.class.getSimpleName();

	View rootView;
		
	RankFragment2 content;
	
	/**
	 * When true, onCreateView loads the board immediately instead of waiting for lazyLoad.
	 */
	public boolean _loadOnCreate = false;
	
	AppInfo app;

	/**
	 * app is handed to RankFragment2.init. It is kept in the arguments too, for the fragment that
	 * Android re-creates through the no-argument constructor.
	 */
	public RankFragment(AppInfo app) {
		this.app = app;
		keepApp(app);
	}
	
	public RankFragment() {
		
	}
	
	@Override
	public final void lazyLoad() {
		if (!this.loaded) {
			super.lazyLoad();
			this.content.reload();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppUtils2.logDebug(TAG, "ForumFragment-->onCreateView");
		// A new board is built on every view creation. lazyLoad reloads it only while loaded is
		// false.
		if (this.app == null)
			this.app = keptApp();
		content = new RankFragment2();
		content.init(this.activity, this.app);
		this.rootView = content.createView();
		if(_loadOnCreate) {
			lazyLoad();
		}
		return this.rootView;
	}
}
