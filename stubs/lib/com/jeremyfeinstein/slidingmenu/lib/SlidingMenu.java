// Stands in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu, jfeinstein10), with the members
// the app calls under their obfuscated names: a menu (the behind view) lies under the content (the above
// view); opening the menu slides the content aside, by a toggle call or by a drag.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends ViewGroup {
	/** Menu sides for a(int). */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/** Touch modes for b(int): a drag opens the menu from the edge, from anywhere, or not at all. */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View menu;
	private View content;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private float scrollScale;
	private float fadeDegree;
	private boolean fadeEnabled = true;
	private final List<View> ignoredViews = new ArrayList<View>();

	private boolean menuShowing;
	/** 0 = content covers the menu, 1 = menu fully open. */
	private float openness;
	private ValueAnimator animator;

	private final int touchSlop;
	private final int touchMargin;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	private boolean ignoring;
	private final Paint fadePaint = new Paint();
	private final Rect hitRect = new Rect();
	private final int[] location = new int[2];

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchMargin = dp(48);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Sets the behind view (the menu). */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		addView(view, 0);
		setOpenness(openness);
	}

	/** Sets the above view (the content). */
	public void setContent(View view, LayoutParams params) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, params);
		setOpenness(openness);
	}

	/** getMenu: the behind view. */
	public View b() {
		return menu;
	}

	/** setMode: LEFT or RIGHT, the side the menu opens on. */
	public void a(int mode) {
		this.mode = mode;
		requestLayout();
	}

	/** setSlidingEnabled: whether a drag may open or close the menu. */
	public void a(boolean enabled) {
		slidingEnabled = enabled;
	}

	/** setTouchModeAbove: TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
	public void b(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** setShadowDrawable: drawn along the content's edge that faces the menu. */
	public void c(int drawableRes) {
		shadow = getResources().getDrawable(drawableRes);
		invalidate();
	}

	/**
	 * setBehindOffset: the app calls it without the size, so the content keeps this stand-in's
	 * standard 60 dp in sight while the menu is open.
	 */
	public void i() {
		behindOffset = dp(60);
		requestLayout();
	}

	/** setShadowWidth: called without the size, so the shadow takes this stand-in's standard 15 dp. */
	public void j() {
		shadowWidth = dp(15);
		invalidate();
	}

	/** setBehindScrollScale: how far the menu moves along with the content (0 = it stays put). */
	public void a(float scale) {
		scrollScale = scale;
		setOpenness(openness);
	}

	/** setFadeDegree: how dark the menu is while closed (0..1); it brightens as it opens. */
	public void b(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	/** setFadeEnabled */
	public void d(boolean enabled) {
		fadeEnabled = enabled;
		invalidate();
	}

	/** addIgnoredView: a drag that starts in this view is left to the view (e.g. a pager). */
	public void b(View view) {
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	/** removeIgnoredView */
	public void c(View view) {
		ignoredViews.remove(view);
	}

	/** toggle */
	public void f() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** isMenuShowing */
	public boolean g() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		animateTo(1f);
	}

	public void showContent() {
		menuShowing = false;
		animateTo(0f);
	}

	private void animateTo(float target) {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (getWidth() == 0 || getWindowToken() == null) {
			setOpenness(target);
			return;
		}
		animator = ValueAnimator.ofFloat(openness, target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOpenness((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private int menuWidth() {
		return menu == null ? 0 : menu.getMeasuredWidth();
	}

	private void setOpenness(float value) {
		openness = Math.max(0f, Math.min(1f, value));
		int width = menuWidth();
		int side = mode == LEFT ? 1 : -1;
		if (content != null) {
			content.setTranslationX(side * openness * width);
		}
		if (menu != null) {
			menu.setTranslationX(-side * (1f - openness) * width * scrollScale);
			menu.setVisibility(openness > 0f ? VISIBLE : INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		}
		if (menu != null) {
			// A menu view with a fixed width keeps it; otherwise it fills all but the behind offset.
			LayoutParams params = menu.getLayoutParams();
			int menuWidth = params != null && params.width >= 0 ? params.width : Math.max(0, width - behindOffset);
			menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), exactHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (content != null) {
			content.layout(0, 0, width, height);
		}
		if (menu != null) {
			int menuWidth = menu.getMeasuredWidth();
			if (mode == LEFT) {
				menu.layout(0, 0, menuWidth, height);
			} else {
				menu.layout(width - menuWidth, 0, width, height);
			}
		}
		setOpenness(openness);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == menu && content != null) {
			float menuLeft = menu.getLeft() + menu.getTranslationX();
			if (fadeEnabled && fadeDegree > 0f && openness < 1f) {
				fadePaint.setColor(Color.argb((int) (255 * fadeDegree * (1f - openness)), 0, 0, 0));
				canvas.drawRect(menuLeft, 0, menuLeft + menu.getWidth(), getHeight(), fadePaint);
			}
			if (shadow != null && shadowWidth > 0 && openness > 0f) {
				int edge = (int) (mode == LEFT ? content.getLeft() + content.getTranslationX()
						: content.getRight() + content.getTranslationX());
				if (mode == LEFT) {
					shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
				} else {
					shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
				}
				shadow.draw(canvas);
			}
		}
		return more;
	}

	private boolean inIgnoredView(MotionEvent ev) {
		for (View view : ignoredViews) {
			if (view.isShown()) {
				view.getLocationOnScreen(location);
				hitRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
				if (hitRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether x lies on the part of the content that is in sight. */
	private boolean onContent(float x) {
		float uncovered = openness * menuWidth();
		return mode == LEFT ? x >= uncovered : x <= getWidth() - uncovered;
	}

	private boolean mayStartDrag(float x) {
		if (menuShowing) {
			return onContent(x);
		}
		switch (touchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return mode == LEFT ? x <= touchMargin : x >= getWidth() - touchMargin;
		default:
			return false;
		}
	}

	/** A horizontal move by dx that opens a closed menu or closes an open one. */
	private boolean dragStarts(float dx, float dy) {
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		float towardsOpen = mode == LEFT ? dx : -dx;
		return menuShowing ? towardsOpen < 0 : towardsOpen > 0;
	}

	private void startDrag(float x) {
		dragging = true;
		lastX = x;
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled || content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			ignoring = inIgnoredView(ev) || !mayStartDrag(downX);
			// While the menu is open, the content in sight takes no touches: a tap closes the menu.
			return !ignoring && menuShowing;
		case MotionEvent.ACTION_MOVE:
			if (!ignoring && dragStarts(ev.getX() - downX, ev.getY() - downY)) {
				startDrag(ev.getX());
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled || content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return !ignoring;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && !ignoring && dragStarts(ev.getX() - downX, ev.getY() - downY)) {
				startDrag(ev.getX());
			}
			if (dragging && menuWidth() > 0) {
				float delta = ev.getX() - lastX;
				lastX = ev.getX();
				setOpenness(openness + (mode == LEFT ? delta : -delta) / menuWidth());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (openness > 0.5f) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing && !ignoring && ev.getActionMasked() == MotionEvent.ACTION_UP && onContent(ev.getX())) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}
}
