/*
 * Wraps EffectItemAdapter in BaseListAdapter so that more effects load as the list is scrolled,
 * with a spinning row shown while a page loads. cacheInBackground starts a LoadTask for the next
 * page. LoadTask hands its result to onResult, which merges it into the dialog's effects list and
 * decides whether to keep appending.
 */
package parsec.appexpert.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.j;

import parsec.appexpert.R;
import parsec.appexpert.friends.BaseListAdapter;
import parsec.appexpert.task.TaskExecutor;

final class EffectLoadingAdapter extends BaseListAdapter implements ResultCallback {

	private RotateAnimation spinAnimation = null;

	final EffectDialog dialog;

	EffectLoadingAdapter(EffectDialog dialog, java.util.ArrayList selectedFriends) {
		super(
			new EffectItemAdapter(dialog, dialog.context, selectedFriends));
		this.dialog = dialog;
		// Turns the view twice around its own center every 1200 ms and restarts from 0 each time,
		// repeating indefinitely.
		this.spinAnimation = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1,
				0.5F);
		this.spinAnimation.setInterpolator(EffectDialog.LINEAR_INTERPOLATOR);
		this.spinAnimation.setDuration(1200L);
		this.spinAnimation.setRepeatMode(Animation.RESTART);
		this.spinAnimation.setRepeatCount(-1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	protected boolean onException(View view, Exception e) {
		return super.onException(view, e);
	}

	@Override
	protected View getPendingView(ViewGroup parent) {
		View view = LayoutInflater.from(dialog.context).inflate(
				R.layout.item_loading, null);
		View progress = view.findViewById(R.id.pull_to_refresh_image);
		progress.setVisibility(View.VISIBLE);
		progress.startAnimation(this.spinAnimation);
		return view;
	}

	@Override
	protected final boolean cacheInBackground() {
		// Returning false starts no load while one is running, so the page number advances only
		// for a load that actually starts.
		if (dialog.loading.get()) {
			return false;
		}

		dialog.loading.set(true);
		dialog.page++;
		LoadTask loadTask = new LoadTask(dialog, this, dialog.page);
		TaskExecutor.execute(loadTask);

		return true;
	}

	@Override
	protected void appendCachedData() {
	}

	@Override
	public void onResult(int page, java.util.ArrayList result) {

		if (result != null) {
			// Page 0 replaces the list, and later pages add to its end.
			if (page == 0) {
				dialog.effects.clear();
				dialog.effects.addAll(result);
			} else {
				dialog.effects.addAll(result);
			}

			// A short page means there is nothing more to load
			if (result.size() < 10) {
				// Fewer than 10 results stop further page requests; one example is the empty list
				// LoadTask returns for every page after 0. Ten or more results keep appending on.
				dialog.loadingAdapter.setKeepOnAppending(false);
				if (page == 0 && result.size() == 0) {
				}

			} else {
				dialog.loadingAdapter.setKeepOnAppending(true);
			}
		}
		if (dialog.pullToRefreshList != null) {
			dialog.pullToRefreshList.a(j.PULL_FROM_START);
		}
	}
}
