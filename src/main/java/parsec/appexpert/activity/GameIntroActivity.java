/*
 * Shows an app's intro page built from an AppInfo and an AppDetail passed as intent extras, and
 * closes at once if either is missing. onCreate looks up the views, fills them in bindData, then
 * builds the share helper in setUpShare, and it can start a SaveTask when the intent asks for
 * details. The click listener classes created here call back into the static setPushEnabled, like
 * and download helpers, which read and update this activity's fields. Activity results are passed
 * on to the share helper once it exists.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.login.ShareHelper;
import parsec.appexpert.model.AppDetail;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.task.ValidateTask;
import parsec.appexpert.task.SaveTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.DownloadTask;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.AnalyticsUtils;

public class GameIntroActivity extends BaseFragmentActivity {

	static final String TAG = GameIntroActivity.class.getSimpleName();

	/**
	 * Set once in onCreate from the intent extras and read by every later method; if either extra
	 * is absent, onCreate finishes before they are assigned.
	 */
	AppInfo app = null;
	AppDetail appDetail = null;
	/**
	 * Read from EXTRA_ISMINE with a default of false; combined with the installed-package check in
	 * bindData, it decides whether the push row is shown.
	 */
	boolean isMine;
	ImageView backgroundImage;
	View layoutIntro;
	View introDesc;
	TextView introText;
	View moreButton;
	TextView playerName;
	RatingBar ratingBar;
	ImageView pushIcon;
	TextView pushTag;
	TextView memberText;
	LinearLayout membersLayout;
	View likeButton;
	View downloadButton;
	View pushLayout;
	/**
	 * Created in setUpShare, so it stays null when onCreate returns early; that is why
	 * onActivityResult checks it before forwarding.
	 */
	public ShareHelper shareHelper;
	private View shareButton;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        AppUtils.logDebugMessage(TAG, "onActivityResult");
		if (shareHelper != null) {
            AppUtils.logDebugMessage(TAG, "loginCallBack");
            shareHelper.forwardActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_intro);

        AppInfo appExtra = (AppInfo) getIntent().getSerializableExtra("EXTRA_APP");
        AppDetail appDetailExtra = (AppDetail) getIntent().getSerializableExtra("EXTRA_APP_DETAIL");
        // Both extras are required; without them the activity closes and none of the views are
        // looked up or bound.
        if (appExtra == null || appDetailExtra == null) {
        	finish();
        	return;
        }
        app = appExtra;
        appDetail = appDetailExtra;

        isMine = getIntent().getBooleanExtra("EXTRA_ISMINE", false);

        TextView heaerCenter = (TextView) findViewById(R.id.header_center);
        TextView headerLeft = (TextView) findViewById(R.id.header_left);
        TextView headerRight = (TextView) findViewById(R.id.header_right);

        heaerCenter.setVisibility(View.VISIBLE);
        heaerCenter.setText(app.name);

        headerLeft.setVisibility(View.VISIBLE);
        headerLeft.setBackgroundResource(R.drawable.header_return);
        headerLeft.setText("");
        // The left header works as the back button; its text is cleared so that only the return
        // drawable shows.
        headerLeft.setOnClickListener(new GameIntroBackClickListener(this));

        headerRight.setVisibility(View.INVISIBLE);

        backgroundImage = (ImageView) findViewById(R.id.background);
        layoutIntro = findViewById(R.id.layout_intro);
        introDesc = findViewById(R.id.intro_desc);
        introText = (TextView) findViewById(R.id.intro);
        moreButton = findViewById(R.id.butn_more);
        playerName = (TextView) findViewById(R.id.player);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        pushIcon = (ImageView) findViewById(R.id.push);
        pushTag = (TextView) findViewById(R.id.push_tag);
        memberText = (TextView) findViewById(R.id.member_text);
        membersLayout = (LinearLayout) findViewById(R.id.layout_members);
        likeButton = findViewById(R.id.butn_like);
        downloadButton = findViewById(R.id.butn_download);
        pushLayout = findViewById(R.id.layout_push);

        // Binding must come after every findViewById above because bindData writes into these
        // fields; setUpShare then looks up its own button.
        bindData();
        
        setUpShare();

        // The app is handed to a SaveTask only when the caller sets EXTRA_GET_DETAIL;
        // GameIntroDetailCallback handles the outcome.
        boolean loadDetail = getIntent().getBooleanExtra("EXTRA_GET_DETAIL", false);
        if (loadDetail) {
        	TaskExecutor.execute(new SaveTask(this, new GameIntroDetailCallback(this)), new AppInfo[]{app});
        }
    }
	
    /**
     * Binds the helper to the shareToFriend button; the link info carries the detail's app id, and
     * the share content, redirect, title and url come from appDetail.share.
     */
    final void setUpShare() {
    	shareButton = findViewById(R.id.shareToFriend);
    	shareHelper = new ShareHelper(this, shareButton, 7);
        if (appDetail != null) {
            shareHelper.setLinkInfo("1", appDetail.appId, null);
        }
    	// Without share data the helper is still created (and linked when appDetail exists), and
    	// only a debug line is logged.
    	if (appDetail!= null && appDetail.share!=null) {
			shareHelper.setShareData(appDetail.share.content, appDetail.share.redirect, appDetail.share.title, appDetail.share.url);
		} else {
			AppUtils.logDebugMessage(shareHelper.tag, "guild or guild.share is null");
		}
	}
	
	final void bindData() {

		// The push row appears only for an app flagged as the user's own that
		// AppUtils.isPackageListed also accepts; otherwise it is GONE and takes no space.
		if (isMine && AppUtils.isPackageListed(app)) {
			pushLayout.setVisibility(View.VISIBLE);
		} else {
			pushLayout.setVisibility(View.GONE);
		}

		if (app != null && appDetail != null) {

			if (!TextUtils.isEmpty(app.background)) {
				// The background is requested only for a non-empty URL, and a
				// GameIntroImageLoadListener receives the load events.
				com.a.a.b.f.a().a(app.background, ImageOptions.tallSize(), new GameIntroImageLoadListener(this));
			}

			// An empty intro hides the description, the text and the more button; otherwise the
			// text is set and the line-count runnable is posted, so it runs after this call
			// returns.
			if (TextUtils.isEmpty(appDetail.intro)) {
				introDesc.setVisibility(View.GONE);
				introText.setVisibility(View.GONE);
				moreButton.setVisibility(View.GONE);
			} else {
				introText.setText(appDetail.intro);
				introText.post(new GameIntroLineCountRunnable(this));
			}

			// The follower count is shown as a plain number, and the star value goes straight to
			// the rating bar.
			playerName.setText(String.valueOf(appDetail.attenUsersCount));
			ratingBar.setRating(appDetail.star);

			memberText.setText(R.string.intro_member);

			// The icon and label reflect the stored toggle for this app id; setPushEnabled repeats
			// these same two branches after a click.
			if (AppPrefs.isAppToggle(app.appId)) {
				pushIcon.setImageResource(R.drawable.ico_choose_p);
				pushTag.setText(getString(R.string.intro_push, getString(R.string.toggle_open)));
			} else {
				pushIcon.setImageResource(R.drawable.ico_choose);
				pushTag.setText(getString(R.string.intro_push, getString(R.string.toggle_close)));
			}
			pushIcon.setOnClickListener(new GameIntroFollowClickListener(this));

			likeButton.setOnClickListener(new GameIntroLikeClickListener(this));

			// The download button needs three things: a non-zero downloadSwitch in ShareConfig, a
			// non-empty download URL, and a package that AppUtils does not already list.
			boolean showDown =(ShareConfig.getInstance(GlobalApplication.instance).downloadSwitch != 0 &&  !TextUtils.isEmpty(app.downloadUrl) && !AppUtils.isPackageListed(app));

			if (showDown) {
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton.setOnClickListener(new GameIntroDownClickListener(this));
			} else {
				downloadButton.setVisibility(View.GONE);
			}

			// Old avatars are removed first, so running bindData again does not stack duplicates;
			// null members are skipped.
			membersLayout.removeAllViews();

			List<UserProfile2> members = appDetail.attenUsers;
			if (members != null && !members.isEmpty()) {
				for (int i = 0; i < members.size(); i++) {
					UserProfile2 member = members.get(i);
					if (member == null) {
						continue;
					}

					LayoutInflater layoutInflater = getLayoutInflater();
					// Each avatar row is inflated without a parent and then added to the row, and
					// each one gets its own member click listener.
					View memberView = layoutInflater.inflate(R.layout.item_member_avatar, null);
					ImageView imageView = (ImageView) memberView.findViewById(R.id.avatar);

					com.a.a.b.f.a().a(member.avatarUrl, imageView, ImageOptions.pictureOptions);
					membersLayout.addView(memberView);
					memberView.setOnClickListener(new GameIntroMemberClickListener(this));
				}
			}
		}
	}

	// Stores the push toggle for this app and refreshes the push row.
	static void setPushEnabled(GameIntroActivity activity, boolean enabled) {
		AppPrefs.setAppToggle(activity.app.appId, enabled);
		// The label is chosen from the value read back from AppPrefs, not from the argument, and
		// the matching open or close analytics event is sent.
		if (AppPrefs.isAppToggle(activity.app.appId)) {
			activity.pushIcon.setImageResource(R.drawable.ico_choose_p);
			activity.pushTag.setText(activity.getString(R.string.intro_push, activity.getString(R.string.toggle_open)));
			AnalyticsUtils.onEvent(activity, "GameIntro_Click_header_butn_pushMsg_open");
		} else {
			activity.pushIcon.setImageResource(R.drawable.ico_choose);
			activity.pushTag.setText(activity.getString(R.string.intro_push, activity.getString(R.string.toggle_close)));
			AnalyticsUtils.onEvent(activity, "GameIntro_Click_header_butn_pushMsg_close");
		}
	}

	// Sends the like and shows the increased count; further clicks get another listener.
	static void like(GameIntroActivity activity) {
		// ValidateTask receives the app id as its only parameter.
		TaskExecutor.execute(new ValidateTask(activity), new String[]{activity.app.appId});
		// The count is only computed for display; appDetail.loves is not changed. For example,
		// 41 shows as 42.
		activity.sendString(activity.getString(R.string.intro_like_count, Integer.valueOf(activity.appDetail.loves + 1)));
		// Swapping the listener keeps this method from running again until bindData sets the like
		// listener afresh.
		activity.likeButton.setOnClickListener(new GameIntroLikedClickListener(activity));
	}

	/**
	 * Starts a DownloadTask with the URL and the app name; an empty URL does nothing, the same
	 * case in which bindData hides the button.
	 */
	static void download(GameIntroActivity activity) {
		if (!TextUtils.isEmpty(activity.app.downloadUrl)) {
			TaskExecutor.execute(new DownloadTask(activity), new String[]{activity.app.downloadUrl, activity.app.name});
		}
	}
}
