package parsec.appexpert.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabWidget;

import parsec.appexpert.R;

/**
 * The Notification Badge on the upper-right corner of bubble
 * 
 */
public class BadgeView extends ImageView {
	private static final int BADGE_DEFAULT_COLOR = Color.parseColor("#CCFF0000");

	/**
	 * These are shared by all instances. Every constructor replaces both with fresh 200 ms fades,
	 * so the most recently built badge sets them.
	 */
	private static Animation showAnimation;
	private static Animation hideAnimation;
	
	private View anchor;
	private int tabIndex;
	private int size;
	private int defaultPadding;
	private int backgroundColor;
	private int gravityMode;
	private Context context;
	private boolean shown;

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null);
	}

	/**
	 * With no anchor, the badge is shown at once. With an anchor, it is added hidden and waits for
	 * show(). A TabWidget anchor is replaced by its tab at tabIndex, which is always 0 here, and
	 * the badge goes into a new full-size frame inside that tab. Any other anchor must be a
	 * ViewGroup, or the cast throws.
	 */
	private BadgeView(Context context, AttributeSet attrs, int defStyle,
			View anchor) {
		super(context, attrs, defStyle);

		this.context = context;
		this.anchor = anchor;
		this.tabIndex = 0;
		// position code used by show(): 2 is top right
		this.gravityMode = 2;
		// size starts equal to the 5dp padding. show() does not use it and reads its own size from
		// the button_badge dimension.
		this.defaultPadding = getDefaultPadding();
		this.size = defaultPadding;
		this.backgroundColor = BADGE_DEFAULT_COLOR;

		int padding = getDefaultPadding();
		this.setPadding(padding, 0, padding, 0);

		showAnimation = new AlphaAnimation(0.f, 1.f);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);

		hideAnimation = new AlphaAnimation(1.f, 0.f);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);

		shown = false;
		if (anchor != null) {
			View target = anchor;
			FrameLayout container = new FrameLayout(this.context);

			if (target instanceof TabWidget) {
				target = ((TabWidget) anchor).getChildTabViewAt(this.tabIndex);
				this.anchor = target;
				((ViewGroup) target).addView(container,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));

				this.setVisibility(View.GONE);
				container.addView(this);
			} else {
				ViewGroup group = (ViewGroup) target;

				this.setVisibility(View.GONE);
				group.addView(this);
				group.invalidate();
			}

		} else {
			show();
		}
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target);
	}

	// 5dp
	private int getDefaultPadding() {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
	}

	/**
	 * A background that is already set is kept; the default drawable is applied only when there is
	 * none. A gravityMode outside 1..5 leaves the new params with no gravity set.
	 */
	public final void show() {

		if(this.getBackground() == null) {
			this.setBackgroundResource(R.drawable.bg_infotip_new);
		}
		
		int size = (int)this.getResources().getDimension(R.dimen.button_badge);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);

		switch (this.gravityMode) {
		case 1:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 2:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		case 3:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 4:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case 5:
			lp.gravity = Gravity.CENTER;
			break;
		}

		this.setLayoutParams(lp);

		this.setVisibility(View.VISIBLE);
		this.shown = true;
	}

	public final void hide() {
		this.setVisibility(View.GONE);
		this.shown = false;
	}

	/**
	 * Reports the shown flag only. It does not check whether this view or its ancestors are
	 * actually visible.
	 */
	@Override
	public boolean isShown() {
		return this.shown;
	}

}
