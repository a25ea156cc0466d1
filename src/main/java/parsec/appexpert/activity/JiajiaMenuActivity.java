/*
 * Hosts the main screen: a sliding side menu plus a ViewPager of menu fragments built by
 * MenuPagerAdapter. onCreate registers an AdsReceiver for the rebuild-ads broadcast, which
 * onDestroy unregisters. It starts the update check, init and sync tasks, puts a MenuFragment into
 * menu_frame on first creation, and sets up the menu and pager. selectPage switches pages, stops
 * voice playback and refreshes the page's fragment after 100 ms. The static instance is set in
 * onCreate, and the back key's exit message uses it. Finishing needs a second back press while
 * exitPending is still set.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import parsec.appexpert.CustomActionLoader;
import parsec.appexpert.R;
import parsec.appexpert.chat.FaceItem;
import parsec.appexpert.fragment.MenuSettingFragment;
import parsec.appexpert.task.InitTask;
import parsec.appexpert.task.SyncTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.task.UpdateCheckTask;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.audio.VoicePlayer;

public class JiajiaMenuActivity extends SlidingFragmentActivity {
	boolean hasMenuFrame = false;
	public static JiajiaMenuActivity instance = null;
	ViewPager pager;
	private MenuPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_pager);
		JiajiaMenuActivity.instance = this;

		// 批量广告推送广播
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("parsec.appexpert.action.REBUILD_ADS");

			pushReceiver = new AdsReceiver(this);

			registerReceiver(pushReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 初始化信息
		if (getIntent().getIntExtra("EXTRA_UPDATE_ALL", 1) == 1) {
			CustomActionLoader.fetchMetaData();
		}

		// 软件升级检测
		TaskExecutor.execute(new UpdateCheckTask(this, false));
		// 初始化任务
		TaskExecutor.execute(new InitTask(this), new Object[0]);

		// 同步数据
		RebuildAdsCallback rebuildAdsCallback = new RebuildAdsCallback(this);
		// The sync results go to RebuildAdsCallback.
		SyncTask syncTask = new SyncTask(this, rebuildAdsCallback);
		TaskExecutor.execute((AsyncTask) syncTask, new Object[0]);

		// After a restore, the fragment manager already holds the previous menu fragment, so it is
		// added only on first creation.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			MenuFragment mFrag = new MenuFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		}

		// 判断是否有菜单
		if (findViewById(R.id.menu_frame) == null) {
			hasMenuFrame = false;

			// 自定义的布局
			this.a_();

			a.a.a(true);
			a.a.b(1);
		} else {
			hasMenuFrame = true;

			// 自定义的布局
			View v = new View(this);
			setBehindContentView(v);

			a.a.a(false);
			a.a.b(2);
		}

		SlidingMenu sm = a.a;

		sm.i();
		sm.j();
		sm.c(R.drawable.shadow);
		sm.a((float) 0.25);
		sm.b((float) 0.25);

		this.pager = (ViewPager) findViewById(R.id.pager);

		this.pagerAdapter = new MenuPagerAdapter(this,
				getSupportFragmentManager());

		this.pager.removeAllViews();
		// The pager keeps up to four pages on each side of the current one alive. This lets
		// findPagerFragment still find fragments such as page 4.
		this.pager.setOffscreenPageLimit(4);
		this.pager.setOnTouchListener(new ConsumeTouchListener(this));
		this.pager.setAdapter(this.pagerAdapter);
	}

	/** The sliding menu of this screen. */
	final SlidingMenu getMenu() {
		return a.a;
	}

	public final void selectPage(FaceItem i) {
		// The FaceItem's count is used as the page index.
		pager.setCurrentItem(i.count);
		VoicePlayer.stopAll();

		BaseMenuFragment fragment = (BaseMenuFragment) AppUtils
				.findPagerFragment(this, pager, i.count);

		// The refresh runs 100 ms after the page switch rather than immediately.
		new Handler().postDelayed(new RefreshFragmentRunnable(this, fragment),
				100);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtils.onPageEnd(this, this.getClass().getName());
		VoicePlayer.stopAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtils.onPageStart(this, this.getClass().getName());
	}

	/**
	 * 批量广告推送广播
	 */
	AdsReceiver pushReceiver = null;

	@Override
	protected void onDestroy() {
		// 取消广告推送广播
		try {
			if (pushReceiver != null) {
				unregisterReceiver(pushReceiver);

				// Cleared after unregistering, so a later pass does not unregister the same
				// receiver again.
				pushReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.c();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppUtils.logDebugMessage("MenuActivity", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// Results are passed on only to the fragment at page 4, and only when it is a
			// MenuSettingFragment. Any error from that lookup is printed, not thrown.
			BaseMenuFragment fragment = (BaseMenuFragment) AppUtils
					.findPagerFragment(this, pager, 4);

			if (fragment != null) {
				if (fragment instanceof MenuSettingFragment) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set by the first back press that shows the exit message; ResetFlagRunnable is posted 1500 ms
	 * later.
	 */
	boolean exitPending = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key and the back key return this flag. All other keys take the base class
		// result.
		boolean stop = true;
		SlidingMenu sm = a.a;

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (sm != null) {
				sm.f();
			}

			break;
		case KeyEvent.KEYCODE_BACK:
			// When g() is false, back calls f() and returns false without counting toward exit.
			if (sm != null && !sm.g()) {
				sm.f();

				stop = false;

				break;
			}
			if (sm != null && sm.g()) {
				// A second back press while exitPending is still set finishes the activity.
				if (this.exitPending) {
					finish();
				} else {
					AppUtils.showExitMessage(JiajiaMenuActivity.instance);

					exitPending = true;
					(new Handler()).postDelayed(new ResetFlagRunnable(this),
							1500);
				}
			}

			break;
		default:
			stop = super.onKeyDown(keyCode, event);
			break;
		}

		return stop;
	}
}
