/*
 * Background task that joins a chat room and then opens it. onPreExecute shows a progress dialog.
 * doInBackground asks ApiClient2 to join and passes any exception to setError. onPostExecute
 * closes the dialog and checks the base task's succeeded flag. On success it marks the room
 * joined, shows a toast and starts ChatActivity with the room attached; otherwise it shows a
 * failure toast.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.content.Intent;

import parsec.appexpert.R;
import parsec.appexpert.activity.ChatActivity;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;

/*加入群聊
* */
public final class JoinGuildTask extends BaseTask {
    final GuildActionView owner;
    private Context context;
    private ChatRoom guild;

    public JoinGuildTask(GuildActionView paramGuildActionView, Context paramContext, ChatRoom paramChatRoom) {
        super();
        owner = paramGuildActionView;
        this.context = paramContext;
        this.guild = paramChatRoom;
    }

    /**
     * Always returns null; the outcome is carried only by setError and the base task's state.
     */
    private ChatRoom joinGuild() {
        try {
            ApiClient2.getInstance(context).joinGroup(guild);
        } catch (Exception e) {
            e.printStackTrace();
            setError(e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] paramVarArgs) {
        return joinGuild();
    }

    @Override
    protected final void onCancelled() {
        dismissDialog();
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        dismissDialog();
        if (succeeded) {
            // The joined flag is set on the same ChatRoom object that goes into the intent, so the
            // activity receives it as joined.
            guild.isJoin = 1;
            showToast(context, R.string.guild_join_succeed);
            Intent localIntent = new Intent(context, ChatActivity.class);
            localIntent.putExtra("EXTRA_OBJECT", guild);
            ChatActivity.chatSession = null;
            // The overlay's context is no activity, so the chat opens in a new task.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        } else {
            dismissDialog();
            showToast(context, R.string.guild_join_failed);
        }
    }

    @Override
    protected final void onPreExecute() {
        // The dialog opened here is closed by both onPostExecute and onCancelled.
        showDialog(context, R.string.guild_join_joining);
    }
}
