/*
 * Turns one screen into either a login form or a registration form, depending on whether the
 * launching intent carries a non-empty register flag. onCreate fills in the header, fields, focus
 * and listeners. The listener classes get this activity and call the static doLogin and
 * checkLoginResult, which read and write its package-visible fields. doLogin checks the two fields
 * and then hands an Account to a background login task, and checkLoginResult turns that task's
 * result into success or a failure toast.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;

import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.activity.LoginTask;
import parsec.appexpert.task.StoreNamedTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AesEncrypter;

public class LoginActivity extends BaseActivity {
	private final String logTag = LoginActivity.class.getName();
	
	/**
	 * Copied from the EXTRA_LOGIN_SHOWMAIN extra, and false when the extra is absent.
	 */
	public boolean showMain = false;

	EditText userNameEdit;
	EditText passwordEdit;
	/**
	 * userName and password stay null until doLogin copies them from the edit fields, which it
	 * does again on every attempt.
	 */
	String userName = null;
	String password = null;
	/**
	 * Any non-empty value switches on registration mode: a different title, password hint and
	 * button text, and a hidden retrieve-password link.
	 */
	String registerFlag;
	
	private TextView loginButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.activity_login); 
		
		showMain = getIntent().getBooleanExtra("EXTRA_LOGIN_SHOWMAIN", false);
		registerFlag = getIntent().getStringExtra("EXTRA_MSG_REGISTER_FLAG");
		
		findViewById(R.id.tvRetrPassword).setOnClickListener(new ForgetPasswordClickListener(this));
		
		TextView titleTxt = (TextView)findViewById(R.id.header_center);
		TextView backTxt = (TextView) findViewById(R.id.header_left);
		TextView skipTxt = (TextView)findViewById(R.id.header_right);
		
		titleTxt.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(registerFlag)) {
			titleTxt.setText(R.string.regTitle);
			findViewById(R.id.tvRetrPassword).setVisibility(View.GONE);
		}
		else
			titleTxt.setText(R.string.Logintitle);
		
		
		backTxt.setVisibility(View.VISIBLE);
		backTxt.setBackgroundResource(R.drawable.header_return);
		backTxt.setText("");
		
		backTxt.setOnClickListener(new LoginBackClickListener(this));
		
		
		skipTxt.setVisibility(View.INVISIBLE);
		
		userNameEdit = (EditText)findViewById(R.id.edtUserName);
		passwordEdit = (EditText)findViewById(R.id.edtPassword);
		loginButton = (TextView)findViewById(R.id.btnLogin);

		// In registration mode focus starts on the user name. In login mode the saved username
		// from AppPrefs is prefilled and focus moves to the password, unless no username is saved.
		if (!TextUtils.isEmpty(registerFlag)) {
			passwordEdit.setHint(R.string.regPsw);
			loginButton.setText(R.string.regcomplete);
			userNameEdit.requestFocus();
		}
		else {
			final String acc = AppPrefs.getUsername();
			if (!TextUtils.isEmpty(acc)) {
				userNameEdit.setText(acc);
				passwordEdit.requestFocus();
			}
			else {
				userNameEdit.requestFocus();
			}
			passwordEdit.setHint(R.string.passwordHint);
			loginButton.setText(R.string.ok);
		}
		passwordEdit.setOnKeyListener(new EnterKeyListener(this));
		loginButton.setOnClickListener(new LoginButtonListener(this));
		
		// The handler is created on the thread running onCreate, so KeyboardRunnable runs there
		// about 500 ms later and receives this activity.
		new Handler().postDelayed(new KeyboardRunnable(this), 500);
	}
	
	// Returns true when the server accepted the login; otherwise shows the failure message.
	static boolean checkLoginResult(LoginActivity activity, Account result) {
		boolean success = false;
		// A null result gets a generic failure text. flags -99 shows the server's own
		// message, which travels in city. Any other non-null result counts as success.
		if (result == null) {
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.login_failed2),
					Toast.LENGTH_SHORT).show();
		}
		else if (result.flags == -99) {
			Toast.makeText(activity, result.city, Toast.LENGTH_SHORT).show();
			activity.userNameEdit.requestFocus();
		}
		else {
			success = true;
		}
		return success;
	}
	
	/**
	 * The user name is checked first and the password only after it. The first empty field gets a
	 * toast and focus and stops the attempt, so with an empty name the password field is never
	 * read.
	 */
	static void doLogin(LoginActivity activity) {
		activity.userName = activity.userNameEdit.getText().toString();
		boolean valid;
		if (TextUtils.isEmpty(activity.userName)) {
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.failed_name),
					Toast.LENGTH_SHORT).show();
			activity.userNameEdit.requestFocus();
			valid = false;
		}
		else {
			activity.password = activity.passwordEdit.getText().toString();
			if (TextUtils.isEmpty(activity.password)) {
				Toast.makeText(activity.getApplicationContext(),
						activity.getResources().getString(R.string.failed_password), Toast.LENGTH_SHORT).show();
				activity.passwordEdit.requestFocus();
				valid = false;
			}
			else {
				valid = true;
			}
		}
		if (valid) {
			Account account = new Account();
			account.email = activity.userName;
			// The typed password is stored twice: password holds the AesEncrypter output, and
			// coopPassword holds plain Base64 of its default-charset bytes. For example, "abc"
			// becomes "YWJj" followed by the newline that Base64.DEFAULT appends.
			account.password = AesEncrypter.encrypt(activity.password, "REPLACE_WITH_KEY");
			account.coopPassword = Base64.encodeToString(activity.password.getBytes(), Base64.DEFAULT);
			// LoginTask runs wrapped in StoreNamedTask on TaskExecutor, with the account and the
			// string "0" as its two Serializable arguments.
			TaskExecutor.execute(new StoreNamedTask(activity.getApplicationContext(), new LoginTask(activity)),
					new Serializable[]{account, String.valueOf(0)});
		}
	}
	
}
