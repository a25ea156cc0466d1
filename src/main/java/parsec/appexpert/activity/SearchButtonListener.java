/*
 * Search button handler that copies the search field's text into the activity's keyword. An empty
 * keyword shows a message and stops there. Otherwise appending is restarted, the shown rows are
 * cleared, and RefreshDoneRunnable runs 100 ms later.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;

final class SearchButtonListener implements View.OnClickListener {
    final GuildSearchActivity activity;
    
    SearchButtonListener(GuildSearchActivity activity) {
        this.activity  = activity;
    }
    @Override
    public final void onClick(View view) {
        AnalyticsUtils.onEvent(this.activity, "GuildSearch_Click_butn_search");
        GuildSearchActivity searchActivity = this.activity;
        searchActivity.keyword = this.activity.searchEdit.getText().toString();
        // TextUtils.isEmpty is true for null or zero length, so a keyword made only of spaces
        // still goes through.
        if (TextUtils.isEmpty(this.activity.keyword)) {
            this.activity.sendStringResource(R.string.guild_search_keyword_empty);
            this.activity.refreshList.l();
            return;
        }
        this.activity.adapter.restartAppending();
        // The data is cleared and the adapter notified before the refresh starts, so rows from the
        // previous keyword disappear at once.
        this.activity.data.clear();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.refreshList.a(PullToRefreshBase.Mode.PULL_FROM_START);
        // new Handler() binds to the looper of the thread that handles the click, which is the UI
        // thread.
        new Handler().postDelayed(new RefreshDoneRunnable(this), 100);
    }
}
