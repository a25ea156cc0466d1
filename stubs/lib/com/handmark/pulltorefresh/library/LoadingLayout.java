// Stands in for Android-PullToRefresh's loading layout (the header or footer that shows while the list is
// pulled or refreshing), reached through PullToRefreshBase.b(boolean). a/b/c set the labels shown while
// pulling, while refreshing and once a release would refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {
	private static final int RESET = 0;
	private static final int PULLING = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private final ProgressBar progress;
	private final TextView label;
	private CharSequence pullLabel = "Pull to refresh";
	private CharSequence refreshingLabel = "Loading...";
	private CharSequence releaseLabel = "Release to refresh";
	private int state = RESET;

	LoadingLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		label = new TextView(context);
		label.setPadding(padding, 0, 0, 0);
		addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		reset();
	}

	/** setPullLabel */
	public void a(CharSequence text) {
		pullLabel = text;
		showLabel();
	}

	/** setRefreshingLabel */
	public void b(CharSequence text) {
		refreshingLabel = text;
		showLabel();
	}

	/** setReleaseLabel */
	public void c(CharSequence text) {
		releaseLabel = text;
		showLabel();
	}

	private void showLabel() {
		label.setText(state == REFRESHING ? refreshingLabel : state == RELEASE ? releaseLabel : pullLabel);
	}

	private void setHeight(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null && params.height != height) {
			params.height = height;
			setLayoutParams(params);
		}
	}

	/** Hidden: no pull and no refresh. */
	void reset() {
		state = RESET;
		setHeight(LayoutParams.WRAP_CONTENT);
		setVisibility(GONE);
		showLabel();
	}

	/** Pulled out by distance pixels; ready says a release now refreshes. */
	void pulling(int distance, boolean ready) {
		state = ready ? RELEASE : PULLING;
		progress.setVisibility(GONE);
		setHeight(distance);
		setVisibility(VISIBLE);
		showLabel();
	}

	/** Fully shown with the spinner while the refresh runs. */
	void refreshing() {
		state = REFRESHING;
		progress.setVisibility(VISIBLE);
		setHeight(LayoutParams.WRAP_CONTENT);
		setVisibility(VISIBLE);
		showLabel();
	}
}
