/*
 * Forwards a click on an effect row to its check mark, so the row and the check mark run the same
 * EffectItemClickListener.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class ItemClickRelay implements View.OnClickListener {
	final EffectItemAdapter adapter;
	final ItemViewHolder holder;

	ItemClickRelay(EffectItemAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View ignore) {
		holder.checkBox.performClick();
	}
}
