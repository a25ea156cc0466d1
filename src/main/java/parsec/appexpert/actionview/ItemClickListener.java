/*
 * Row click in the chat room list: makes the clicked room the panel's selection, redraws the rows,
 * and saves the selection as the room's JSON.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.widget.CheckBox;

import parsec.appexpert.R;
import parsec.appexpert.model.ChatRoom;

final class ItemClickListener implements View.OnClickListener {

	final ChatItemAdapter adapter;
	final ChatRoom item;

	ItemClickListener(final ChatItemAdapter adapter, final ChatRoom item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(final View view) {
		// 重置上次的按钮
		CheckBox lastToggle = (CheckBox) adapter.owner.rootView.findViewById(R.id.toggle);
		if (lastToggle != null) {
			lastToggle.setChecked(false);
			lastToggle.setEnabled(true);
		}

		// 设置当前选中
		adapter.owner.signInfo = this.item;
		// The redraw lets ChatItemAdapter re-mark rows against the new signInfo id.
		adapter.notifyDataSetChanged();

		FloatingSetPanel.saveSelection(adapter.owner, this.item.toJson());
	}

}
