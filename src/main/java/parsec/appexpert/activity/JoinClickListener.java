/*
 * Click handler that starts a JoinGuildTask for the given guild and sets the search activity's
 * result to -1, which is Activity.RESULT_OK.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.task.TaskExecutor;

final class JoinClickListener implements View.OnClickListener {
	final GuildSearchActivity activity;
    final Context context;
    final ChatRoom guild;
    
    JoinClickListener(GuildSearchActivity activity,Context context, ChatRoom guild){
        this.activity = activity;
        this.context = context;
        this.guild = guild;
    }
    @Override
    public final void onClick(View view) {
        TaskExecutor.execute(new JoinGuildTask(this.activity, this.context, this.guild));
        // The result is set at once, before the task finishes, so it is the same whether or not
        // the join succeeds.
        this.activity.setResult(-1);
    }
}
