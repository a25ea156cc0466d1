/*
 * Shows the result of a member search for the keyword passed in the intent. onCreate sets up the
 * header with a back button and starts the search through TaskExecutor with a
 * FriendSearchCallback. The static helpers take the activity as an argument, so the callback and
 * click listeners can switch the screen between the result list, a no-data message and a refresh
 * area.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.task.TaskExecutor;

/**
 * 회원 검색에 대한 결과 Activity
 * 
 */
public class SearchtFriendsActivity extends BaseActivity {

	private String friendsKeyword;

	public SearchtFriendsActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before the header views below are looked up, or findViewById
		// finds nothing.
		setContentView(R.layout.activity_request_friends);

		// getStringExtra returns null when the extra is absent, so the search may run with a null
		// keyword.
		friendsKeyword = getIntent().getStringExtra("EXTRA_FRIENDS_SEARCH");
		// 상단 Header
		TextView centertitle = (TextView) this.findViewById(R.id.header_center);
		TextView lefttitle = (TextView) this.findViewById(R.id.header_left);
		TextView richtitle = (TextView) this.findViewById(R.id.header_right);

		centertitle.setVisibility(View.VISIBLE);
		centertitle.setText(getString(R.string.findResult));

		lefttitle.setVisibility(View.VISIBLE);
		lefttitle.setBackgroundResource(R.drawable.butn_return);
		lefttitle.setText("");
		lefttitle.setOnClickListener(new FriendsBackClickListener(this));

		richtitle.setVisibility(View.INVISIBLE);

		searchFriends();

	}

	/**
	 * 검색 요청은 TaskExecutor를 통해서 실행
	 */
	final void searchFriends() {

		// The keyword is passed as the single task parameter; the call returns at once and results
		// reach the screen through FriendSearchCallback.
		TaskExecutor.execute(new FriendSearchCallback(this), new String[]{friendsKeyword});
	}

	// 검색 실패 화면
	static void showSearchFailed(SearchtFriendsActivity activity) {
		// Hides the list and the refresh area so only the no-data layout shows, with the failure
		// text from resources.
		activity.findViewById(R.id.layoutNodata).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.requFriends).setVisibility(View.GONE);
		activity.findViewById(R.id.layoutRefresh).setVisibility(View.GONE);
		((TextView) activity.findViewById(R.id.tvNodata)).setText(activity.getResources().getString(R.string.findfail));
	}

	// 검색 결과 목록 표시
	static void showFriends(SearchtFriendsActivity activity, ArrayList friends) {
		((ListView) activity.findViewById(R.id.requFriends))
				.setAdapter(new FriendsListAdapter(activity, activity.getApplicationContext(), friends));
	}

	// 새로고침 화면
	static void showRefresh(SearchtFriendsActivity activity) {
		activity.findViewById(R.id.layoutNodata).setVisibility(View.GONE);
		activity.findViewById(R.id.requFriends).setVisibility(View.GONE);
		activity.findViewById(R.id.layoutRefresh).setVisibility(View.VISIBLE);
		// The click listener is attached again each time this screen is shown, replacing any
		// earlier one on the same view.
		activity.findViewById(R.id.layoutRefresh).setOnClickListener(new RefreshClickListener(activity));
	}

}
