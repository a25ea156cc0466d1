/*
 * Builds small pieces of UI in code: a drawable lookup by name, plus spacer and item views for
 * horizontal LinearLayouts. Both views get weight 1, fill-parent width and wrap-content height, so
 * siblings share the row's width equally.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.model.Topic;

public final class ViewFactory {

	/**
	 * Keeps the last path segment, cuts it at the first dot and looks the rest up as a drawable in
	 * the app package: "a/b/ico_star.png" gives ico_star. Returns 0 for empty input, for unknown
	 * names, or when parsing throws.
	 */
	public static int getDrawableResId(String drawableName) {
		int drawableId = 0;
		try {
			if (!TextUtils.isEmpty(drawableName)) {
				Uri uri = Uri.parse(drawableName);
				String name = uri.getLastPathSegment().split("\\.")[0];
				drawableId = GlobalApplication.instance.getResources()
						.getIdentifier(name, "drawable",
								GlobalApplication.instance.getPackageName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawableId;
	}

	public static View createSpacerView(Context context) {

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		layoutParams.weight = 1.0f;

		final TextView spacerView = new TextView(context);

		spacerView.setLayoutParams(layoutParams);

		return spacerView;
	}

	public static View createItemView(Context context, Topic item) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		layoutParams.weight = 1.0f;

		// Inflated with no parent, so the XML root's layout params are not applied and the ones
		// set below are what the container uses.
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.jiajia_item_view, null);

		TextView itemTitle = (TextView) itemView.findViewById(R.id.item_title);

		itemTitle.setText(item.name);

		// hotFlag 1 turns the title red; any other value keeps the layout's color.
		if (item.hotFlag == 1) {
			itemTitle.setTextColor(context.getResources()
					.getColor(R.color.red));
		}

		itemView.setLayoutParams(layoutParams);

		return itemView;

	}

}
