/*
 * Handles the outcome of a share request. On success it caches the returned score, may show a logo
 * toast with the server's tip, and refreshes the menu's score. Success and failure toasts appear
 * only when showToast is set and the platform is weibo.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import parsec.appexpert.R;
import parsec.appexpert.activity.MenuFragment;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.ScoreTip;
import parsec.appexpert.task.TaskListener;

/**
 * 分享回调类
 */
final class ShareCallback extends TaskListener {

    final Context context;
    final boolean showToast;
    final String platform;

    ShareCallback(Context context, boolean showToast, String platform) {
        this.context = context;
        this.showToast = showToast;
        this.platform = platform;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result must be a ScoreTip or null; any other type throws ClassCastException here.
        final ScoreTip scoreTip = (ScoreTip) obj;
        if (scoreTip != null) {
            if (!TextUtils.isEmpty(scoreTip.score)) {// 更新本地积分缓存
                AppPrefs.setScore(scoreTip.score);
            }
            // The tip toast is not shown while either AppConfig flag, featureUnlocked or
            // featureActive, is set.
            if (scoreTip != null && !TextUtils.isEmpty(scoreTip.tips) && !AppConfig.featureUnlocked && !AppConfig.featureActive) {
                ToastUtils.showLogoToast(context, Toast.LENGTH_SHORT, R.drawable.icon_gold_share, scoreTip.tips, new String());
            }

            // MenuFragment.instance must be set whenever a non-null result arrives.
            MenuFragment.instance.updateScore();
        }
        if (showToast) {
            if (platform.equals("weibo")) {
                ToastUtils.showToast2(context, R.string.share_succeed);
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        if (showToast) {
            // The message is built by AppUtils2.getErrorMessage from the error together with the
            // share_failed resource.
            if (platform != null && platform.equals("weibo")) {
                String weiboShareError = AppUtils2.getErrorMessage(context, error,
                        R.string.share_failed);
                ToastUtils.showToast(context, weiboShareError);
            }
        }
    }
}
