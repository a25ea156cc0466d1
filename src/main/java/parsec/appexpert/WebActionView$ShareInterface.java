/*
 * JavaScript bridge that WebActionView.loadUrl registers as "ishare". Its methods run on the
 * bridge's background thread, so UI work is posted to host.uiHandler. share2mm and showShare act
 * only when host.isOwnPage() holds, while showScore has no such check.
 */
package parsec.appexpert;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.JavascriptInterface;

import parsec.appexpert.activity.MenuFragment;
import parsec.appexpert.activity.TipsActivity;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

public class WebActionView$ShareInterface {
    final WebActionView host;

    public WebActionView$ShareInterface(WebActionView host) {
        this.host = host;
    }

    @JavascriptInterface
    public void share2mm(String title, String desc, String link, int sence, int shareType) {
        if (!host.isOwnPage()) {
            return;
        }
        // A sence of 1 records the friend event and any other value records the Friendster one;
        // sence is also passed on to shareWebpage.
        if (sence == 1) {
            AnalyticsUtils.onEvent(host.context, "WalkActivity_Click_share_weixin_friend");
        } else {
            AnalyticsUtils.onEvent(host.context, "WalkActivity_Click_share_weixin_Friendster");
        }

        host.shareToWeixin(shareType);

        try {
            PackageManager pm = host.context.getPackageManager();
            Drawable icon = pm.getApplicationInfo(host.packageName, 0).loadIcon(pm);
            if (icon instanceof BitmapDrawable) {
                ((BitmapDrawable) icon).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            try {
                // Runs optimizeMemory for the app's own package first and ignores any failure, so
                // the share still goes ahead.
                AppUtils.optimizeMemory(host.context, AppConfig.packageName);
            } catch (Exception e) {
            }

            WeixinShareUtils.shareWebpage(host.context.getApplicationContext(), link, title, desc, sence);

            // ShareRunnable2 is posted only if shareWebpage returns without throwing.
            host.uiHandler.post(new ShareRunnable2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showScore(int score) {
        try {
            // A null MenuFragment.instance, or any other failure, is printed rather than thrown
            // back to the page.
            MenuFragment.instance.updateScore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showShare(String title, String desTxt, String shareTxt) {
        if (!host.isOwnPage()) {
            return;
        }
        try {
            // Each of the three texts goes through a_2.a and is rebuilt as a String before
            // openTips is called with 16. The host is stored in TipsActivity.webActionView and
            // then hidden, not dismissed.
            new com.tencent.mm.a.a_2();
            String encodeTitle = new String(com.tencent.mm.a.a_2.a(title));
            new com.tencent.mm.a.a_2();
            String encodeDesTxt = new String(com.tencent.mm.a.a_2.a(desTxt));
            new com.tencent.mm.a.a_2();
            String encodeShareTxt = new String(com.tencent.mm.a.a_2.a(shareTxt));
            ActivityLauncher.openTips(host.context, true, 16, encodeTitle, encodeDesTxt, encodeShareTxt);
            TipsActivity.webActionView = host;
            host.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
