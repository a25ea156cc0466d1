// Stands in for SlidingMenu's SlidingFragmentActivity (com.jeremyfeinstein.slidingmenu.lib.app) on
// support-v4's FragmentActivity, with the members the app calls under their obfuscated names. The window
// holds the SlidingMenu: setContentView fills its above view, setBehindContentView its behind view (menu).
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

public class SlidingFragmentActivity extends FragmentActivity {
	/** The helper; a.a is the SlidingMenu. */
	public SlidingActivityHelper a;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a = new SlidingActivityHelper(this);
		super.setContentView(a.a);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		a.a.setContent(view, params);
	}

	public void setBehindContentView(View view) {
		setBehindContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(View view, LayoutParams params) {
		view.setLayoutParams(params);
		a.a.setMenu(view);
	}

	/**
	 * Sets the app's menu frame (an empty frame with the id menu_frame, which the menu fragment
	 * fills) as the behind view.
	 */
	public void a_() {
		FrameLayout frame = new FrameLayout(this);
		frame.setId(parsec.appexpert.R.id.menu_frame);
		setBehindContentView(frame);
	}

	/** toggle */
	public void c() {
		a.a.f();
	}
}
