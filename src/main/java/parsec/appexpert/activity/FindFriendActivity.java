/*
 * Offers three ways to find friends: search by a typed number, sign in through Weibo, or share to
 * other platforms. Listener classes call the static helpers; checkInput guards searchFriend, which
 * runs AccountLoginTask with the number and "1" and hands the result to FindFriendAddCallback.
 * Weibo sign-in stores its WeiboLogin in loginHelper so onActivityResult can forward the
 * authorization result to it. The header shows the stored account id when one exists.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import parsec.appexpert.R;
import parsec.appexpert.login.LoginBase;
import parsec.appexpert.login.WeiboLogin;
import parsec.appexpert.task.AccountLoginTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.ShareHelper;

public class FindFriendActivity extends BaseActivity {
    private Button findButton;
    LoginBase loginHelper;
    EditText wanyouNoInput;
    private String logTag = FindFriendActivity.class.getName();

    /**
     * True only for non-empty text; empty text shows a short toast and refocuses the field.
     * Whitespace counts as text, so " " returns true.
     */
    static boolean checkInput(FindFriendActivity activity) {
        boolean valid = false;
        if (TextUtils.isEmpty(activity.wanyouNoInput.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), R.string.failedNum, 0).show();
            activity.wanyouNoInput.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    static void searchFriend(FindFriendActivity activity) {
        // searchFriend itself does not check the field; checkInput is the guard.
        String number = activity.wanyouNoInput.getText().toString();
        TaskExecutor.execute(new AccountLoginTask(activity.getApplicationContext(), new FindFriendAddCallback(activity, activity)),
                new String[]{number, "1"});
    }

    static void startThirdPartyLogin(FindFriendActivity activity) {
        activity.loginHelper = new WeiboLogin(activity, new FindFriendHandler(activity));
        activity.loginHelper.authorize(false);
    }

    /**
     * Copies the four share fields of the ShareConfig singleton into a new Bundle under fixed
     * keys.
     */
    static Bundle buildShareBundle(FindFriendActivity activity) {
        ShareConfig config = ShareConfig.getInstance(activity.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("title", config.shareTitle);
        bundle.putString("imageUrl", config.shareImageUrl);
        bundle.putString("targetUrl", config.shareTargetUrl);
        bundle.putString("summary", config.shareSummary);
        return bundle;
    }

    public final void shareTo(String platform) {
        ShareHelper.share(this, "1", platform, "", "", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // loginHelper stays null until Weibo sign-in starts, so results from other launches go
        // only to super.
        if (this.loginHelper != null) {
            Log.v(this.logTag, "loginCallBack");
            this.loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friend);
        TextView centerHeader = (TextView) findViewById(R.id.header_center);
        TextView leftHeader = (TextView) findViewById(R.id.header_left);
        TextView rightHeader = (TextView) findViewById(R.id.header_right);
        TextView headerWanyouNo = (TextView) findViewById(R.id.header_WanyouNo);
        centerHeader.setVisibility(View.VISIBLE);
        centerHeader.setText(getString(R.string.findFriendTitel));
        // Both the stored account and its id must be non-null; otherwise the number label keeps
        // its layout state.
        if (AccountStorage.loadAccount() != null && AccountStorage.getAccountId() != null) {
            headerWanyouNo.setText(getString(R.string.wanyouNo, new Object[]{AccountStorage.getAccountId()}));
            headerWanyouNo.setVisibility(View.VISIBLE);
        }
        leftHeader.setVisibility(View.VISIBLE);
        leftHeader.setBackgroundResource(R.drawable.header_return);
        leftHeader.setText("");
        leftHeader.setOnClickListener(new FindFriendBackClickListener(this));
        rightHeader.setVisibility(View.INVISIBLE);
        this.findButton = (Button) findViewById(R.id.btnfind);
        this.wanyouNoInput = (EditText) findViewById(R.id.edtWanyouNo);
        this.findButton.setOnClickListener(new FindFriendAddClickListener(this));
        findViewById(R.id.tvWeibo).setOnClickListener(new WeiboFriendClickListener(this));
        findViewById(R.id.tvWeixin).setOnClickListener(new WeixinFriendClickListener(this));
        findViewById(R.id.tvQQ).setOnClickListener(new QqFriendClickListener(this));
        findViewById(R.id.tvPlayer).setOnClickListener(new PlayerRecommendClickListener(this));
    }
}
