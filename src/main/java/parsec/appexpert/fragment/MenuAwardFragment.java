/*
 * Menu screen whose content is either an award layout or a menu layout, chosen by whether
 * featureLocked and featureActive are both set. onCreateView inflates menu_award, fills
 * contentLayout with the matching view from a GameGroupTabsFragment helper, sets up the header and
 * radio buttons, and shows the unread badge. lazyLoad re-checks the flags on every call and swaps
 * contentLayout when they changed, using awardLayoutShown to know which view is present.
 */
package parsec.appexpert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import parsec.appexpert.R;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.board.GameGroupTabsFragment;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class MenuAwardFragment extends BaseMenuFragment {
	static final String TAG = MenuAwardFragment.class.getSimpleName();

	GameGroupTabsFragment awardHelper;

	/**
	 * Set only by the one-arg constructor; a fragment re-created through the no-arg constructor
	 * gets false and shows the navigation button.
	 */
	private boolean hideBack = false;
	View rootView;

	/**
	 * True while contentLayout holds the award view; lazyLoad reads it to know when to swap back
	 * to the menu view.
	 */
	private boolean awardLayoutShown = false;
	ViewGroup contentLayout;

	public MenuAwardFragment(boolean hide) {
		super();
		this.hideBack = hide;
	}

	public MenuAwardFragment() {
	}

	@Override
	public final void lazyLoad() {
		// Flags on: the award view is rebuilt and the tabs rebound on every call, and the loaded
		// check is not consulted.
		if (AppConfig.featureLocked && AppConfig.featureActive) {
			awardLayoutShown = true;
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(this.awardHelper.createAwardView());
			this.awardHelper.bindTabs(this.rootView, this.contentLayout);
		} else {
			// Flags off right after the award view was shown: swap back to the menu view and go on
			// to refresh even if loaded was already set.
			if (awardLayoutShown) {
				awardLayoutShown = false;
				this.contentLayout.removeAllViews();
				this.contentLayout.addView(this.awardHelper
						.createMenuView(this.rootView));
			} else {
				// Menu view already in place: only the first call goes on to refresh.
				if (loaded)
					return;
			}

			super.lazyLoad();

			this.awardHelper.refreshAll();
		}
	}

	@Override
	protected final void onLayoutReady() {
		try {
			// Shows the badge only for a positive total unread count; an exception from the count
			// or the view lookup is printed and the badge left as it was.
			if (NotifierProvider.getTotalUnreadCount() > 0)
				this.rootView.findViewById(R.id.menu_badge).setVisibility(
						View.VISIBLE);
			else
				this.rootView.findViewById(R.id.menu_badge).setVisibility(
						View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		awardHelper = new GameGroupTabsFragment();
		awardHelper.attach(activity);
		rootView = inflater.inflate(R.layout.menu_award, null);

		contentLayout = (ViewGroup) rootView.findViewById(R.id.layout_content);

		// Same flag test as lazyLoad, so the first layout matches what lazyLoad would choose.
		if (AppConfig.featureLocked && AppConfig.featureActive) {
			awardLayoutShown = true;
			contentLayout.addView(awardHelper.createAwardView());
			awardHelper.bindTabs(rootView, contentLayout);
		} else
			contentLayout.addView(awardHelper.createMenuView(rootView));

		TextView headerCenter = (TextView) rootView
				.findViewById(R.id.header_center);
		TextView headerLeft = (TextView) rootView
				.findViewById(R.id.header_left);
		TextView headerRight = (TextView) rootView
				.findViewById(R.id.header_right);

		headerCenter.setVisibility(View.GONE);

		rootView.findViewById(R.id.group).setVisibility(View.VISIBLE);

		RadioButton radioNews = (RadioButton) rootView
				.findViewById(R.id.radio_butn_left);
		RadioButton radioAward = (RadioButton) rootView
				.findViewById(R.id.radio_butn_right);

		// The left button gets the award label and the right one the news label.
		radioNews.setText(R.string.group_butn_award);
		radioAward.setText(R.string.group_butn_news);

		if (hideBack) {
			headerLeft.setVisibility(View.INVISIBLE);
		} else {
			headerLeft.setVisibility(View.VISIBLE);
			headerLeft.setBackgroundResource(R.drawable.header_navigation);
			headerLeft.setText("");
			headerLeft.setOnClickListener(new AwardHeaderNavClickListener(
					MenuAwardFragment.this));
		}

		// INVISIBLE rather than GONE keeps the right slot's space in the header.
		headerRight.setVisibility(View.INVISIBLE);

		try {
			if (NotifierProvider.getTotalUnreadCount() > 0)
				rootView.findViewById(R.id.menu_badge).setVisibility(
						View.VISIBLE);
			else
				rootView.findViewById(R.id.menu_badge).setVisibility(View.GONE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.flipper = ((ViewFlipper) rootView.findViewById(R.id.flipper));
		showCategory(4);

		return rootView;
	}
}
