/*
 * Opens the new-topic screen for the fragment's app, passing the AppInfo as the "EXTRA_APP" extra.
 * A logged-out user gets the login prompt instead. The analytics event is logged on every click,
 * before the login check. It relies on attach having set context and app.
 */
package parsec.appexpert.utils.board;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.NewTopicActivity;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class NewTopicClickListener implements View.OnClickListener {
    final BoardFragment forum;
    
    NewTopicClickListener(BoardFragment forum) {
        this.forum = forum;
    }
    
    @Override
    public final void onClick(View v) {
        AnalyticsUtils.onEvent(forum.context, "GameGroup_ForumFragment_Click_sendtopic");
        if (!AccountStorage.isLoggedIn()) {
            ActivityLauncher.promptLogin(forum.context);
        } else {
            Intent intent = new Intent(forum.context, NewTopicActivity.class);
            intent.putExtra("EXTRA_APP", forum.app);
            forum.context.startActivity(intent);
        }
    }

}
