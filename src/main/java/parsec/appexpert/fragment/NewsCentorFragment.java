/*
 * Builds the news-center menu screen. It inflates the layout, sets the header title, puts a
 * navigation button on the left and a search button on the right, and shows the menu badge only
 * when NotifierProvider reports unread items. It then selects a category through the base class's
 * showCategory, using the flipper field inherited from BaseMenuFragment. The click listeners take
 * this fragment so their actions can reach it.
 */
package parsec.appexpert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class NewsCentorFragment extends BaseMenuFragment {
	static final String TAG = NewsCentorFragment.class.getSimpleName();
	 

	private View rootView;
	 
	private AtomicBoolean requestInProgress = new AtomicBoolean(false);

	private boolean leftHeaderHidden = false;
	private LayoutInflater inflater;
	boolean dataLoaded = false;
 

	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(_inflater, container, savedInstanceState);

		inflater = _inflater;
		// Inflated with a null parent, so the root's layout params from XML are not applied, and
		// the fragment's container decides the size.
		rootView = inflater.inflate(R.layout.news_centor_fragment, null);

		View headerView = rootView;
		TextView centertitle = (TextView) headerView
				.findViewById(R.id.header_center);
		TextView lefttitle = (TextView) headerView
				.findViewById(R.id.header_left);
		TextView richtitle = (TextView) headerView
				.findViewById(R.id.header_right);

		centertitle.setVisibility(View.VISIBLE);
		// activity comes from BaseMenuFragment and is used here for string lookup.
		centertitle.setText(activity.getString(R.string.menu_newscentor));
		if (leftHeaderHidden) {
			lefttitle.setVisibility(View.VISIBLE);
		} else {
			lefttitle.setVisibility(View.VISIBLE);
			lefttitle.setBackgroundResource(R.drawable.header_navigation);
			lefttitle.setText("");
			lefttitle.setOnClickListener(new NewsNavigationClickListener(this));

		}

		richtitle.setVisibility(View.VISIBLE);
		richtitle.setText("");
		richtitle.setBackgroundResource(R.drawable.header_find);
		richtitle.setOnClickListener(new NewsSearchClickListener(this));

		// Wrapped so that a failure reading the unread count, or a missing badge view, is only
		// logged and the view is still returned.
		try {
			if (NotifierProvider.getUnreadCount() > 0) {
				rootView.findViewById(R.id.menu_badge).setVisibility(View.VISIBLE);

			} else {
				rootView.findViewById(R.id.menu_badge).setVisibility(View.GONE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The flipper has to be assigned before showCategory runs.
		flipper = (ViewFlipper) rootView.findViewById(R.id.flipper);

		int flipIndex = 6;
		showCategory(flipIndex);

		return rootView;
	}

	 

}
