/*
 * Dialog-styled screen that offers to share the ShareContent from the "EXTRA_CHANGBALINK" extra
 * through a ShareHelper bound to the share view. The close button, the back key and a touch
 * outside the window all finish it. Activity results are forwarded to the ShareHelper, and the
 * title and message views are filled only when their strings are non-empty.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.login.ShareHelper;
import parsec.appexpert.model.ShareContent;

public class FriendBringTopActiviity extends BaseActivity {
    View closeButton;
    ShareContent tortavioLink;
    String message;
    public ShareHelper sharePresenter;
    View shareView;
    String title;
    TextView messageView;
    TextView titleView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // sharePresenter is set in onCreate; before that, results go only to super.
        if (this.sharePresenter != null) {
            this.sharePresenter.forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_friend_bring_top);
        this.tortavioLink = (ShareContent) getIntent().getSerializableExtra("EXTRA_CHANGBALINK");
        this.titleView = (TextView) findViewById(R.id.title);
        this.messageView = (TextView) findViewById(R.id.message);
        this.closeButton = findViewById(R.id.butn_close);
        this.shareView = findViewById(R.id.shareToFriend);
        this.sharePresenter = new ShareHelper(this, this.shareView, 8);
        this.sharePresenter.setLinkInfo("6", null, null);
        this.sharePresenter.setTortavioLink(this.tortavioLink);
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
            this.messageView.setVisibility(View.VISIBLE);
        }
        this.closeButton.setOnClickListener(new FriendBringTopClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean z = true;
        switch (keyCode) {
            // Back finishes directly and returns true, so the default back handling does not run.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                z = super.onKeyDown(keyCode, event);
                break;
        }
        return z;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean z = true;
        // Action 0 is ACTION_DOWN. With a slop of 8 and a window 600 wide, x = -5 counts as inside
        // and x = -9 as outside.
        if (event.getAction() == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
            View decorView = getWindow().getDecorView();
            // A touch outside the window bounds closes the dialog-style activity
            boolean inside = x >= (-slop) && y >= (-slop) && x <= decorView.getWidth() + slop && y <= decorView.getHeight() + slop;
            if (!inside) {
                finish();
                return z;
            }
        }
        // Inside touches and every other action get the default handling.
        z = super.onTouchEvent(event);
        return z;
    }
}
