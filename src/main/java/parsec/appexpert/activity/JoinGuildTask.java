/*
 * Background task that joins a guild through the API while a progress dialog is shown.
 * onPreExecute opens the dialog, and doInBackground calls joinGroup and records any exception with
 * setError. onPostExecute closes the dialog and branches on the succeeded flag. On success the
 * guild is marked joined, a toast is shown and the chat screen opens with the guild; on failure a
 * failure toast is shown. Cancelling the task also closes the dialog.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.content.Intent;

import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.ChatRoom;

public final class JoinGuildTask extends BaseTask {
    final GuildSearchActivity activity;
    private Context context;
    private ChatRoom guild;
    
    public JoinGuildTask(GuildSearchActivity searchActivity, Context context, ChatRoom room) {
        super();
        this.activity = searchActivity;
        this.context = context;
        this.guild = room;
    }
    
    private ChatRoom joinGuild() {
        ChatRoom room = null;
        try {
            ApiClient2.getInstance(this.context).joinGroup(this.guild);
        }
        catch (Exception e) {
            e.printStackTrace();
            setError(e);
        }
        // This always returns null; onPostExecute ignores its argument and works from the stored
        // guild.
        return room;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        return joinGuild();
    }
    
    @Override
    protected final void onCancelled() {
        dismissDialog();
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        dismissDialog();
        if (this.succeeded) {
            // isJoin 1 is the value GuildItemClickListener treats as already joined, so clicking
            // this ChatRoom object again opens the chat directly.
            this.guild.isJoin = 1;
            showToast(this.context, R.string.guild_join_succeed);
            this.context.startActivity(new Intent(this.context, ChatActivity.class).putExtra("EXTRA_OBJECT", this.guild));
            ChatActivity.chatSession = null;
        }
        else {
            dismissDialog();
            showToast(this.context, R.string.guild_join_failed);
        }
    }
    
    @Override
    protected final void onPreExecute() {
        showDialog(this.context, R.string.guild_join_joining);
    }
}
