/*
 * Reply overlay for answering a named target. The static show method builds an instance, inflates
 * msg_action_view, wires close, back key and send handlers, and fills the title with the target
 * name. It then presents the view as a system-alert window. Sent text leaves through
 * sendToFloating, which puts it in a Bundle for FloatingViewNew. current6 points at the latest
 * instance.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils;

import wei.mark.standout.StandOutWindow;

public final class ReplyActionView extends ActionView {
    public static ReplyActionView current6;
    WindowManager windowManager10;
    View rootView;
    EditText inputEdit;
    TextView sendButton;
    Context context;
    private String targetName;

    /**
     * Private, so instances come only from show. current6 is set here, before the view is even
     * added.
     */
    private ReplyActionView(Context paramContext, String paramString) {
        super(paramContext);
        context = paramContext;
        current6 = this;
        targetName = paramString;
    }

    /**
     * Packs the text with type 1 under EXTRA_TYPE and EXTRA_TEXT, then passes the bundle with
     * FloatingViewNew to StandOutWindow.a, always using the application instance as context.
     */
    static void sendToFloating(String paramString) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("EXTRA_TYPE", 1);
        localBundle.putString("EXTRA_TEXT", paramString);
        StandOutWindow.a(GlobalApplication.instance, FloatingViewNew.class, 0, localBundle, FloatingViewNew.class);
    }

    /**
     * The window manager and rootView must be set before present, which uses both; the listeners
     * only hold the instance.
     */
    public static void show(Context paramContext, String paramString) {
        ReplyActionView localReplyActionView = new ReplyActionView(paramContext, paramString);
        localReplyActionView.windowManager10 = (WindowManager) localReplyActionView.context.getSystemService(Context.WINDOW_SERVICE);
        localReplyActionView.rootView = LayoutInflater.from(localReplyActionView.context).inflate(R.layout.msg_action_view, null);
        // A tap on the outer window closes the reply and shows the floating window. The panel's
        // own listener keeps taps on it from doing that.
        localReplyActionView.rootView.findViewById(R.id.window).setOnClickListener(new ReplyCloseListener(localReplyActionView));
        localReplyActionView.rootView.findViewById(R.id.panel).setOnClickListener(new PanelClickListener(localReplyActionView));
        localReplyActionView.rootView.findViewById(R.id.input_content).setOnKeyListener(new ReplyKeyListener(localReplyActionView));
        // The text section is made visible explicitly rather than left to the layout's default.
        localReplyActionView.rootView.findViewById(R.id.layout_text).setVisibility(View.VISIBLE);
        localReplyActionView.inputEdit = ((EditText) localReplyActionView.rootView.findViewById(R.id.input_content));
        localReplyActionView.sendButton = ((TextView) localReplyActionView.rootView.findViewById(R.id.butn_send));
        localReplyActionView.sendButton.setOnClickListener(new SendClickListener2(localReplyActionView));
        ((TextView) localReplyActionView.rootView.findViewById(R.id.title)).setText(localReplyActionView.context.getString(R.string.floating_chat_reply, localReplyActionView.targetName));
        // Presenting is the last step, after every view and listener is ready.
        localReplyActionView.present();
    }

    @Override
    public final void dismiss() {
        try {
            // Removal errors are ignored; current6 is cleared only on success.
            windowManager10.removeView(rootView);
            current6 = null;
        } catch (Exception localException) {
        }
    }

    @Override
    public final void present() {
        try {
            // A failed add is logged and current6 is left as the constructor set it.
            windowManager10.addView(rootView, createLayoutParams());
            current6 = this;
        } catch (Exception localException) {
            AppUtils.logMessage(localException);
        }
    }
}
