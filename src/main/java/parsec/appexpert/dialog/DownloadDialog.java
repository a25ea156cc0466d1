/*
 * Shows a full-screen, centered dialog with a download button and a cancel button, using the same
 * dialog_custom layout as CustomDialog. The user cannot cancel it with the back key or outside
 * touches, and its backdrop click handler does nothing. It closes only through its buttons or a
 * dismiss call from code. Setters store values in fields and apply them once onCreate has found
 * the views, and onCreate replays whatever was stored earlier.
 */
package parsec.appexpert.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import parsec.appexpert.R;

public final class DownloadDialog extends AlertDialog {
    String message;
    String title;
    String confirmText;
    String cancelText;
    String checkText;
    TextView titleView;
    TextView messageView;
    Button confirmButton;
    Button cancelButton;
    CheckBox checkBox;
    Context context;

    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    boolean checked;

    public DownloadDialog(Context context1) {
        super(context1, R.style.NewDialog);
        context = context1;
        // Not cancelable, so the back key does nothing and the buttons are the user's way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void setDownloadListener(View.OnClickListener listener) {
        // Labels the confirm button with the download string; a click dismisses the dialog and
        // then runs the listener.
        this.setConfirmButton(this.getContext().getString(R.string.download), listener);
    }

    /**
     * Before onCreate only the field is set, and onCreate applies it; empty text hides the message
     * view.
     */
    public final void setMessageText(String message1) {
        message = message1;
        if (messageView != null) {
            if (TextUtils.isEmpty(message))
                messageView.setVisibility(View.GONE);
            else {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setCancelListener(View.OnClickListener listener) {
        // Labels the cancel button with the cancel string; its listener runs before the dialog is
        // dismissed.
        this.setCancelButton(this.getContext().getString(R.string.cancel), listener);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_custom);
        titleView = (TextView) this.findViewById(R.id.title);
        messageView = (TextView) this.findViewById(R.id.message);
        checkBox = (CheckBox) this.findViewById(R.id.checkbox);
        confirmButton = (Button) this.findViewById(R.id.confirm);
        cancelButton = (Button) this.findViewById(R.id.cancel);

        // Replays the stored title and message; null values hide the views.
        setTitleText(title);
        setMessageText(message);

        checkText = checkText;
        checked = checked;
        // The box is hidden whenever checkText is empty, and no change listener is attached here.
        if (checkBox != null) {
            if (TextUtils.isEmpty(checkText))
                checkBox.setVisibility(View.GONE);
            else {
                checkBox.setText(checkText);
                checkBox.setVisibility(View.VISIBLE);
            }
            checkBox.setChecked(checked);

        }

        // A button with empty text is hidden and loses its listener, so if neither setter is
        // called, no buttons show.
        setConfirmButton(confirmText, confirmListener);
        setCancelButton(cancelText, cancelListener);

        View window = this.findViewById(R.id.window);
        // The handler ignores clicks, so tapping the backdrop keeps the dialog open.
        window.setOnClickListener(new DownloadWindowClickListener(this));

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The window covers the screen, making the layout root the whole backdrop.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public final void setTitle(CharSequence title1) {
        // Null or empty input is ignored, keeping the current title.
        if (!TextUtils.isEmpty(title1))
            setTitleText(title1.toString());
    }

    private void setTitleText(String title1) {
        title = title1;
        if (titleView != null) {
            if (TextUtils.isEmpty(title))
                titleView.setVisibility(View.GONE);
            else {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void setTitle(int titleId) {
        this.setTitleText(this.getContext().getString(titleId));
    }

    @Override
    public final void setMessage(CharSequence msg) {
        // An empty message is ignored; setMessageText with empty text hides the view instead.
        if (!TextUtils.isEmpty(msg))
            setMessageText(msg.toString());
    }

    private void setConfirmButton(String confirmText1, View.OnClickListener listener) {
        confirmText = confirmText1;
        // Kept until onCreate while the views are not built, and cleared if the text is empty once
        // they exist.
        confirmListener = listener;
        if (confirmButton != null) {
            if (TextUtils.isEmpty(confirmText)) {
                confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(confirmText);
                confirmButton.setOnClickListener(new DownloadConfirmClickListener(this));
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setCancelButton(String cancelText1, View.OnClickListener listener) {
        cancelText = cancelText1;
        cancelListener = listener;
        if (cancelButton != null) {
            if (TextUtils.isEmpty(cancelText)) {
                cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new DownloadCancelClickListener(this));
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
