/*
 * Makes the clicked effect the dialog's selection; clicking the effect that is already selected
 * does nothing. On a change, it releases the previous GIF and refreshes the list through the
 * dialog's loading adapter. It then shows the effect name as a toast and logs an analytics event
 * with the new selection.
 */
package parsec.appexpert.dialog;

import android.view.View;

import parsec.appexpert.model.Photo;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.ToastUtils;

final class EffectItemClickListener implements View.OnClickListener {
	final EffectItemAdapter adapter;
	final Photo effect;

	EffectItemClickListener(EffectItemAdapter adapter, Photo effect) {
		this.adapter = adapter;
		this.effect = effect;
	}

	@Override
	public void onClick(View v) {
		if (!effect.equals(adapter.dialog.effect)) {
			adapter.dialog.releaseGif();
			adapter.dialog.effect = effect;
			adapter.dialog.loadingAdapter.notifyDataSetChanged();
			ToastUtils.showToast(adapter.dialog.context, effect.name);
			AnalyticsUtils.onEventWithEntity(adapter.dialog.context,
				"Colorful_User_isSelected_Item",
				adapter.dialog.effect);
		}
	}
}
