/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent pass the launching intent to
 * api.handleIntent, which calls back into onReq or onResp. A type 3 request shows JiajiaView
 * inside this activity group. A response shows a toast for its error code, broadcasts on success
 * and closes the activity. Resume and pause report page timing to analytics.
 */
package parsec.appexpert.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import parsec.appexpert.R;
import parsec.appexpert.actionview.JiajiaView;
import parsec.appexpert.activity.BaseActivityGroup;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.ToastUtils;

public class WXEntryActivity extends BaseActivityGroup implements IWXAPIEventHandler {

    /**
     * Created in onCreate with the app id from resources; onNewIntent uses it, so it must already
     * exist when a new intent arrives.
     */
    private IWXAPI api;

    @Override
    public final void onReq(BaseReq arg0) {

        // Only request type 3 is handled; any other type leaves the activity with no content view.
        switch (arg0.getType()) {
            case 3:
                //打开嘉家页面
                Intent intent = new Intent(this, JiajiaView.class);
                // Copies all extras from the intent that opened this activity, so JiajiaView sees
                // the same data plus a flag saying it was opened from WeChat.
                intent.putExtras(this.getIntent());
                intent.putExtra("EXTRA_FROM_WX", true);

                // Starts JiajiaView as a child activity keyed by its class name and uses its decor
                // view as this activity's content.
                Window subActivity = this.getLocalActivityManager().startActivity(JiajiaView.class.getName(), intent);
                setContentView(subActivity.getDecorView());
                break;

            default:
                break;
        }
    }

    @Override
    public final void onResp(BaseResp resp) {
        // The 0 is never shown; every branch of the switch replaces it with a string resource.
        int result = 0;

        switch (resp.errCode) {
            case 0:
                result = R.string.errcode_success;
                //分享成功，发送广播通知
                Intent intent = new Intent("parsec.appexpert.action.ACTION_SHARE_WX_SUCCEED");
                // The broadcast goes out before the toast and finish, so listeners learn of the
                // share even though this activity closes right after.
                sendBroadcast(intent);
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case -4:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        ToastUtils.showToast3(this, result);
        // Closes on every outcome; this activity only exists to relay the result.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.WEIXIN_APP_ID), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as the extras copy in onReq,
        // see this intent rather than the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.onPageEnd(this, getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.onPageStart(this, getClass().getName());
    }


}
