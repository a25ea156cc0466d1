/*
 * Builds a TortavioBoard for the AppInfo extra, places its view inside the activity_tortavio_board
 * layout, and sets a header with a back button. A content observer on NotifierProvider.CONTENT_URI
 * is registered for the activity's lifetime, and refreshBoard asks the board to update its badge.
 */
package parsec.appexpert.activity;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.board.TortavioBoard;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Shows a TortavioBoard for the AppInfo passed as EXTRA_APP. The static instance refers to the last
 * one created with an app, until that one is destroyed.
 */
public class TortavioBoardActivity extends BaseFragmentActivity {
	static final String TAG = TortavioBoardActivity.class.getSimpleName();

	public static TortavioBoardActivity instance;
	private ContentObserver contentObserver = new TortavioContentObserver(this);

	Handler handler4 = new Handler();
	/**
	 * Public, so code holding the static instance can close the current board screen.
	 */
	public final void close() {
		finish();
	}
	TortavioBoard boardView;
	View rootView;

	/**
	 * The null check covers the case where onCreate finished early because of a missing extra,
	 * which leaves boardView unset.
	 */
	protected final void refreshBoard() {
		if (null != boardView)
			boardView.updateBadge();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInfo app = (AppInfo) getIntent().getSerializableExtra(
				"EXTRA_APP");
		// Without an app nothing is built, instance is left unchanged, and no observer is
		// registered. finish only schedules closing, so onDestroy still runs later.
		if (null == app) {
			finish();
		} else {
			instance = this;
			boardView = new TortavioBoard();
			// attach receives the activity and app before createView is called below.
			boardView.attach(this, app);

			rootView = getLayoutInflater().inflate(
					R.layout.activity_tortavio_board, null);

			ViewGroup layContent = (ViewGroup) rootView
					.findViewById(R.id.layout_content);
			// The board's view goes into layout_content before setContentView, so the header
			// lookups that follow resolve against this inflated layout.
			layContent.addView(boardView.createView());
			setContentView(rootView);

			try {
				ContentResolver cr = getContentResolver();
				cr.registerContentObserver(NotifierProvider.CONTENT_URI, true,
						contentObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}

			TextView tvCenter = (TextView) findViewById(R.id.header_center);
			TextView tvLeft = (TextView) findViewById(R.id.header_left);
			TextView tvRight = (TextView) findViewById(R.id.header_right);

			tvCenter.setVisibility(View.VISIBLE);
			tvCenter.setText(R.string.header_title_tortavio_board);

			tvLeft.setVisibility(View.VISIBLE);
			tvLeft.setBackgroundResource(R.drawable.header_return);
			// Clears the text so only the return drawable shows on the left button.
			tvLeft.setText("");
			tvLeft.setOnClickListener(new TortavioBackClickListener(this));

			tvRight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so destroying an older
		// activity does not clear a newer one's instance.
		if (instance == this)
			instance = null;
		try {
			// Also runs on the early-finish path; any exception is printed and swallowed.
			getContentResolver().unregisterContentObserver(contentObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
