/*
 * Base class for overlays added straight to the WindowManager as system-alert windows instead of
 * living inside an activity. A subclass first fills contentView with inflateContent. present then
 * adds contentView with new params from createLayoutParams and records the instance in the static
 * current. dismiss removes it and clears current. Toast and progress texts travel as Messages
 * through handler. dispatchMessage shows a ToastOverlay for modeNone and, for modeOne, replaces
 * the single ProgressOverlay it keeps in helper.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import parsec.appexpert.R;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.AppUtils2;

/*悬浮窗基类*/
public class ActionView extends View {
    /**
     * Shared by every base-class instance: set by present and cleared by dismiss. Subclasses track
     * their own window in separate static fields.
     */
    protected static ActionView current;
    protected static final String TAG = ActionView.class.getSimpleName();
    private parsec.appexpert.ProgressOverlay helper;
    protected View contentView;
    protected EditText inputView;
    protected Handler handler;
    /**
     * Field initializers run after super(context), so getContext() already returns the passed
     * context here.
     */
    protected WindowManager windowManager = (WindowManager) getContext().getSystemService("window");

    public ActionView(Context context) {
        super(context);
        ensureHandler();
    }

    /**
     * Creates the handler lazily. The constructor and both send methods call this, so a send finds
     * a handler even if none was set before.
     */
    private void ensureHandler() {
        if (this.handler == null) {
            this.handler = new MessageForwardHandler(this);
        }
    }

    /**
     * Each call returns a new params object. TYPE_SYSTEM_ALERT needs the overlay permission, and
     * addView fails without it.
     */
    public static WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        if (Build.VERSION.SDK_INT >= 11) {
            // hardware acceleration
            localLayoutParams.flags = (0x1000000 | localLayoutParams.flags);
        }
        localLayoutParams.format = PixelFormat.TRANSLUCENT;
        return localLayoutParams;
    }

    /**
     * A null message is ignored, and what codes other than the two modes do nothing. Any
     * exception, for example from a null obj, is printed rather than thrown.
     */
    protected final void dispatchMessage(Message message) {
        AppUtils2.logDebug(TAG, String.format("onActionView Message %s", message));
        if (message != null) {
            try {
                if (message.what == AppConfig.modeNone) {
                    String str = message.obj.toString();
                    new parsec.appexpert.ToastOverlay(getContext(), str).show();
                } else if (message.what == AppConfig.modeOne) {
                    String str = message.obj.toString();
                    // The earlier progress overlay is closed before the new one is stored, so
                    // helper refers to at most one.
                    if (helper != null) {
                        helper.dismiss();
                    }
                    helper = new parsec.appexpert.ProgressOverlay(getContext(), str);
                    helper.show();
                }
            } catch (Exception message2) {
                message2.printStackTrace();
            }
        }
    }

    /**
     * Inflates with no parent, so layout params on the resource's root are not applied. A layout
     * without emptyEdit just gets no key listener. This must run before present, which adds
     * contentView.
     */
    protected final View inflateContent(int resId) {
        contentView = LayoutInflater.from(this.getContext()).inflate(resId, null);
        inputView = (EditText) contentView.findViewById(R.id.emptyEdit);
        if (inputView != null) {
            inputView.setOnKeyListener(new BackKeyListener3(this));
        }
        return contentView;
    }

    public final void sendToastRes(int resId) {
        sendToastText(getContext().getString(resId));
    }

    protected final void sendToastText(String str) {
        ensureHandler();
        Message message = new Message();
        message.what = AppConfig.modeNone;
        message.obj = str;
        handler.sendMessage(message);
    }

    public final void sendPopupRes(int resId) {
        sendPopupText(getContext().getString(resId));
    }

    protected final void sendPopupText(String str) {
        ensureHandler();
        Message message = new Message();
        message.what = AppConfig.modeOne;
        message.obj = str;
        handler.sendMessage(message);
    }

    protected final String getStringRes(int resId) {
        // Gives null instead of throwing when there is no context.
        String msgStr = getContext() != null ? getContext().getString(resId) : null;
        return msgStr;
    }

    public void dismiss() {
        try {
            // removeView throws if contentView is not attached; the catch then skips clearing
            // current.
            if (windowManager != null) {
                windowManager.removeView(contentView);
            }
            current = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void present() {
        try {
            if (windowManager != null) {
                windowManager.addView(contentView, ActionView.createLayoutParams());
            }
            // current is set even when windowManager is null, and stays unchanged if addView
            // throws.
            current = this;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes only the progress overlay; the content window stays on screen.
     */
    public final void closeWindow() {
        if (helper != null) {
            helper.dismiss();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
