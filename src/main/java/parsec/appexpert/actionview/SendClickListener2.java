/*
 * Send button handler for the reply overlay. It logs an analytics event and ignores blank input.
 * Otherwise it forwards the text to the floating window right away, or, when no account is logged
 * in, closes the overlay and opens settings with a handler that forwards the text later.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;

final class SendClickListener2 implements View.OnClickListener {
    final ReplyActionView owner;

    SendClickListener2(ReplyActionView paramReplyActionView) {
        owner = paramReplyActionView;
    }

    @Override
    public final void onClick(View paramView) {
        AnalyticsUtils.onEvent(GlobalApplication.instance, "MsgActionView_Click_butn_send");

        // Whitespace is stripped only for the check, so input of only spaces sends nothing.
        String str = owner.inputEdit.getText().toString();
        if (!TextUtils.isEmpty(AppUtils2.removeWhitespace(str))) {
            if (AccountStorage.isLoggedIn()) {
                // The text goes out as typed, not the stripped copy used for the check.
                ReplyActionView.sendToFloating(str);
                owner.dismiss();
                FloatingViewNew.showWindow();

            } else {
                // not logged in: send once the launched screen reports back
                owner.dismiss();
                ActivityLauncher.openSettingsWithHandler(owner.getContext(), new SendResultHandler(owner, str));
            }
        }
    }
}
