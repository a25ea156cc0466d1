/*
 * Builds the sliding menu list: a header with the user's name, score, avatar and background, then
 * the menu entries chosen by the feature flag. onAttach stores the activity and onCreateView
 * inflates the header and registers a content observer. onActivityCreated fills the entries and
 * clamps the saved position, and onResume refreshes the header from the stored account.
 * dispatchMenuItem routes taps to whichever host activity is attached, and onDestroyView
 * unregisters the observer registered in onCreateView.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.chat.FaceItem;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.RegisterTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.ImageUrlUtils;
import parsec.appexpert.utils.views.CustomImageView;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class MenuFragment extends ListFragment {
	static final String TAG = MenuFragment.class.getSimpleName();
	public static MenuFragment instance = null;
	/**
	 * Index of the selected entry. It is restored in onCreateView, clamped in onActivityCreated
	 * and saved in onSaveInstanceState.
	 */
	int position = 0;

	private ArrayList items;
	MenuAdapter adapter;

	Handler handler = new Handler();
	private ContentObserver observer = new MenuObserver(this);
	Activity activity;
	private TextView nameView;
	private TextView scoreView;
	private TextView loginView;
	private ImageView avatarView;
	private CustomImageView backgroundView;

	/**
	 * Forwards the tapped item to MenuActivity.selectMenuItem or to JiajiaMenuActivity.selectPage,
	 * depending on the host type. With no attached activity, nothing happens.
	 */
	static void dispatchMenuItem(MenuFragment fragment, FaceItem item) {
		if (fragment.activity != null) {
			if (fragment.activity instanceof MenuActivity) {
				((MenuActivity) fragment.activity).selectMenuItem(item);
			}
			if (fragment.activity instanceof JiajiaMenuActivity) {
				((JiajiaMenuActivity) fragment.activity).selectPage(item);
			}
		}
	}

	/**
	 * When logged in, it hides the login link, shows the name, shows the score only when the
	 * feature flag is off, and starts a new user-info request. When logged out, it shows the login
	 * link, a default avatar and the first built-in background.
	 */
	public final void refreshUserInfo() {
		if (AccountStorage.isLoggedIn()) {
			Account account = AccountStorage.loadAccount();
			loginView.setVisibility(View.GONE);
			nameView.setVisibility(View.VISIBLE);
			if (!AppConfig.featureUnlocked) {
				scoreView.setVisibility(View.VISIBLE);
			}
			nameView.setText(account.nickname);
			updateScore();
			requestUserInfo();
			if (!TextUtils.isEmpty(account.avatarUrl)) {
				// The avatar's tag holds the URL last loaded into it, so a refresh with the same
				// URL skips reloading. A null tag, as the logged-out branch leaves it, always
				// loads.
				if (avatarView.getTag() != null) {
					if (!avatarView.getTag().toString().equals(account.avatarUrl))
						com.a.a.b.f.a().a(ImageUrlUtils.toNormalImageUrl(account.avatarUrl), avatarView, ImageOptions.pictureRoundOptionsAlt);
				} else {
					com.a.a.b.f.a().a(ImageUrlUtils.toNormalImageUrl(account.avatarUrl), avatarView, ImageOptions.pictureRoundOptionsAlt);
				}
				avatarView.setTag(account.avatarUrl);
			}

			// A value accepted by AppUtils2.isHttpUrl loads from the network. Otherwise a value
			// starting with userbg_2.jpg picks the second built-in background, and anything else
			// falls back to the first one, such as an empty string or userbg_1.jpg.
			if ((!TextUtils.isEmpty(account.bgImg)) && (AppUtils2.isHttpUrl(account.bgImg)))
				com.a.a.b.f.a().a(ImageUrlUtils.toNormalImageUrl(account.bgImg), backgroundView, ImageOptions.plainOptions);
			else if ((!account.bgImg.startsWith("userbg_1.jpg")) && (account.bgImg.startsWith("userbg_2.jpg")))
				backgroundView.setImageResource(R.drawable.userbg_2);
			else
				backgroundView.setImageResource(R.drawable.userbg_1);
		}
		else {
			loginView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.GONE);
			scoreView.setVisibility(View.GONE);
			avatarView.setImageResource(R.drawable.icon_picture2);
			avatarView.setTag(null);
			loginView.setOnClickListener(new MenuAvatarLoginClickListener(this));
			backgroundView.setImageResource(R.drawable.userbg_1);
		}
		backgroundView.invalidate();
	}

	public final void requestUserInfo()
	{
		// Runs RegisterTask with the current account id as the second argument and four empty
		// strings after it; CopyResultCallback handles the result.
		TaskExecutor.execute(new RegisterTask(activity, new CopyResultCallback(this, (byte)0)), new String[] { "0", AccountStorage.getAccountId(), "", "", "", "" });
	}

	public final void updateScore()
	{
		String score = AppPrefs.getScore();

		// An empty stored score leaves the text unchanged. Otherwise it shows the localized score
		// label, a space and the value, such as the label followed by " 120".
		if (!TextUtils.isEmpty(score)) {
			String userScore = activity.getResources().getString(R.string.score) + " " + score;
			scoreView.setText(userScore);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		AppUtils2.logDebug(TAG, "Fragment-->onActivityCreted");
		super.onActivityCreated(savedInstanceState);

		items = new ArrayList();
		// The feature flag picks one of two fixed lists: five entries when it is set, six when it
		// is clear.
		if (AppConfig.featureUnlocked) {
			items.add(new FaceItem(activity.getString(R.string.menu_expression), R.drawable.menu_expression));
			items.add(new FaceItem(activity.getString(R.string.menu_voice_joke), R.drawable.menu_voice_joke));
			items.add(new FaceItem(activity.getString(R.string.menu_colorful), R.drawable.menu_colorful));
			items.add(new FaceItem(activity.getString(R.string.menu_joke), R.drawable.menu_joke));
			items.add(new FaceItem(activity.getString(R.string.menu_jiajia_setting), R.drawable.menu_jiajia_setting));
		} else {
			items.add(new FaceItem(activity.getString(R.string.menu_game), R.drawable.menu_game));
			items.add(new FaceItem(activity.getString(R.string.menu_union), R.drawable.menu_guild));
			items.add(new FaceItem(activity.getString(R.string.menu_friend), R.drawable.menu_friend));
			items.add(new FaceItem(activity.getString(R.string.menu_walkthrough), R.drawable.menu_walkthrough));
			items.add(new FaceItem(activity.getString(R.string.menu_gift), R.drawable.menu_gift));
			items.add(new FaceItem(activity.getString(R.string.menu_setting), R.drawable.menu_setup));
		}
		adapter = new MenuAdapter(this, activity, items);
		setListAdapter(adapter);

		// A restored index outside the adapter's range resets to 0. With 5 entries, a saved 5
		// becomes 0.
		if ((position < 0) || (position > adapter.getCount() - 1))
			position = 0;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Stored here because onCreateView and onActivityCreated, which run later, read it.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils2.logDebug(TAG, "Fragment-->onCreateView");
		// Restores the index before onActivityCreated clamps it against the new list.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
		}

		View top = inflater.inflate(R.layout.menu_head, null);
		top.findViewById(R.id.userFront).bringToFront();
		nameView = ((TextView)top.findViewById(R.id.name));
		scoreView = ((TextView)top.findViewById(R.id.score));
		loginView = ((TextView)top.findViewById(R.id.login));
		avatarView = ((ImageView)top.findViewById(R.id.avatar));
		backgroundView = ((CustomImageView)top.findViewById(R.id.userBg));
		avatarView.setOnClickListener(new MenuAvatarClickListener(this));
		if (AppConfig.featureUnlocked) {
			scoreView.setVisibility(View.GONE);
		} else {
			scoreView.setOnClickListener(new MenuPrivilegeClickListener(this));
			nameView.setOnClickListener(new MenuSpecialClickListener(this));
		}

		// Published as the static instance only after the header views exist.
		instance = this;

		View window = inflater.inflate(R.layout.menu_list, null);
		((ListView)window.findViewById(android.R.id.list)).addHeaderView(top);
		try {
			// Watches NotifierProvider.CONTENT_URI and its descendants. A failure is printed so
			// the view is still returned.
			if (activity != null)
				activity.getContentResolver().registerContentObserver(NotifierProvider.CONTENT_URI, true, observer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return window;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (activity != null)
				activity.getContentResolver().unregisterContentObserver(observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		AppUtils2.logDebug(TAG, "Fragment-->onResume");
		// Runs after onCreateView, so the header views are set when the account is read.
		refreshUserInfo();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		AppUtils.logMessage("onSaveInstanceState:" + getClass().getName());
		outState.putInt("position", position);

		super.onSaveInstanceState(outState);
	}
}
