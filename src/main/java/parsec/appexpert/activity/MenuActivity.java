/*
 * Hosts the main screen, a ViewPager of menu pages next to a sliding side menu that MenuFragment
 * fills. onCreate registers the ads-rebuild receiver and starts the update, init and sync tasks.
 * It then picks the sliding-menu setup by whether R.id.menu_frame exists and attaches the pager
 * adapter; onDestroy unregisters the receiver. Menu taps reach selectMenuItem. Back presses use
 * exitPending, so a second press within 1500 ms finishes the activity.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.content.IntentFilter;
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
import parsec.appexpert.task.MenuBadgeTask;
import parsec.appexpert.task.SyncTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.task.UpdateCheckTask;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

public class MenuActivity extends SlidingFragmentActivity {
  public static MenuActivity instance = null;
  /**
   * True when the layout has R.id.menu_frame. It decides which sliding-menu setup onCreate applies
   * and how the back and menu keys behave.
   */
  boolean hasMenuFrame = false;
  /**
   * Set by the first back press that reaches the exit logic; while it is true, the next such press
   * calls finish().
   */
  boolean exitPending = false;
  ViewPager pager;
  private MenuPagerAdapter2 pagerAdapter;
  MenuAdsReceiver rebuildAdsReceiver;

  /**
   * Uses the item's count as the page index, so count 2 shows the third page. The fragment found
   * there gets a refresh posted 100 ms later and a MenuBadgeTask run with it as argument.
   */
  public final void selectMenuItem(FaceItem menuItem) {
    pager.setCurrentItem(menuItem.count);
    BaseMenuFragment fragment = (BaseMenuFragment) AppUtils.findPagerFragment(this, pager, menuItem.count);
    new Handler().postDelayed(new MenuFragmentRefreshRunnable(this, fragment), 100L);
    TaskExecutor.execute(new MenuBadgeTask(), new BaseMenuFragment[] { fragment });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    AppUtils.logDebugMessage("MenuActivity", "onActivityResult");
    super.onActivityResult(requestCode, resultCode, data);
    try {
      // Only page index 5 receives the result, and only when its fragment is a
      // MenuSettingFragment. Exceptions are printed, not rethrown.
      BaseMenuFragment menuFragment = (BaseMenuFragment) AppUtils.findPagerFragment(this, pager, 5);
      if ((menuFragment == null) || (!(menuFragment instanceof MenuSettingFragment))) return;
      menuFragment.onActivityResult(requestCode, resultCode, data);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.menu_pager);
    instance = this;
    try {
      IntentFilter adsFilter = new IntentFilter();
      adsFilter.addAction("parsec.appexpert.action.REBUILD_ADS");
      rebuildAdsReceiver = new MenuAdsReceiver(this);
      registerReceiver(rebuildAdsReceiver, adsFilter);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A missing extra defaults to 1, so metadata is fetched unless the caller passes some other
    // value.
    if (getIntent().getIntExtra("EXTRA_UPDATE_ALL", 1) == 1) {
      CustomActionLoader.fetchMetaData();
    }

    TaskExecutor.execute(new UpdateCheckTask(this, false));
    TaskExecutor.execute(new InitTask(this), new Object[0]);

    TaskExecutor.execute(new SyncTask(this, new MenuAdsListener(this)), new Object[0]);
    // Adds the menu fragment only on a fresh start. After recreation the fragment manager restores
    // the fragment already in R.id.menu_frame, so adding it again would stack a duplicate.
    if (savedInstanceState == null) {
      FragmentTransaction t = getSupportFragmentManager().beginTransaction();
      MenuFragment mFrag = new MenuFragment();
      t.replace(R.id.menu_frame, mFrag);
      t.commit();
    }

    // A layout without R.id.menu_frame gets one sliding-menu setup and hasMenuFrame false. A
    // layout with it gets an empty View as behind content, a different setup and hasMenuFrame
    // true.
    if (findViewById(R.id.menu_frame) == null) {
      hasMenuFrame = false;
      a_();
      a.a.a(true);
      a.a.b(1);
    } else {
      hasMenuFrame = true;
      setBehindContentView(new View(this));
      a.a.a(false);
      a.a.b(2);
    }

    SlidingMenu sm = a.a;
    sm.i();
    sm.j();

    sm.c(R.drawable.shadow);

    sm.a(0.25F);
    sm.b(0.25F);

    pager = ((ViewPager)findViewById(R.id.pager));
    this.pagerAdapter = new MenuPagerAdapter2(this, getSupportFragmentManager());
    pager.removeAllViews();
    pager.setOffscreenPageLimit(4);
    pager.setOnTouchListener(new MenuTouchBlocker(this));
    pager.setAdapter(this.pagerAdapter);
  }

  @Override
  protected void onDestroy() {
    try {
      if (rebuildAdsReceiver != null) {
        unregisterReceiver(rebuildAdsReceiver);
        rebuildAdsReceiver = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
      // Without a menu frame, back is first handled by the sliding menu, and the exit logic runs
      // only when g() returns true. With a menu frame the exit logic runs at once.
      if (!hasMenuFrame) {
        SlidingMenu menu = a.a;
        if ((menu != null) && (!menu.g())) {
          menu.f();
          return false;
        }
      }
      // second back press within the delay closes the activity
      if (hasMenuFrame || ((a.a != null) && (a.a.g()))) {
        if (exitPending) {
          finish();
          return true;
        }
        AppUtils.showExitMessage(instance);
        exitPending = true;
        // The runnable is posted to run 1500 ms later. The key is consumed by the return true at
        // the end of the method.
        new Handler().postDelayed(new MenuResetFlagRunnable(this), 1500L);
      }
      break;
    case KeyEvent.KEYCODE_MENU:
      if (!hasMenuFrame) {
        SlidingMenu menu = a.a;
        if (menu != null) {
          menu.f();
        }
      }
      break;
    default: return super.onKeyDown(keyCode, event);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {
    // The single case has no break, so super.onOptionsItemSelected runs for every item, including
    // this one after c().
    case 16908332: 
      c();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause()
  {
    super.onPause();

    AnalyticsUtils.onPageEnd(this, getClass().getName());
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    AnalyticsUtils.onPageStart(this, getClass().getName());
  }
}
