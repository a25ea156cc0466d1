/*
 * Handles a click on a row bound by GuildListAdapter: it records an analytics event and passes the
 * row's Reply to the owning ForumActionView's onItemClick.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.model.Reply;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildListClickListener implements View.OnClickListener {
    final GuildListAdapter owner;
    final Reply item;

    GuildListClickListener(GuildListAdapter owner, Reply item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View btn) {
        AnalyticsUtils.onEvent(owner.owner.context, "Questions_Click_itemView");

        owner.owner.onItemClick(item);

    }
}
