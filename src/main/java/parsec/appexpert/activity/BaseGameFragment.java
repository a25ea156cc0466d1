package parsec.appexpert.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import parsec.appexpert.model.AppInfo;

/**
 * Base of the pager pages. A page loads its content once, when it is first shown: subclasses
 * override lazyLoad, return at once while loaded is true, and call super.lazyLoad() before they
 * load. The content belongs to the view, so a destroyed view is loaded again when it comes back.
 */
public class BaseGameFragment extends Fragment {
	/** The host activity, set in onAttach. */
	public Activity activity;
	/** True once lazyLoad has run for the current view. */
	public boolean loaded = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	/**
	 * Keeps the page's game in its arguments, which Android hands back to the page that it
	 * re-creates through the no-argument constructor.
	 */
	protected final void keepApp(AppInfo app) {
		Bundle args = new Bundle();
		args.putSerializable("app", app);
		setArguments(args);
	}

	/** The game that keepApp kept, or null. */
	protected final AppInfo keptApp() {
		return getArguments() == null ? null : (AppInfo) getArguments().getSerializable("app");
	}

	/**
	 * Called when the page is shown. The base only marks the page loaded.
	 */
	public void lazyLoad() {
		loaded = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		loaded = false;
	}
}
