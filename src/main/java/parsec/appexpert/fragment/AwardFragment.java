/*
 * Game tab that wraps a GameAwardFragment view for one app, building it in onCreateView and
 * refreshing it on the first lazyLoad unless featureLocked and featureActive are both set.
 */
package parsec.appexpert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.board.GameAwardFragment;

public class AwardFragment extends BaseGameFragment {
	GameAwardFragment awardView;
	AppInfo app;
	View rootView;

	/**
	 * app is kept in the arguments too: Android re-creates the fragment through the no-arg
	 * constructor, and onCreateView takes app back from them.
	 */
	public AwardFragment(AppInfo app) {
		super();
		this.app = app;
		keepApp(app);
	}

	public AwardFragment() {

	}

	@Override
	public final void lazyLoad() {
		if (loaded)
			return;

		super.lazyLoad();

		// Refresh is skipped only when both flags are true; with the shown defaults, featureLocked
		// false and featureActive false, it runs.
		if (!AppConfig.featureLocked || !AppConfig.featureActive)
			this.awardView.refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (this.app == null)
			this.app = keptApp();
		// A new award view is built on each onCreateView, so lazyLoad has to come after it or
		// awardView is null.
		awardView = new GameAwardFragment();
		awardView.init(activity, this.app);
		this.rootView = this.awardView.buildView();
		return this.rootView;
	}

}
