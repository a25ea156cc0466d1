/*
 * Handles a click on a guild row: a guild already joined opens its chat, and any other guild asks
 * for confirmation before joining.
 */
package parsec.appexpert.actionview;

import android.view.View;
import android.view.WindowManager;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildJoinClickListener implements View.OnClickListener {
    final GuildItemAdapter owner;
    final ChatRoom item;

    GuildJoinClickListener(GuildItemAdapter owner, ChatRoom item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View btn) {
        // Only isJoin == 1 counts as joined; 0 or any other value takes the dialog path.
        if (1 == item.isJoin) {

            AnalyticsUtils.onEvent(owner.owner.context, "ChatActionView_Click_itemview_isjioned");

            // The chat view is built, bound and presented with the guild view's callback before
            // the guild list is dismissed.
            ChatActionView chatView = new ChatActionView(GlobalApplication.instance, null);
            chatView.hideMore();
            chatView.setSource(item, ChatPanelMode.normal);
            chatView.createView(false, owner.owner.callback, null);
            chatView.bindXmpp();
            chatView.fromGuildList = true;
            chatView.present();
            owner.owner.dismiss();

        } else {

            AnalyticsUtils.onEvent(owner.owner.context, "ChatActionView_Click_itemview_showdialog");

            CustomDialog confirmDialog = new CustomDialog(owner.owner.context);

            // Confirm starts the join through JoinConfirmListener; cancel only records an event.
            confirmDialog.setConfirmRes(R.string.ok, new JoinConfirmListener(owner.owner,
                    owner.owner.context, item));

            confirmDialog.setCancelRes(R.string.cancel, new JoinCancelListener(
                    owner.owner, owner.owner.context));

            confirmDialog.setTitle(R.string.guild_join_title);
            confirmDialog.setMessageRes(R.string.guild_join_message);
            // The type is set before show; the guild view is itself a window added through
            // WindowManager, not an activity.
            confirmDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            confirmDialog.show();

        }
    }
}
