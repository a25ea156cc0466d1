/*
 * Shows the member ranking for the app in EXTRA_APP, and finishes at once when that extra is
 * missing. Otherwise it sets up the header, then initialises RankFragment2 with this activity and
 * app, adds the view it creates to layout_content, and calls reload after the view has been added.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.board.RankFragment2;

public class MemberRankActivity extends BaseFragmentActivity {
	static final String TAG = MemberRankActivity.class.getSimpleName();
	
	AppInfo app = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_rank); 
		app = (AppInfo) getIntent().getSerializableExtra("EXTRA_APP");
		// The layout is already set when finish is called. finish does not stop onCreate, so the
		// else branch is what keeps the header and rank view from being built.
		if (null == app) {
			finish();
		}
		else {
			TextView titleTxt = (TextView)findViewById(R.id.header_center);
			TextView backTxt = (TextView) findViewById(R.id.header_left);
			TextView skipTxt = (TextView)findViewById(R.id.header_right);
			
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setText(R.string.game_group_title_rank);
			
			backTxt.setVisibility(View.VISIBLE);
			backTxt.setBackgroundResource(R.drawable.header_return);
			backTxt.setText("");
			
			backTxt.setOnClickListener(new MemberRankBackListener(this));
			
			skipTxt.setVisibility(View.INVISIBLE);
			
			final ViewGroup layoutContent = (ViewGroup)findViewById(R.id.layout_content);
			
			// The fragment object is never added through a FragmentManager: init comes before
			// createView, and its view is placed directly into layout_content.
			RankFragment2 rankView = new RankFragment2();
			rankView.init(this, app);
			layoutContent.addView(rankView.createView());
			rankView.reload();
		}
	}
}
