/*
 * Activity that hosts four content pages in a pager with swiping turned off, plus a radio group of
 * tab buttons that each carry an unread badge. onCreate wires the pager to
 * JiajiaView$TabFragmentPagerAdapter, loads the last tab from AppPrefs into tabIndex and checks
 * its button, registers a content observer on NotifierProvider's URI, and starts the update-check
 * and init tasks. The adapter reads fromWx, extras and tabIndex from this activity when it builds
 * pages. The observer is unregistered in onDestroy, and any voice playback is stopped in onPause.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;

import parsec.appexpert.R;
import parsec.appexpert.activity.BaseFragmentActivity;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.task.InitTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.task.UpdateCheckTask;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.LayoutUtils;
import parsec.appexpert.utils.TimeUtils;
import parsec.appexpert.utils.audio.VoicePlayer;
import parsec.appexpert.utils.views.CustomViewPager;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public class JiajiaView extends BaseFragmentActivity
{
	public JiajiaView()
	{
		fromWx = false;
		// Created in the constructor so the same observer instance is registered in onCreate and
		// unregistered in onDestroy.
		badgeObserver = new ContentChangeObserver(this);
		handler3 = new Handler();
	}

	private void updateBadges()
	{
		Object obj = (TextView)findViewById(R.id.badge_expression);
		TextView textview = (TextView)findViewById(R.id.badge_voice_joke);
		TextView textview1 = (TextView)findViewById(R.id.badge_colorful);
		Object obj1 = (TextView)findViewById(R.id.badge_joke);
		// Counts are keyed by positions 1 to 4, for the expression, voice joke, colorful and joke
		// badges; a null map hides all four.
		Object obj2 = NotifierProvider.getUnreadCountsByPosition();
		if(obj2 == null)
		{
			((TextView) (obj)).setVisibility(View.GONE);
			textview.setVisibility(View.GONE);
			textview1.setVisibility(View.GONE);
			((TextView) (obj1)).setVisibility(View.GONE);
			return;
		}
		// A badge is shown only when its key is present with a count above zero; for example, a
		// missing key or a count of 0 hides it.
		if(((HashMap) (obj2)).get(Integer.valueOf(1)) != null && ((Integer)((HashMap) (obj2)).get(Integer.valueOf(1))).intValue() > 0)
			((TextView) (obj)).setVisibility(View.VISIBLE);
		else
			((TextView) (obj)).setVisibility(View.GONE);
		if(((HashMap) (obj2)).get(Integer.valueOf(2)) != null && ((Integer)((HashMap) (obj2)).get(Integer.valueOf(2))).intValue() > 0)
			textview.setVisibility(View.VISIBLE);
		else
			textview.setVisibility(View.GONE);
		if(((HashMap) (obj2)).get(Integer.valueOf(3)) != null && ((Integer)((HashMap) (obj2)).get(Integer.valueOf(3))).intValue() > 0)
			textview1.setVisibility(View.VISIBLE);
		else
			textview1.setVisibility(View.GONE);
		if(((HashMap) (obj2)).get(Integer.valueOf(4)) != null && ((Integer)((HashMap) (obj2)).get(Integer.valueOf(4))).intValue() > 0)
		{
			((TextView) (obj1)).setVisibility(View.VISIBLE);
			return;
		} else
		{
			((TextView) (obj1)).setVisibility(View.GONE);
			return;
		}
	}

	protected final void refreshBadges()
	{
		updateBadges();
	}

	public void onBackPressed()
	{
		try
		{
			finish();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		super.onBackPressed();
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.jiajia_floating_view);
		WeixinShareUtils.registerWeixin(this);
		// extras and fromWx must be set before the adapter is created below, because the pages
		// read them from this activity.
		extras = getIntent().getExtras();
		fromWx = getIntent().getBooleanExtra("EXTRA_FROM_WX", false);
		viewPager = (CustomViewPager)findViewById(R.id.pager);
		navGroup = (RadioGroup)findViewById(R.id.navi_butns);
		// With four pages, a limit of 4 keeps each page alive once it is created, so pages are not
		// rebuilt when switching tabs.
		viewPager.setOffscreenPageLimit(4);
		tabAdapter = new JiajiaView$TabFragmentPagerAdapter(this, getSupportFragmentManager());
		viewPager.disableSwipe();
		viewPager.setAdapter(tabAdapter);
		navGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		findViewById(R.id.butn_close).setOnClickListener(new FinishClickListener(this));
		updateBadges();
		// A stored value outside 0 to 3 leaves no tab button checked.
		tabIndex = AppPrefs.getJiajiaLastTab();
		if(tabIndex == 0)
			navGroup.check(R.id.butn_expression);
		else
		if(tabIndex == 1)
			navGroup.check(R.id.butn_voice_joke);
		else
		if(tabIndex == 2)
			navGroup.check(R.id.butn_colorful);
		else
		if(tabIndex == 3)
			navGroup.check(R.id.butn_joke);
		// The card badge is made visible here only during the promo period.
		if(TimeUtils.isInPromoPeriod())
			findViewById(R.id.badge_card).setVisibility(View.VISIBLE);
		try
		{
			// Passing true also delivers changes for URIs below CONTENT_URI.
			getContentResolver().registerContentObserver(NotifierProvider.CONTENT_URI, true, badgeObserver);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		TaskExecutor.execute(new UpdateCheckTask(this, false));
		TaskExecutor.execute(new InitTask(this), new Object[0]);
		LayoutUtils.computeColumnWidth(this);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			getContentResolver().unregisterContentObserver(badgeObserver);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public void onPause()
	{
		super.onPause();
		// Stops all voice playback whenever the activity is paused.
		VoicePlayer.stopAll();
	}

	Bundle extras;
	boolean fromWx;
	private ContentObserver badgeObserver;
	private RadioGroup navGroup;
	private JiajiaView$TabFragmentPagerAdapter tabAdapter;
	int tabIndex;
	CustomViewPager viewPager;
	Handler handler3;
}
