/*
 * Shows a MembersView under a header whose title is replaced by two radio buttons, fans and
 * follow, with a left button that returns. A badge is shown or hidden from
 * NotifierProvider.getUnreadCountType22 at creation and on refresh. A content observer on
 * NotifierProvider.CONTENT_URI stays registered until onDestroy. The back and radio clicks all go
 * to onClick, which records an analytics event for each and finishes on back.
 */
package parsec.appexpert.activity;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.board.MembersView;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class TortavioMembersActivity extends BaseFragmentActivity implements View.OnClickListener {
	static final String TAG = TortavioMembersActivity.class.getSimpleName();
	/**
	 * Set in every onCreate and not cleared in onDestroy, so it keeps pointing at the most
	 * recently created activity.
	 */
	public static TortavioMembersActivity instance;
	private ContentObserver contentObserver = new TortavioMembersObserver(this);

	Handler handler5 = new Handler();
	public final void close() {
		finish();
	}
	MembersView membersView;
	View rootView;

	/**
	 * Refreshing only re-evaluates the badge; the members view is not rebuilt here.
	 */
	protected final void refresh() {
		updateBadge();
	}
	
	/**
	 * The badge shows presence only, not a number: it is visible for any count above zero and gone
	 * otherwise. For example, a count of 3 shows it and 0 hides it. Exceptions, such as a missing
	 * badge view, are printed and swallowed.
	 */
	private void updateBadge() {
		try {
			int count = NotifierProvider.getUnreadCountType22();
			View tvNumb = findViewById(R.id.badge_left);
			if (count > 0) {
				tvNumb.setVisibility(View.VISIBLE);
			} else {
				tvNumb.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		membersView = new MembersView();
		// attachContext runs before createView, which receives the whole inflated root rather than
		// just the content container.
		membersView.attachContext(this);
		rootView = getLayoutInflater().inflate(R.layout.activity_tortavio_members, null);
		instance = this;

		ViewGroup layContent = (ViewGroup) rootView.findViewById(R.id.layout_content);
		layContent.addView(membersView.createView(rootView));
		setContentView(rootView);
		
		try {
			ContentResolver cr = getContentResolver();
			cr.registerContentObserver(NotifierProvider.CONTENT_URI, true, contentObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView tvCenter = (TextView) findViewById(R.id.header_center);
		TextView tvLeft = (TextView) findViewById(R.id.header_left);
		TextView tvRight = (TextView) findViewById(R.id.header_right);

		// The title is hidden, and the radio group in the same layout is shown in its place.
		tvCenter.setVisibility(View.GONE);
		
		rootView.findViewById(R.id.group).setVisibility(View.VISIBLE);
		RadioButton butnLeft = (RadioButton) rootView.findViewById(R.id.radio_butn_left);
		RadioButton butnRight = (RadioButton) rootView.findViewById(R.id.radio_butn_right);
		// This activity listens for both radio buttons and the back button, so onClick dispatches
		// on the view id.
		butnLeft.setOnClickListener(this);
		butnRight.setOnClickListener(this);
		
		butnLeft.setText(R.string.group_butn_fans);
		butnRight.setText(R.string.group_butn_follow);

		tvLeft.setVisibility(View.VISIBLE);
		tvLeft.setBackgroundResource(R.drawable.header_return);
		tvLeft.setText("");
		tvLeft.setOnClickListener(this);

		tvRight.setVisibility(View.INVISIBLE);

		// Runs after setContentView, so badge_left is found in the installed layout.
		updateBadge();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			getContentResolver().unregisterContentObserver(contentObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The radio clicks only record an analytics event here. Back records its event and then
	 * finishes, and other ids do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			AnalyticsUtils.onEvent(this, "TortavioMembers_Click_header_back");
			finish();
			break;
		case R.id.radio_butn_left:
			AnalyticsUtils.onEvent(this, "TortavioMembers_Click_MyFans");
			break;
		case R.id.radio_butn_right:
			AnalyticsUtils.onEvent(this, "TortavioMembers_Click_MyAttention");
			break;
		default:
			break;
		}
	}
}
