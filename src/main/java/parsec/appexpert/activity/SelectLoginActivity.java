/*
 * Offers the login choices. onCreate wires one click listener to each of five buttons, hides some
 * of them according to AppConfig flags, and uses the EXTRA_LOGIN_SHOWMAIN extra to decide whether
 * the header back button appears. Whatever LoginBase is stored in loginCallback receives the
 * forwarded activity results. The static activity field exposes the instance from onCreate until
 * onDestroy. Pressing the back key goes through notifyLoginCancelled, which posts a message to the
 * application's main handler before the screen finishes.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.login.LoginBase;

public class SelectLoginActivity extends BaseActivity {
	String logTag = "parsec.appexpert.activity.RegLoginActivity";

	/**
	 * Read from the intent in onCreate; when true the header back button is hidden and gets no
	 * listener.
	 */
	public boolean showMain = false;
	public LoginBase loginCallback;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is live and
	 * readers must check it.
	 */
	public static Activity activity = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no callback stored, results are handled only by the superclass.
		if (loginCallback != null) {
			Log.v(logTag, "loginCallBack");
			loginCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	Handler loginHandler = new SelectLoginHandler(this);
	
	/**
	 * Does nothing when GlobalApplication.mainHandler is null, so in that case no cancel message
	 * is sent.
	 */
	static void notifyLoginCancelled(){
		if (GlobalApplication.mainHandler != null) {
			GlobalApplication.mainHandler.sendEmptyMessage(-2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_selectlogin);
		showMain = getIntent().getBooleanExtra("EXTRA_LOGIN_SHOWMAIN", false);

		TextView header_center = (TextView)this.findViewById(R.id.header_center);
		TextView header_left = (TextView)this.findViewById(R.id.header_left);
		TextView header_right = (TextView)this.findViewById(R.id.header_right);
		
		header_center.setVisibility(View.VISIBLE);
		header_center.setText(R.string.app_name);
		
		if (!showMain) {
			header_left.setOnClickListener(new SelectLoginBackClickListener(this));
		} else {
			header_left.setVisibility(View.INVISIBLE);
		}
		
		header_right.setVisibility(View.INVISIBLE);
		
		View btnNewUser = (View)findViewById(R.id.btnNewUser);
		btnNewUser.setOnClickListener(new MailRegisterClickListener(this));
		
		View btnWeibo = (View)findViewById(R.id.btnWeibo);
		btnWeibo.setOnClickListener(new WeiboLoginClickListener(this));
		
		View btnTortaVio = (View)findViewById(R.id.btnTortaVio);
		btnTortaVio.setOnClickListener(new DefaultLoginClickListener(this));
		
		View btnQQ = (View)findViewById(R.id.btnQQ);
		btnQQ.setOnClickListener(new QqLoginClickListener(this));
		
		View btnMailLogin = (View)findViewById(R.id.btnMailLogin);
		btnMailLogin.setOnClickListener(new UserLoginClickListener(this));
		
		// Both checks can apply. featureLocked with featureActive hides three buttons, and
		// featureUnlocked alone hides TortaVio; hiding a view twice has no further effect.
		if(AppConfig.featureLocked&&AppConfig.featureActive){
			findViewById(R.id.btnQQ).setVisibility(View.GONE);
			findViewById(R.id.btnTortaVio).setVisibility(View.GONE);
			findViewById(R.id.btnWeibo).setVisibility(View.GONE);
		}
		
		if(AppConfig.featureUnlocked){
			findViewById(R.id.btnTortaVio).setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The cancel message is sent before finish, and the key event still reaches the
			// superclass afterwards.
			notifyLoginCancelled();
			finish();
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	
}
