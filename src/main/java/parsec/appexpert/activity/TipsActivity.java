/*
 * Shows a tip dialog in one of two modes, chosen by EXTRA_SCORE. In score mode the title and
 * content come from intent extras or fall back to ShareConfig, a ShareHelper is attached to the
 * share view and a close button is shown. Otherwise the newcomer title and
 * ShareConfig.newComerText appear with an OK button. The WebActionView stored in the static
 * webActionView is shown when the screen goes away, through finishAndShowPending from back or
 * onDestroy.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import parsec.appexpert.MFWebActionView;
import parsec.appexpert.R;
import parsec.appexpert.WebActionView;
import parsec.appexpert.login.ShareHelper;
import parsec.appexpert.utils.ShareConfig;

public class TipsActivity extends BaseActivity {
	/**
	 * Static and shared by all instances; finishAndShowPending shows it and then clears it, so
	 * each stored view is shown at most once.
	 */
	public static WebActionView webActionView;
	
	private String title;
	private String content;
	private String targetUrl;

	public static MFWebActionView mfWebActionView;

	public ShareHelper shareHelper;
	private Context context;
	private Boolean isScoreTip;
	private View shareView;  
	private int shareType = 0;
	
	private Boolean hasCustomTitle;

	/**
	 * A second call, as back followed by onDestroy makes, finds the field null and only repeats
	 * finish.
	 */
	final void finishAndShowPending() {
		finish();
		if (webActionView != null) {
			webActionView.show();
			webActionView = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(shareHelper != null){
			shareHelper.forwardActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		finishAndShowPending();
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);	
		isScoreTip = this.getIntent().getBooleanExtra("EXTRA_SCORE", false);
		context = this.getApplicationContext();
		shareType = this.getIntent().getIntExtra("EXTRA_ISSOMETYPE_SHARE", 0);
		hasCustomTitle = false;
		targetUrl = null;
		if(isScoreTip){  //打分
			String titleExtra = this.getIntent().getStringExtra("EXTRA_TITLE");
			String contentExtra = this.getIntent().getStringExtra("EXTRA_CONTENT");
			String targetUrlExtra = this.getIntent().getStringExtra("EXTRA_TARGETURL");
			
			if(TextUtils.isEmpty(titleExtra)){
				title = ShareConfig.getInstance(context).scoreTipTitle;
			}else{
				hasCustomTitle = true;
				title = titleExtra;
			}

			if(TextUtils.isEmpty(contentExtra)){
				content = ShareConfig.getInstance(context).scoreTipContent;

			}else{
				content = contentExtra;
			}

			if(!TextUtils.isEmpty(targetUrlExtra)){
				targetUrl = targetUrlExtra;
			}

			findViewById(R.id.shareToFriend).setVisibility(View.VISIBLE);
			shareView = findViewById(R.id.shareToFriend);
			shareHelper = new ShareHelper(this, shareView, shareType);
			shareHelper.setLinkInfo("1", null, null);
			// Only a title supplied by the caller switches to explicit share data built from
			// content, targetUrl and title. A default title uses the appShare type instead, even
			// when content or a URL was supplied.
			if(hasCustomTitle){
				shareHelper.setShareData(content, targetUrl, title, null); 
			}else {
				shareHelper.applyShareType("appShare");
			}

		}else{  //的点击新手必读,欢迎
			title = context.getResources().getString(R.string.new_comer);
			if(!TextUtils.isEmpty(ShareConfig.getInstance(context).newComerText)){
				content = ShareConfig.getInstance(context).newComerText;
			}else{
				// finish does not end onCreate, so the views below are still set up, with content
				// left null and the content text not set.
				finish();
			}
			findViewById(R.id.tipOk).setVisibility(View.VISIBLE);
		}
		TextView tipTitle = (TextView)findViewById(R.id.tipTitle);
		TextView tContent = (TextView)findViewById(R.id.tipContent);
		tContent.setMovementMethod(ScrollingMovementMethod.getInstance());  

		// Title and content are applied only when non-empty; otherwise the text from the layout
		// stays.
		if(!TextUtils.isEmpty(title)){
			tipTitle.setText(title);
		}

		if(!TextUtils.isEmpty(content)){
			tContent.setText(content);
		}
		// Score mode gets the close button and TipsDismissClickListener; the newcomer mode gets
		// the OK button and TipsConfirmClickListener.
		if(isScoreTip){
			TextView closebtn = (TextView)findViewById(R.id.tvClose);
			closebtn.setVisibility(View.VISIBLE);
			closebtn.setOnClickListener(new TipsDismissClickListener(this));
		}else{
			TextView btn = (TextView)findViewById(R.id.tipOk);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new TipsConfirmClickListener(this));
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs finishAndShowPending here too, so the pending view is shown however the screen
		// closes, not only on back.
		finishAndShowPending();
	}
}
