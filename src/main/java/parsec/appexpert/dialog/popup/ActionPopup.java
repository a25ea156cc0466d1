package parsec.appexpert.dialog.popup;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils2;

/**
 * A list of action rows shown in a popup window below an anchor view. Tapping a row calls the
 * callback; a tap outside the popup closes it.
 */
public final class ActionPopup {
	final Activity activity;
	final LinearLayout itemsLayout;
	final PopupWindow window;
	ConfirmCallback callback;

	public ActionPopup(Activity activity) {
		this.activity = activity;
		itemsLayout = new LinearLayout(activity);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		window = new PopupWindow(itemsLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is what lets a tap outside the popup dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
	}

	public final void addItem(PopupItem item) {
		int padding = AppUtils2.dip2px(activity, 10);
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		row.setBackgroundResource(R.drawable.selector_item_one);

		TextView titleView = new TextView(activity);
		titleView.setText(item.title);
		titleView.setTextSize(16f);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(activity.getResources().getColor(
				item.highlighted ? R.color.green : R.color.black));
		row.addView(titleView);

		if (!TextUtils.isEmpty(item.subtitle)) {
			TextView subtitleView = new TextView(activity);
			subtitleView.setText(item.subtitle);
			subtitleView.setTextSize(12f);
			subtitleView.setTextColor(activity.getResources().getColor(R.color.black));
			row.addView(subtitleView);
		}

		row.setOnClickListener(new PopupItemClickListener(this));
		itemsLayout.addView(row);
	}

	public final void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}

	public final void showAt(View anchor) {
		window.showAsDropDown(anchor);
	}

	public final void dismiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
