/*
 * Settings menu screen. onCreateView builds the header and the setting rows, sends clicks on most
 * rows to this fragment's onClick, and attaches a ShareHelper to the share row. onClick chooses an
 * action by view id: open the floating settings, open feedback, check for updates, show help in a
 * web view, or confirm logout, each after an analytics event. Activity results are passed to
 * shareHelper. The last created instance is kept in the static instance field, and
 * updateLogoutVisibility shows the logout row only while an account is logged in.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import parsec.appexpert.AppConfig;
import parsec.appexpert.R;
import parsec.appexpert.WebActionView;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.activity.FeedbackActivity;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.login.ShareHelper;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.task.UpdateCheckTask;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class MenuSettingFragment extends BaseMenuFragment implements View.OnClickListener {

	final static String TAG = MenuSettingFragment.class.getSimpleName();
	/**
	 * Assigned in every onCreateView and never cleared in this class.
	 */
	public static MenuSettingFragment instance = null;
	/**
	 * Null until onCreateView creates it, which onActivityResult checks for.
	 */
	public ShareHelper shareHelper;
	private TextView versionDesc;
	private boolean hideNavigation = false;
	
	private View floatingLayout;
	private View feedbackLayout;
	private View versionLayout;
	private View helpLayout;
	private View shareLayout;
	
	private View rootView;
	
	private TextView logoutView;
	
	private TextView helpText;

	/**
	 * While true, tapping the version row starts no UpdateCheckTask.
	 */
	private boolean updating = false;

	public MenuSettingFragment() {
	}

	public MenuSettingFragment(boolean hideNavigation) {
		this.hideNavigation = hideNavigation;
	}
	
	
	/**
	 * logoutView is assigned in onCreateView, so this must only be called once the view exists.
	 */
	public final void updateLogoutVisibility() {
		if(!AccountStorage.isLoggedIn()) {
			logoutView.setVisibility(View.GONE);
		} else {
			logoutView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onLayoutReady() {		
		try {
			if (NotifierProvider.getTotalUnreadCount() > 0) {
				this.rootView.findViewById(R.id.menu_badge).setVisibility(View.VISIBLE);
			} else {
				this.rootView.findViewById(R.id.menu_badge).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppUtils.logDebugMessage(TAG, "onActivityResult");
		
		if (this.shareHelper != null) {
			AppUtils.logDebugMessage(TAG, "loginCallBack");
			this.shareHelper.forwardActivityResult(requestCode, resultCode, data);
		}		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.rootView = inflater.inflate(R.layout.setting_main, null);
				
		instance = this;
		
		TextView centerTextView = (TextView) this.rootView
				.findViewById(R.id.header_center);
		TextView leftTextView = (TextView) this.rootView
				.findViewById(R.id.header_left);
		TextView rightTextView = (TextView) this.rootView
				.findViewById(R.id.header_right);

		centerTextView.setVisibility(View.VISIBLE);
		centerTextView.setText(activity.getString(R.string.setting_title));
		if (this.hideNavigation) {
			leftTextView.setVisibility(View.INVISIBLE);
		} else {
			leftTextView.setVisibility(View.VISIBLE);
			leftTextView.setBackgroundResource(R.drawable.header_navigation);
			leftTextView.setText("");
			leftTextView
					.setOnClickListener(new SettingNavClickListener(this));
		}
		// This screen has no action on the right, so that header slot is hidden.
		rightTextView.setVisibility(View.INVISIBLE);

		this.onLayoutReady();
		
		floatingLayout = this.rootView.findViewById(R.id.layoutFloating);
		feedbackLayout = this.rootView.findViewById(R.id.layoutFeedback);
		versionLayout = this.rootView.findViewById(R.id.layoutVersion);
		helpLayout = this.rootView.findViewById(R.id.layoutHelp);
		helpText = (TextView) this.rootView
				.findViewById(R.id.tvHelp);
		logoutView = (TextView) this.rootView.findViewById(R.id.logout);

		floatingLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		
		this.versionDesc = (TextView) this.rootView.findViewById(R.id.tvVersionDesc);
		// Shows the version name from AppConfig next to the version row.
		versionDesc.setText(AppConfig.versionName);
		
		this.shareLayout = this.rootView.findViewById(R.id.shareToFriend);
		// The share row is handled by ShareHelper rather than by onClick, so it is not given this
		// fragment as its listener.
		this.shareHelper = new ShareHelper(this.getActivity(), this.shareLayout, 2);
		
		this.shareHelper.setLinkInfo("1", null, null);
		this.shareHelper.applyShareType("appShare");
		
		// Must come after logoutView is assigned a few lines above.
		this.updateLogoutVisibility();

		
        flipper = (ViewFlipper) this.rootView.findViewById(R.id.flipper);        
        // Category 5 is shown in the inherited flipper.
        showCategory(5);	
        
        // When this flag is on, the floating row is hidden and the feedback row takes the top-item
        // background.
        if(parsec.appexpert.api2.AppConfig.featureUnlocked) {
        	floatingLayout.setVisibility(View.GONE);
			feedbackLayout.setBackgroundResource(R.drawable.selector_item_top);
		}

		return this.rootView;
	}
	
	@Override
	public void onClick(View v) {
		// Each case logs its own analytics event before acting. Ids that are not listed do
		// nothing.
		switch (v.getId()) {
			case R.id.layoutFloating: {
				AnalyticsUtils.onEvent(this.activity,
						"Menusetting_Click_floating_setting");
				ActivityLauncher.openSettings(this.activity);
				break;
			}
			case R.id.layoutFeedback: {
				AnalyticsUtils.onEvent(this.activity,
						"Menusetting_Click_feedback");
				this.activity.startActivity(new Intent(this.activity,
						FeedbackActivity.class));
				break;
			}
			case R.id.layoutVersion: {
				AnalyticsUtils.onEvent(this.activity,
						"Menusetting_Click_check_update");
				// A new check is skipped while updating is true.
				if (!this.updating) {
					TaskExecutor.execute(new UpdateCheckTask(this.activity, true));
				}
				break;
			}
			case R.id.layoutHelp: {
				AnalyticsUtils.onEvent(this.activity,
						"Menusetting_Click_check_help");
				WebActionView web = new WebActionView(this.activity.getApplicationContext());
				web.buildView(this.activity.getString(R.string.setting_help));
				// The fixed help page is used only when featureLocked is set and featureActive is
				// not. Otherwise the URL comes from the string resources.
				if(parsec.appexpert.api2.AppConfig.featureLocked && !parsec.appexpert.api2.AppConfig.featureActive) {
					web.loadUrl("http://m.help-center.example/help.html");
				} else {
					web.loadUrl(this.activity.getString(R.string.setting_help_url));
				}
				web.present();
				break;
			}
			case R.id.logout: {
				AnalyticsUtils.onEvent(this.activity,
						"Menusetting_Click_butn_logout");
	
				final CustomDialog dlg = new CustomDialog(this.activity);
				// The system-alert window type lets the dialog appear as a system-level window.
				dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dlg.setTitle(R.string.logout_title);
				dlg.setMessageRes(R.string.logout_message);
				// Confirm passes both the fragment and the dialog to LogoutClickListener. Cancel
				// has no listener.
				dlg.setConfirmRes(R.string.ok, new LogoutClickListener(this, dlg));
				dlg.setCancelRes(R.string.cancel, null);
				dlg.show();
				break;
			}
		}
	}

}
