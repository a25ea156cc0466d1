// Stands in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library), with the
// members the app calls, under their obfuscated names and under the plain ones some callers use. It wraps a
// list or grid (the refreshable view): pulling it down at its top (or up at its bottom in mode BOTH) past
// a threshold, or calling n() (setRefreshing), shows the loading layout and calls the refresh listener;
// l() (onRefreshComplete) hides it again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	/** The plain name some callers use for the modes of j. */
	public static final class Mode {
		public static final j PULL_FROM_START = j.PULL_FROM_START;
		public static final j BOTH = j.BOTH;
		public static final j DISABLED = j.DISABLED;

		private Mode() {
		}
	}

	/** The plain name some callers use for the refresh listener (m). */
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshBase refreshView);
	}

	/** Pulls are slowed down by this factor, so the layout follows the finger at half its speed. */
	private static final float FRICTION = 2f;

	private final T refreshableView;
	private final FrameLayout refreshableViewWrapper;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private j mode = j.PULL_FROM_START;
	private m listener;
	private n listener2;
	private OnRefreshListener plainListener;
	private boolean refreshing;
	private boolean scrollingWhileRefreshing;

	private final int touchSlop;
	private final int releaseDistance;
	private float downX;
	private float downY;
	private boolean dragging;
	private boolean pullFromStart;
	private int pullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		releaseDistance = (int) (60 * getResources().getDisplayMetrics().density);

		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		// The attributes may hide this view; the list inside it is shown with it.
		refreshableView.setVisibility(VISIBLE);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		header.reset();
		footer.reset();
	}

	/** The list or grid, made with the attributes given to this view (columns, divider, ...). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** getRefreshableView */
	public final T h() {
		return refreshableView;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** setMode */
	public final void a(j mode) {
		this.mode = mode;
		if (dragging) {
			dragging = false;
			(pullFromStart ? header : footer).reset();
		}
	}

	public final void setMode(j mode) {
		a(mode);
	}

	/** setOnRefreshListener */
	public final void a(m listener) {
		this.listener = listener;
	}

	/** setOnRefreshListener for separate pull-down and pull-up listeners. */
	public final void a(n listener) {
		this.listener2 = listener;
	}

	public final void a(OnRefreshListener listener) {
		this.plainListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		a(listener);
	}

	/** getLoadingLayoutProxy: the header's labels for true, the footer's for false. */
	public final LoadingLayout b(boolean start) {
		return start ? header : footer;
	}

	/**
	 * setScrollingWhileRefreshingEnabled (called without argument, to enable it): the list keeps
	 * taking touches while a refresh runs. Without it, touches wait until the refresh completes.
	 */
	public final void m() {
		scrollingWhileRefreshing = true;
	}

	/** setEmptyView: shown in place of the list or grid while its adapter is empty. */
	public final void a(View emptyView) {
		if (emptyView.getParent() != refreshableViewWrapper) {
			if (emptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			refreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		refreshableView.setEmptyView(emptyView);
	}

	public final void setEmptyView(View emptyView) {
		a(emptyView);
	}

	/** setRefreshing: shows the header as refreshing and calls the refresh listener. */
	public final void n() {
		if (!refreshing) {
			startRefreshing(true);
		}
	}

	/** onRefreshComplete */
	public final void l() {
		if (refreshing) {
			refreshing = false;
			header.reset();
			footer.reset();
		}
	}

	private void startRefreshing(boolean fromStart) {
		refreshing = true;
		if (mode != j.DISABLED) {
			(fromStart ? header : footer).refreshing();
		}
		if (listener != null) {
			listener.a(this);
		} else if (plainListener != null) {
			plainListener.onRefresh(this);
		} else if (listener2 != null) {
			if (fromStart) {
				listener2.a();
			} else {
				listener2.b();
			}
		}
	}

	private boolean atStart() {
		T view = refreshableView;
		return view.getChildCount() == 0
				|| (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop());
	}

	private boolean atEnd() {
		T view = refreshableView;
		int children = view.getChildCount();
		return children == 0
				|| (view.getLastVisiblePosition() == view.getCount() - 1
						&& view.getChildAt(children - 1).getBottom() <= view.getHeight() - view.getPaddingBottom());
	}

	/** Starts a pull when the move is mostly vertical and the list is at the end it leaves. */
	private void checkPullStarts(MotionEvent ev) {
		float dy = ev.getY() - downY;
		float dx = ev.getX() - downX;
		if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
			if (dy > 0 && mode != j.DISABLED && atStart()) {
				dragging = true;
				pullFromStart = true;
			} else if (dy < 0 && mode == j.BOTH && atEnd()) {
				dragging = true;
				pullFromStart = false;
			}
			if (dragging) {
				downY = ev.getY();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing && !scrollingWhileRefreshing) {
			return true;
		}
		if (mode == j.DISABLED || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkPullStarts(ev);
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing && !scrollingWhileRefreshing) {
			return true;
		}
		if (mode == j.DISABLED || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return atStart() || (mode == j.BOTH && atEnd());
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkPullStarts(ev);
			}
			if (dragging) {
				pullDistance = (int) (Math.max(0f, pullFromStart ? ev.getY() - downY : downY - ev.getY()) / FRICTION);
				(pullFromStart ? header : footer).pulling(pullDistance, pullDistance >= releaseDistance);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= releaseDistance) {
					startRefreshing(pullFromStart);
				} else {
					(pullFromStart ? header : footer).reset();
				}
				pullDistance = 0;
			}
			return true;
		default:
			return true;
		}
	}
}
