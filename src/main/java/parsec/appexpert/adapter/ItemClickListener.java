/*
 * On a click, shows the Photo's name as a toast and makes it the callback's selection, which
 * AppListBuilder.refreshCheckmarks reads when marking cells.
 */
package parsec.appexpert.adapter;

import android.view.View;

import parsec.appexpert.model.Photo;
import parsec.appexpert.utils.ToastUtils;

public final class ItemClickListener implements View.OnClickListener {

	final AppListBuilder owner;
	final Photo item;

	public ItemClickListener(AppListBuilder owner, Photo item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public final void onClick(View view) {
		ToastUtils.showToast(owner.context, item.name);
		owner.callback.setSelected(item);
	}
}
