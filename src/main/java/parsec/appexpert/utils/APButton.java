package parsec.appexpert.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import parsec.appexpert.FloatFeature;

/**
 * Frame that carries a FloatFeature listener. Its badge is created only on the first showBadge()
 * call.
 */
public class APButton extends FrameLayout {
	
	FloatFeature listener = null;
	BadgeView badge = null;
	
	public APButton(Context context) {
		super(context);
	}

	public APButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public APButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final FloatFeature getListener() {
		return listener;
	}

	public final void setListener(FloatFeature listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing until showBadge() has created the badge.
	 */
	public final void hideBadge() {
		if (badge != null) {
			badge.hide();
		}
	}

	/**
	 * The first call builds the badge and attaches it to this frame. Later calls reuse that same
	 * badge.
	 */
	public final void showBadge() {
		if (badge == null) {
			badge=new BadgeView(this.getContext(), this);
		}
		badge.show();
	}
}
