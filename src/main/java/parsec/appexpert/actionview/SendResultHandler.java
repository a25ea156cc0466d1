package parsec.appexpert.actionview;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.GlobalApplication;

/**
 * Handler given to ActivityLauncher.openSettingsWithHandler. On any message, whatever it holds, it
 * calls GlobalApplication.clearMainHandler and then forwards the saved text to the floating
 * window.
 */
final class SendResultHandler extends Handler {
    final ReplyActionView owner;
    final String text;

    SendResultHandler(ReplyActionView paramReplyActionView, String paramString) {
        owner = paramReplyActionView;
        text = paramString;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        GlobalApplication.clearMainHandler();
        ReplyActionView.sendToFloating(text);
    }
}
