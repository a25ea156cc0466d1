/*
 * Shows awards in the same header-and-content layout as the single-app award screen. The content
 * view comes from GameGroupTabsFragment, and no intent data is read. The back and close buttons
 * hand this activity to their own listener classes.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.utils.board.GameGroupTabsFragment;

public class MFMenuAwardActivity extends BaseFragmentActivity{
	GameGroupTabsFragment awardView;
	View contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		contentView = getLayoutInflater().inflate(R.layout.award_action, null);
		View emptyView = contentView.findViewById(R.id.emptyEdit);
		ViewGroup layoutContent = (ViewGroup)contentView.findViewById(R.id.layout_content);
		
		// The fragment is attached to this activity before createAwardView is called. Its view is
		// added straight to layout_content rather than through a FragmentManager.
		awardView = new GameGroupTabsFragment();
		awardView.attach(this);
		layoutContent.addView(awardView.createAwardView());
		
		setContentView(contentView);
	
		// These lookups run after setContentView but go through contentView, so they find the same
		// header views.
		TextView titleTxt = (TextView)contentView.findViewById(R.id.header_center);
		TextView backTxt = (TextView) contentView.findViewById(R.id.header_left);
		TextView closeTxt = (TextView)contentView.findViewById(R.id.header_right);
		
		titleTxt.setText(getResources().getString(R.string.header_title_award));
		
		backTxt.setBackgroundResource(R.drawable.header_return);
		backTxt.setText("");
		
		backTxt.setOnClickListener(new MFMenuAwardBackListener(this));
		
		closeTxt.setBackgroundResource(R.drawable.selector_butn_close2);
		closeTxt.setText("");
		
		closeTxt.setOnClickListener(new MFMenuAwardCloseListener(this));
	}
}
