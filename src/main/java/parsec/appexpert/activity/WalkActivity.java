/*
 * Activity that shows a web page in a WebActionView, choosing its URL from intent extras. A passed
 * URL is used as is. Without one, it builds a favourites or strategy API URL from the app extras
 * and sets a matching title. A Mofang flag of "1" overrides both, and analytics page timing
 * follows resume and pause.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.WebActionView;
import parsec.appexpert.api2.ApiClient;
import parsec.appexpert.login.MofangUrls;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

/**
 * 攻略与收藏的网页
 */
public class WalkActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The web type is read as an int defaulting to 0, so only an explicit 1 selects the
        // favourites URL.
        int isFav = intent.getIntExtra("EXTRA_MSG_WEB_TYPE", 0);
        String packageName = getIntent().getStringExtra("EXTRA_MSG_PACKAGE");
        String ver = getIntent().getStringExtra("EXTRA_MSG_VER");
        String vername = getIntent().getStringExtra("EXTRA_MSG_VERNAME");
        int fromShortCut = getIntent().getIntExtra("EXTRA_MSG_FROM_SHORTCUT", 0);
        String url = getIntent().getStringExtra("EXTRA_MSG_URL");
        String appId = getIntent().getStringExtra("EXTRA_MSG_APPID");
        String isMofang = intent.getStringExtra("EXTRA_MOFANG_GONGLUE");
        // The title stays null when a URL is passed in, and buildView then receives null.
        String title = null;
        if (TextUtils.isEmpty(url)) {
            if (isFav == 1) {
                url = ApiClient.buildApiUrl("strategy_fav_all", appId,
                        packageName, ver, vername);
                title = getString(R.string.favourite);
            } else {
                url = ApiClient.buildApiUrl("strategy", appId,
                        packageName, ver, vername);
                title = getString(R.string.walk);
            }
        }
        // This check runs after the URL is chosen, so the flag overrides both a passed and a built
        // URL. For example, "1" uses the Mofang strategy URL, while "0" or a missing extra keeps
        // the earlier one.
        if (!TextUtils.isEmpty(isMofang)
                && isMofang.equals(String.valueOf(1))) {
            url = MofangUrls.getStrategyUrl(appId);
        }
        WebActionView web = new WebActionView(this);
        web.useActivityMode();
        // The shortcut extra defaults to 0, and only exactly 1 enables starting the app from the
        // page.
        if (fromShortCut == 1) {
            web.enableStartApp();
        }
        // App info is set before the view is built and the URL loaded.
        web.setAppInfo(appId, packageName, ver, vername);
        View view = web.buildView(title);
        web.loadUrl(url);
        web.show();
        AppUtils.logMessage("url:" + url);
        // The built view becomes the whole content of the activity.
        setContentView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.onPageEnd(this, getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageStart(this, getClass().getName());
    }

}
