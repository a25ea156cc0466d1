/*
 * Shows the group page of one game, given as an AppInfo in the "EXTRA_APP" extra: a header with
 * the game's name, a tab strip and a ViewPager whose pages come from the game's feature titles,
 * and an optional background image. While alive it listens for the GAME_GROUP_SWITCH broadcast and
 * for changes under NotifierProvider's content URI; onDestroy unregisters both and stops audio,
 * which onPause also stops. Listener classes call the static helpers to locate a page, show the
 * push toggle dialog, save the toggle or open the game intro. The screen finishes when the extra
 * is missing or yields no pages.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.dialog.GameDownClickListener;
import parsec.appexpert.dialog.ToggleChooseDialog;
import parsec.appexpert.fragment.AppGuildFragment;
import parsec.appexpert.fragment.AwardFragment;
import parsec.appexpert.fragment.ForumFragment;
import parsec.appexpert.fragment.RankFragment;
import parsec.appexpert.model.AppDetail;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.task.SaveTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.audio.AudioPlayer;
import parsec.appexpert.utils.views.TabPageIndicator;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class GameGroupActivity extends BaseFragmentActivity {
    static final String TAG = GameGroupActivity.class.getSimpleName();
    /**
     * Filled by openAppDetail when a cached detail exists.
     */
    AppDetail appDetail = null;
    AppInfo app = null;
    /**
     * Integer string resource ids from AppUtils.getFeatureTitles; the adapter reads them for both
     * fragments and titles.
     */
    List pageTypes;
    GameGroupActivity$GameGroupAdapter pagerAdapter;
    TabPageIndicator tabIndicator;
    ViewPager viewPager;
    GameGroupSwitchReceiver gameGroupReceiver;
    /**
     * Made with the activity, registered in onCreate only when pages exist, and unregistered in
     * onDestroy in any case.
     */
    private ContentObserver notifierObserver = new GameGroupContentObserver(this);
    Handler handler = new Handler();

    /**
     * Returns the first page whose fragment matches the type code: 7 or 11 for ForumFragment, 9
     * RankFragment, 8 AwardFragment, 6 AppGuildFragment; -1 when none matches or the adapter is
     * unset. getItem builds a new fragment on every call, so each test makes fragments that never
     * reach the pager. Example: pages [message, forum, rank] with type 9 return 2.
     */
    static int findPageIndex(GameGroupActivity activity, int type) {
        if (activity.pagerAdapter != null) {
            for (int index = 0; index < activity.pagerAdapter.getCount(); index++) {
                if (activity.pagerAdapter.getItem(index) instanceof ForumFragment && type == 7
                        || activity.pagerAdapter.getItem(index) instanceof RankFragment && type == 9
                        || activity.pagerAdapter.getItem(index) instanceof AwardFragment && type == 8
                        || activity.pagerAdapter.getItem(index) instanceof AppGuildFragment && type == 6
                        || activity.pagerAdapter.getItem(index) instanceof ForumFragment && type == 11) {
                    return index;
                }
            }
        }
        return -1;
    }

    static void showConfigDialog(GameGroupActivity activity) {
        Context applicationContext = activity.getApplicationContext();
        boolean pushEnabled = AppPrefs.isAppToggle(activity.app.appId);
        GameGroupSwitchListener listener = new GameGroupSwitchListener(activity);
        String[] items;
        Boolean[] checked;
        // The second item offers to close push when it is on and to open it when it is off, and
        // its flag mirrors the current state.
        if (pushEnabled) {
            items = new String[]{applicationContext.getString(R.string.game_config_intro),
                    applicationContext.getString(R.string.game_config_push_close)};
            checked = new Boolean[]{null, true};
        } else {
            items = new String[]{applicationContext.getString(R.string.game_config_intro),
                    applicationContext.getString(R.string.game_config_push_open)};
            checked = new Boolean[]{null, false};
        }
        ToggleChooseDialog dialog = new ToggleChooseDialog(applicationContext, items, checked);
        dialog.setItemListener(listener);
        // Shown from the application context, so it needs a system alert window type
        dialog.getWindow().setType(2003);
        dialog.show();
    }

    static void updatePushSetting(GameGroupActivity activity, boolean enabled) {
        // Only stores the new state; an open dialog is not rebuilt here.
        AppPrefs.setAppToggle(activity.app.appId, enabled);
    }

    /**
     * A cached detail is shown at once. Otherwise SaveTask loads it and the callback takes
     * over. Failures are only printed.
     */
    static void openAppDetail(GameGroupActivity activity) {
        try {
            AppDetail detail = AppUtils.loadAppDetail(activity.app);
            if (detail == null) {
                // The app goes to the task as a one-element array.
                TaskExecutor.execute(new SaveTask(activity, new GameGroupDetailCallback(activity)),
                        new AppInfo[]{activity.app});
            } else {
                activity.appDetail = detail;
                ActivityLauncher.openGameIntro(activity, activity.app, activity.appDetail, false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.game_group);
        boolean showDownloadDialog = true;

        // Registration failures are printed and do not stop setup.
        try {
            IntentFilter intent = new IntentFilter();
            intent.addAction("parsec.appexpert.action.GAME_GROUP_SWITCH");
            this.gameGroupReceiver = new GameGroupSwitchReceiver(this);
            super.registerReceiver(this.gameGroupReceiver, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The else branch keeps the rest of onCreate from running after finish.
        AppInfo bundle = (AppInfo)super.getIntent().getSerializableExtra("EXTRA_APP");
        if(bundle == null) {
            super.finish();
        } else {
            this.app = bundle;
            this.pageTypes = AppUtils.getFeatureTitles(this.app);
            // A null or empty list also finishes the screen below.
            if(this.pageTypes != null && !this.pageTypes.isEmpty()) {
                TextView centerHeader = (TextView)super.findViewById(R.id.header_center);
                TextView leftHeader = (TextView)super.findViewById(R.id.header_left);
                TextView rightHeader = (TextView)super.findViewById(R.id.header_right);
                centerHeader.setVisibility(View.VISIBLE);
                centerHeader.setText(this.app.name);
                centerHeader.setTextColor(super.getResources().getColor(R.color.green));
                centerHeader.setOnClickListener(new GameGroupHeadClickListener(this));
                leftHeader.setVisibility(View.VISIBLE);
                leftHeader.setText("");
                leftHeader.setOnClickListener(new GameGroupBackClickListener(this));
                rightHeader.setVisibility(View.VISIBLE);
                rightHeader.setBackgroundResource(R.drawable.header_more);
                rightHeader.setOnClickListener(new GameGroupRefreshClickListener(this));
                ImageView backgroundView = (ImageView)super.findViewById(R.id.background);
                // With no background URL the layout's own background stays.
                if(!TextUtils.isEmpty(this.app.background)) {
                    com.a.a.b.f.a().a(this.app.background, ImageOptions.bannerSize(), new GameGroupImageLoadListener(this, backgroundView));
                }

                this.tabIndicator = (TabPageIndicator)super.findViewById(R.id.indicator);
                this.viewPager = (ViewPager)super.findViewById(R.id.pager);
                this.tabIndicator.bringToFront();
                this.pagerAdapter = new GameGroupActivity$GameGroupAdapter(this, super.getSupportFragmentManager());
                // Four pages on each side stay alive, so a pager of up to five pages never
                // destroys a page while swiping.
                this.viewPager.setOffscreenPageLimit(4);
                this.viewPager.setAdapter(this.pagerAdapter);
                this.tabIndicator.setViewPager(this.viewPager);
                GameGroupPageChangeListener pageChangeListener = new GameGroupPageChangeListener(this);
                this.tabIndicator.setOnPageChangeListener(pageChangeListener);
                // The first page shows without a page change: once the pager has made it, it loads as a picked page does.
                this.viewPager.post(() -> pageChangeListener.onPageSelected(0));

                try {
                    // true also reports changes on URIs below CONTENT_URI.
                    super.getContentResolver().registerContentObserver(NotifierProvider.CONTENT_URI, true, this.notifierObserver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ShareConfig config = ShareConfig.getInstance(GlobalApplication.instance);
                // The prompt shows only when showDownloadPrompt is exactly 1 and the package is
                // not listed: 1 and unlisted shows it, 0 or a listed package skips it.
                if(config.showDownloadPrompt != 1 || AppUtils.isPackageListed(this.app)) {
                    showDownloadDialog = false;
                }

                if(showDownloadDialog) {
                    String downloadUrl = this.app.downloadUrl;
                    String appDownName = this.app.name;
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessageRes(R.string.attention_dialog_content);
                    dialog.setConfirmRes(R.string.download_and_show, new GameDownClickListener(this, downloadUrl, appDownName));
                    dialog.setCancelRes(R.string.download_cancel, null);
                    // Logged each time the dialog is shown, before any button is pressed.
                    AnalyticsUtils.onEvent(this, "GameDownDialog_Click_cancel");
                    dialog.show();
                    return;
                } else {
                    return;
                }
            } else {
                super.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Nulling the receiver makes a second call skip unregistering.
            if(this.gameGroupReceiver != null) {
                super.unregisterReceiver(this.gameGroupReceiver);
                this.gameGroupReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs even when onCreate finished early without registering the observer; any
            // exception is printed.
            super.getContentResolver().unregisterContentObserver(this.notifierObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Audio stops here and in onPause, so nothing keeps playing once the screen is gone.
        AudioPlayer.stopAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.stopAll();
    }
}
