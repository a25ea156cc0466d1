/*
 * Gives page JavaScript the share, score and share-tips actions of a WebActionView. share2mm logs
 * the share kind, records it through the view, loads the icon of the view's packageName as a
 * bitmap and sends the share through ShareSender, then posts a SharePostRunnable. showShare
 * converts its three strings through a_2.a, opens tips through LoginHelper, stores the view in
 * TipsActivity and hides it. Share calls are ignored unless the page's host matches the one the
 * view loaded.
 */
package parsec.appexpert.actionview;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.JavascriptInterface;

import parsec.appexpert.AppConfig;
import parsec.appexpert.activity.MenuFragment;
import parsec.appexpert.activity.TipsActivity;
import parsec.appexpert.share.ShareSender;
import parsec.appexpert.utils.Analytics;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.LoginHelper;

public class WebActionView$ShareInterface {
    final WebActionView webActionView;

    public WebActionView$ShareInterface(WebActionView webActionView) {
        this.webActionView = webActionView;
    }

    @JavascriptInterface
    public void share2mm(String url, String title,
                         String description, int shareType, int shareTarget) {
        if (!this.webActionView.isOwnPage()) {
            return;
        }
        // A shareType of 1 logs the friend event; any other value, such as 0 or 2, logs the other
        // event, while shareType itself still goes unchanged to ShareSender.
        if (shareType == 1) {
            Analytics.onEvent(this.webActionView.context, "WalkActivity_Click_share_weixin_friend");
        } else {
            Analytics.onEvent(this.webActionView.context, "WalkActivity_Click_share_weixin_Friendster");
        }
        // shareTarget is only recorded here, as a string scene; it is not passed to ShareSender.
        this.webActionView.shareToWeixin(shareTarget);
        Bitmap bitmap = null;
        try {
            // The icon comes from the package set by setShareInfo; if that package is not
            // installed or the icon is not a BitmapDrawable, bitmap stays null and the share is
            // still sent.
            PackageManager packageManager = this.webActionView.context.getPackageManager();
            Drawable iconDrwbl = packageManager.getApplicationInfo(
                    this.webActionView.packageName, 0).loadIcon(packageManager);
            if (iconDrwbl instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) iconDrwbl).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A failed app registration is swallowed so the send below is still tried.
            try {
                AppUtils.registerApp(this.webActionView.context, AppConfig.WEIXIN_APP_ID);
            } catch (Exception e2) {
            }
            ShareSender.send(this.webActionView.context.getApplicationContext(), url, title,
                    description, bitmap, shareType);
            // The runnable is posted only if send returned without throwing.
            this.webActionView.handler.post(new SharePostRunnable(this));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showScore(int score) {
        try {
            MenuFragment.instance.showScore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showShare(String url, String title, String description) {
        if (!this.webActionView.isOwnPage()) {
            return;
        }
        // Each of url, title and description goes through a_2.a and its result is rebuilt as a
        // String before it reaches LoginHelper.showTips.
        try {
            new com.tencent.mm.a.a_2();
            String param = new String(com.tencent.mm.a.a_2.a(url));
            new com.tencent.mm.a.a_2();
            String title1 = new String(com.tencent.mm.a.a_2.a(title));
            new com.tencent.mm.a.a_2();
            String desc = new String(com.tencent.mm.a.a_2.a(description));
            LoginHelper.showTips(this.webActionView.context, true, 16,
                    param, title1, desc);
            // The view is stored in the static TipsActivity field before it is hidden, and it
            // stays there afterward.
            TipsActivity.webActionView = this.webActionView;
            this.webActionView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
