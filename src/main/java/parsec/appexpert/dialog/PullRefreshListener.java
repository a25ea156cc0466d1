/*
 * Restarts loading from page 0 unless a load is already running. It sets the loading flag,
 * re-enables appending and runs a LoadTask. That task's result goes to the loading adapter's
 * onResult, where page 0 replaces the whole list.
 */
package parsec.appexpert.dialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

import parsec.appexpert.task.TaskExecutor;

final class PullRefreshListener implements m {
	final EffectDialog dialog;

	PullRefreshListener(EffectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		if (dialog.loading.get()) {
			return;
		}

		dialog.loading.set(true);
		dialog.loadingAdapter.restartAppending();
		dialog.page = 0;
		LoadTask loadTask = new LoadTask(dialog, dialog.loadingAdapter, dialog.page);
		TaskExecutor.execute(loadTask);
	}

}
