/*
 * Shows the ranking screen for one app. onCreate reads an app id from the launching intent and
 * closes at once when it is missing or empty. Otherwise it sets up the shared header with a title
 * and a back button, and on a fresh start puts a RankFragment for that app into menu_frame.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.fragment.RankFragment;
import parsec.appexpert.model.AppInfo;

public class RankActivity extends BaseFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		String appId = getIntent().getStringExtra("EXTRA_APP");
		
		// The return is needed because finish() does not end onCreate; without it the header and
		// fragment code would run with no id.
		if(TextUtils.isEmpty(appId)){
			finish();
			return;
		}

		AppInfo app = new AppInfo();
		app.appId = appId;
		
		TextView header_center = (TextView)this.findViewById(R.id.header_center);
		TextView header_left = (TextView)this.findViewById(R.id.header_left);
		TextView header_right = (TextView)this.findViewById(R.id.header_right);
		
		header_center.setVisibility(View.VISIBLE);
		header_center.setText(R.string.game_group_title_rank);
		
		header_left.setVisibility(View.VISIBLE);
		header_left.setBackgroundResource(R.drawable.header_return);
		header_left.setText("");
		header_left.setOnClickListener(new RankBackClickListener(this));
		
		header_right.setVisibility(View.INVISIBLE);
		
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, and replacing again would build a new one.
		if (savedInstanceState == null) {
			RankFragment rankFragment = new RankFragment(app);
			rankFragment._loadOnCreate = true;
			getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, rankFragment).commit();
		}
	}
}
