/*
 * Caches the icon (R.id.image) and label (R.id.name) views of one RichItemAdapter item, found once
 * from its inflated view.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import parsec.appexpert.R;

final class ViewHolder {
	final RichItemAdapter owner;
	public ImageView icon;
	public TextView label;

	ViewHolder(RichItemAdapter RichItemAdapter,View view) {
		
		owner=RichItemAdapter;
		
		icon = (ImageView) view.findViewById(R.id.image);
		label = (TextView) view.findViewById(R.id.name);
	}
	
}
