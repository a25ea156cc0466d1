package parsec.appexpert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.LogUtils;
import parsec.appexpert.utils.board.RankBoard;

public class RankFragment extends BaseGameFragment {

	static final String TAG = RankFragment.class.getSimpleName();

	View rootView;
		
	RankBoard content;
	
	/**
	 * When true, onCreateView loads the board immediately instead of waiting for loadData.
	 */
	public boolean _loadOnCreate = false;
	
	AppInfo app;

	/**
	 * app is handed to RankBoard.init. The no-argument constructor leaves it null.
	 */
	public RankFragment(AppInfo app) {
		this.app = app;
	}
	
	public RankFragment() {
		
	}
	
	@Override
	public final void loadData() {
		if (!this.loaded) {
			super.loadData();
			this.content.reload();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.logDebug(TAG, "ForumFragment-->onCreateView");
		// A new board is built on every view creation. loadData reloads it only while loaded is
		// false.
		content = new RankBoard();
		content.init(this.activity, this.app);
		this.rootView = content.createView();
		if(_loadOnCreate) {
			loadData();
		}
		return this.rootView;
	}
}
