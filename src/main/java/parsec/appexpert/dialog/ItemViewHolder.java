/*
 * Caches the views of an effect list row. They are found once, when the row is inflated, so
 * EffectItemAdapter can rebind a recycled row without searching the layout again.
 */
package parsec.appexpert.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parsec.appexpert.R;

public final class ItemViewHolder {
	final EffectDialog dialog;

	public LinearLayout contentLayout;
    public ViewGroup imageContainer;
    /**
     * Not found in the layout; EffectItemAdapter creates a new ImageView for it on each bind.
     */
    public ImageView preview;
    public View itemLayout;
    public ImageView checkBox;
    public TextView titleView;

	ItemViewHolder(EffectDialog dialog, View cv) {
		this.dialog = dialog;
		contentLayout = (LinearLayout) cv.findViewById(R.id.layout_content);
        imageContainer = (ViewGroup) cv.findViewById(R.id.layout_image);
        itemLayout = cv.findViewById(R.id.layout_item);
        titleView = (TextView) cv.findViewById(R.id.title);
        checkBox = (ImageView) cv.findViewById(R.id.checkbox);
	}
}
