/*
 * Shows a dialog layout that offers sharing. onCreate reads a ShareContent link and a time string
 * from the intent, fills the title and message, and sets up a ShareHelper on the share view with
 * that link. A CountdownThread created with the activity is started at the end of onCreate.
 * onDestroy interrupts that thread, clears running and drops uiHandler. Activity results go on to
 * the ShareHelper, and the back key or a touch outside the window closes the screen.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.login.ShareHelper;
import parsec.appexpert.model.ShareContent;
import parsec.appexpert.utils.ShareConfig;

public class SelfBringTopActiviity extends BaseActivity {
	public Handler uiHandler = new Handler();
	public ShareHelper shareHelper;
	/**
	 * Created with the activity and started once in onCreate; a Thread cannot be started twice, so
	 * onCreate must run only once per instance.
	 */
	public Thread worker = new CountdownThread(this);
	
	View shareView;
	TextView messageView;
	TextView timeView;
	TextView titleView;
	View closeButton;
	String lastBringTime;
	ShareContent tortavioLink;
	
	public boolean running = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(shareHelper != null){
			shareHelper.forwardActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_self_bring_top);

		tortavioLink = (ShareContent)getIntent().getSerializableExtra("EXTRA_CHANGBALINK");
		lastBringTime = getIntent().getStringExtra("EXTRA_LASTBRINGTIME");
		
		titleView = (TextView)findViewById(R.id.title);
		messageView = (TextView)findViewById(R.id.message);
		closeButton = (View)findViewById(R.id.butn_close);
		timeView = (TextView)findViewById(R.id.time);
		shareView = findViewById(R.id.shareToFriend);

		titleView.setText(R.string.dialog_bring_top_title);
		messageView.setText(ShareConfig.getInstance(GlobalApplication.instance).bringTopMessage);
		closeButton.setOnClickListener(new SelfBringTopCloseClickListener(this));
		
		shareHelper = new ShareHelper(this, shareView, 4);
		shareHelper.setLinkInfo("6", null, null);
		shareHelper.setTortavioLink(tortavioLink);
		this.worker.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, uiHandler is null and running is false; code that posts through uiHandler
		// from another thread must check it for null.
		this.worker.interrupt();
		this.running = false;
		this.uiHandler = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and reports the key as handled without calling the superclass;
		// every other key goes to the superclass.
		boolean result = true;
		switch (keyCode) {
		case  KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            // Touch coordinates are relative to the window, so a down event counts as outside only
            // beyond the edges plus the scaled slop. Example: slop 16 and width 300 give a limit
            // of 316, so x 320 closes the screen and x 310 does not.
            boolean outside = (x < -slop) || (y < -slop)
                    || (x > (decorView.getWidth()+slop))
                    || (y > (decorView.getHeight()+slop));
            if (outside) {
            	finish();
                return result;
            }
        } 
        
        result = super.onTouchEvent(event);
		return result;
	}
}
