package parsec.appexpert.utils;

import android.content.Context;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.task.ShareRequest;

/**
 * 分享发布工具类
 */
public final class ShareHelper {
    /**
     * 分享到其他平台
     *
     * @param context   上下文
     * @param shareC    分享内容
     * @param platform  平台名称
     * @param imagePath 分享的网络图片
     * @param showToast 是否显示分享成功Toast
     */
    public static void share(final Context context, final String shareC, final String platform, final String imagePath, final String targetUrl, final boolean showToast) {
        if (!AccountStorage.isLoggedIn()) {
            return;
        }
        try {
            ShareRequest request = new ShareRequest(context, new ShareCallback(context, showToast, platform));
            TaskExecutor.execute(request,
                    new String[]{shareC, imagePath, targetUrl, platform});
        } catch (Exception e) {
            return;
        }
    }
}
