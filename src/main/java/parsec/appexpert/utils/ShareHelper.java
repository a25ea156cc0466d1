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
     * @param shareType 分享类型
     * @param platform  平台名称
     * @param appId     应用id
     * @param guildId   公会id
     * @param showToast 是否显示分享成功Toast
     */
    public static void share(final Context context, final String shareType, final String platform, final String appId, final String guildId, final boolean showToast) {
        if (!AccountStorage.isLoggedIn()) {
            return;
        }
        try {
            ShareRequest request = new ShareRequest(context, new ShareCallback(context, showToast, platform));
            TaskExecutor.execute(request,
                    new String[]{shareType, appId, guildId, platform});
        } catch (Exception e) {
            return;
        }
    }
}
