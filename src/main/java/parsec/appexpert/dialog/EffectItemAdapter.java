/*
 * Binds each effect list row in one of three forms, chosen by the item's index: a section title, a
 * grid of selectable cards, or a single effect with a preview image and a check mark. The
 * selection lives in the dialog's effect field, so getSelected, setSelected, the click listeners
 * and getView all read the same value. Rows reuse their views through an ItemViewHolder stored as
 * the view's tag. A selected effect of type 2 starts a download, and its GifLoadCallback later
 * swaps the preview for an animated GifView.
 */
package parsec.appexpert.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.adapter.AppListBuilder;
import parsec.appexpert.adapter.ItemClickListener;
import parsec.appexpert.model.Photo;
import parsec.appexpert.task.DownloadTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.LayoutUtils;
import parsec.appexpert.utils.ViewFactory;
import parsec.appexpert.utils.views.gifview.GifView;

public final class EffectItemAdapter extends LayoutArrayAdapter {
	final EffectDialog dialog;

	public EffectItemAdapter(EffectDialog dialog, Context context, java.util.List selectedItems) {
		super(context, R.layout.item_effect, selectedItems);
		this.dialog = dialog;
	}

	public Photo getSelected() {
		return dialog.effect;
	}

	/**
	 * Changes the shared selection and redraws this adapter's rows so the check marks follow it.
	 */
	public void setSelected(Photo effect) {
		dialog.effect = effect;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		final Photo effect = (Photo) getItem(position);
		ItemViewHolder holder = null;
		// A new view gets a holder stored in its tag; a recycled view returns the holder made when
		// it was inflated.
		if (cv == null) {
			cv = inflater.inflate(layoutRes, null);
			holder = new ItemViewHolder(dialog, cv);
			cv.setTag(holder);
		} else {
			holder = (ItemViewHolder) cv.getTag();
		}

		try {
			// Index 0, 2 and 4 are section titles, 1 is a grid of cards, any other is a single effect row
			if ((effect.index == 0) || (effect.index == 2)
					|| (effect.index == 4)) {
				holder.contentLayout.removeAllViews();
				holder.contentLayout.setVisibility(View.GONE);
				holder.itemLayout.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.VISIBLE);
				// For title rows, the item's localPath holds the text that is shown.
				holder.titleView.setText(effect.localPath);
				return cv;
			}

			if (effect.index == 1) {
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.itemLayout.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.GONE);
				// The grid row's cards come from the item's payload, cast to a list of Photo. A
				// null or empty list leaves the row with no content.
				java.util.List<Photo> subList = (java.util.List<Photo>) effect.payload;
				if ((subList != null) && (!subList.isEmpty())) {
					holder.contentLayout.removeAllViews();
					// The grid builder is created for the first sublist seen and created again
					// whenever a different sublist arrives.
					if (dialog.effectListAdapter == null || dialog.effectListAdapter.apps != subList) {
						dialog.effectListAdapter = new AppListBuilder(
								dialog.context, this, subList);
					}

					LinearLayout contentLayout = holder.contentLayout;
					AppListBuilder builder = dialog.effectListAdapter;
					View gridView;
					// Once the container exists, it is reused and only its check marks are
					// refreshed; otherwise it is built here from the builder's apps.
					if (builder.container != null) {
						gridView = builder.refreshCheckmarks();
					} else if (builder.apps != null && !builder.apps.isEmpty()) {
						builder.container = new LinearLayout(builder.context);
						builder.container.setOrientation(LinearLayout.VERTICAL);
						View row = null;
						for (int i = 0; i < builder.apps.size(); i++) {
							Photo card = (Photo) builder.apps.get(i);
							if (card != null) {
								// Cards fill the cells left to right. With 3 columns, card 4 gives
								// column 1, the middle cell of the second row.
								int column = i % builder.columns;
								// A new row of three cells starts at every first column
								if (column == 0) {
									row = builder.inflater.inflate(R.layout.item_card, null);
									View grid0 = row.findViewById(R.id.grid0);
									View grid1 = row.findViewById(R.id.grid1);
									View grid2 = row.findViewById(R.id.grid2);
									ViewGroup.LayoutParams params0 = grid0.getLayoutParams();
									// Every cell is a square with LayoutUtils.columnWidth on both
									// sides.
									params0.width = LayoutUtils.columnWidth;
									params0.height = LayoutUtils.columnWidth;
									grid0.setLayoutParams(params0);
									ViewGroup.LayoutParams params1 = grid1.getLayoutParams();
									params1.width = LayoutUtils.columnWidth;
									params1.height = LayoutUtils.columnWidth;
									grid1.setLayoutParams(params1);
									ViewGroup.LayoutParams params2 = grid2.getLayoutParams();
									params2.width = LayoutUtils.columnWidth;
									params2.height = LayoutUtils.columnWidth;
									grid2.setLayoutParams(params2);
									builder.container.addView(row);
								}
								View cell;
								if (column == 0) {
									cell = row.findViewById(R.id.grid0);
								} else if (column == 1) {
									cell = row.findViewById(R.id.grid1);
								} else if (column == 2) {
									cell = row.findViewById(R.id.grid2);
								} else {
									cell = null;
								}
								cell.setVisibility(View.VISIBLE);
								cell.setTag(card);
								ImageView outer = (ImageView) cell.findViewById(R.id.outer);
								ImageView check = (ImageView) cell.findViewById(R.id.checkbox);
								com.a.a.b.f.a().a(card.thumbnail, outer, ImageOptions.plainOptions);
								// The card that matches the dialog's selection gets the filled
								// check mark image.
								if (builder.callback.dialog.effect != null && builder.callback.dialog.effect.equals(card)) {
									check.setImageResource(R.drawable.icon_choose_new_p);
								} else {
									check.setImageResource(R.drawable.icon_choose_new);
								}
								cell.setOnClickListener(new ItemClickListener(builder, card));
							}
						}
						gridView = builder.container;
					} else {
						gridView = null;
					}
					// A view can have only one parent, so the shared grid is detached from the row
					// it was last shown in before it is added here. Adding it while it is still
					// attached would throw.
					if (gridView != null && gridView.getParent() instanceof ViewGroup) {
						((ViewGroup) gridView.getParent()).removeView(gridView);
					}
					contentLayout.addView(gridView);
					return cv;
				}
				return cv;
			}

			holder.contentLayout.removeAllViews();
			holder.contentLayout.setVisibility(View.GONE);
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			// A fresh ImageView is created on every bind, because the holder's preview is never
			// looked up from the layout.
			holder.preview = new ImageView(dialog.context);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -1);
			holder.preview.setLayoutParams(layoutParam);
			holder.preview.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageContainer.addView(holder.preview);
			// Only a positive drawable id from ViewFactory is shown from resources; null or 0
			// falls through to the other branch.
			Integer resId = ViewFactory.getDrawableResId(effect.thumbnail);
			if ((resId != null) && (resId > 0)) {
				holder.preview.setImageResource(resId);
			} else {
				com.a.a.b.f.a().a(effect.thumbnail,
						holder.preview, ImageOptions.plainNoCacheOptions);
			}
			holder.preview.setVisibility(View.VISIBLE);
			// A selected type 2 effect downloads its url to the local path from AppUtils2 and gets
			// a GifView. The static preview stays until GifLoadCallback and GifLoadedListener
			// replace it. A selected type 1 effect and an unselected effect differ only in the
			// check mark image.
			if ((effect.equals(dialog.effect)) && (dialog.effect.type == 2)) {
				holder.checkBox.setImageResource(R.drawable.icon_choose_new_p);
				GifView gif = new GifView(this.dialog.context);
				gif.prepare();
				gif.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				String localPath = AppUtils2.getImageFilePath(effect.url);
				DownloadTask task = new DownloadTask(dialog.context, new GifLoadCallback(this, gif, localPath, holder));
				TaskExecutor.execute(task, new String[] { effect.url, localPath });
			} else if ((effect.equals(dialog.effect)) && (dialog.effect.type == 1)) {
				holder.checkBox.setImageResource(R.drawable.icon_choose_p);
				holder.imageContainer.removeAllViews();
				holder.imageContainer.addView(holder.preview);
			} else {
				holder.checkBox.setImageResource(R.drawable.icon_choose);
				holder.imageContainer.removeAllViews();
				holder.imageContainer.addView(holder.preview);
			}

			// The check mark changes the selection, and ItemClickRelay makes a click anywhere on
			// the row do the same.
			holder.checkBox.setOnClickListener(new EffectItemClickListener(this, effect));

			holder.itemLayout.setOnClickListener(new ItemClickRelay(this, holder));
			// Pick the row background by whether the neighbours share this item's index
			int previousId = dialog.previousId(position);
			int nextId = dialog.nextId(position);
			// For indices 1, 7, 7, 7, 8 at positions 0 to 4, position 0 gets one, 1 top, 2 center,
			// 3 bottom and 4 one; the first and last positions compare against -1.
			if ((effect.index == previousId) && (effect.index == nextId)) {
				holder.itemLayout.setBackgroundResource(R.drawable.selector_item_center);
			} else if ((effect.index != previousId)
					&& (effect.index == nextId)) {
				holder.itemLayout.setBackgroundResource(R.drawable.selector_item_top);
			} else if ((effect.index == previousId)
					&& (effect.index != nextId)) {
				holder.itemLayout.setBackgroundResource(R.drawable.selector_item_bottom);
			} else if ((effect.index != previousId)
					&& (effect.index != nextId))
				holder.itemLayout.setBackgroundResource(R.drawable.selector_item_one);
		} catch (Exception localException) {
			// Any exception while binding is printed, and the view is returned as far as it was
			// set up.
			localException.printStackTrace();
		}
		return cv;
	}
}
