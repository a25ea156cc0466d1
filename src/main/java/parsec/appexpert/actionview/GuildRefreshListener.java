/*
 * Handles a pull-to-refresh on the guild list by reloading from page 0.
 */
package parsec.appexpert.actionview;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils2;

final class GuildRefreshListener implements m {
	final GuildActionView owner;

	GuildRefreshListener(GuildActionView owner) {
		this.owner = owner;
	}

	@Override
	public final void a(PullToRefreshBase refreshView) {
        AppUtils2.logDebug(ActionView.TAG, String.format("onRefresh() isFectching= %s", owner.fetching));
        // A pull during a running load is ignored; otherwise the empty view is hidden, appending
        // is reset and page 0 is requested, and its result replaces the whole list.
        if (!owner.fetching.get()) {
        	owner.fetching.set(true);
        	owner.emptyView.setVisibility(View.GONE);
        	owner.adapter.restartAppending();
        	owner.page = 0;
        	TaskExecutor.execute(new GuildPageLoadTask(owner, owner.adapter,
					owner.page));
        }

    }
}
