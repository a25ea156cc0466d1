/*
 * Shows the award page for one app taken from the intent. It inflates the shared award layout,
 * puts the view built by GameAwardFragment into its content area, and then wires the header's back
 * and close buttons to listener classes that receive this activity.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.board.GameAwardFragment;

public class MFAwardActivity extends BaseFragmentActivity{
	GameAwardFragment awardView;
	
	AppInfo app;
	
	View contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read from EXTRA_APP and passed as it is to the award view's init.
		app = (AppInfo) getIntent().getSerializableExtra("EXTRA_APP");
		
		contentView = getLayoutInflater().inflate(R.layout.award_action, null);
		View emptyView = contentView.findViewById(R.id.emptyEdit);
		ViewGroup layoutContent = (ViewGroup)contentView.findViewById(R.id.layout_content);
		
		// The fragment object is never added through a FragmentManager. It is initialised with
		// this activity and app, switched to web view mode, and only then asked to build the view
		// that goes into layout_content.
		awardView = new GameAwardFragment();
		awardView.init(this, app);
		awardView.enableWebView();
		layoutContent.addView(awardView.buildView());
		
		// The header views are looked up on contentView, which is now the activity's content.
		setContentView(contentView);
	
		TextView titleTxt = (TextView)contentView.findViewById(R.id.header_center);
		TextView backTxt = (TextView) contentView.findViewById(R.id.header_left);
		TextView closeTxt = (TextView)contentView.findViewById(R.id.header_right);
		
		titleTxt.setText(getResources().getString(R.string.header_title_award));
		
		backTxt.setBackgroundResource(R.drawable.header_return);
		backTxt.setText("");
		
		backTxt.setOnClickListener(new MFAwardBackListener(this));
		
		closeTxt.setBackgroundResource(R.drawable.selector_butn_close2);
		closeTxt.setText("");
		
		closeTxt.setOnClickListener(new MFAwardCloseListener(this));
		
	}
}
