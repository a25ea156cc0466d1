/*
 * Keeps a chat room row's looked-up child views, so ChatItemAdapter can rebind a recycled row
 * without searching its children again.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import parsec.appexpert.R;

public final class ItemViewHolder {
	public View layout;
	public TextView nameText;
	public CheckBox toggle;

	final ChatItemAdapter adapter;

	public ItemViewHolder(final ChatItemAdapter adapter, final View view) {
		this.adapter = adapter;
		this.layout = view.findViewById(R.id.layout_item);
		this.nameText = (TextView) view.findViewById(R.id.name);
		this.toggle = (CheckBox) view.findViewById(R.id.toggle);
	}
}
