/*
 * Shows a full-screen, centered alert dialog with an optional title, message, check box and two
 * buttons, built from the dialog_custom layout. Each setter stores its value in a field and, once
 * onCreate has looked up the views, also applies it. Values set before show are therefore replayed
 * by onCreate, and later ones take effect at once. Empty text hides the matching view, and for a
 * button it also drops the listener. Button and backdrop clicks go through the
 * Custom*ClickListener classes, which dismiss first and then call the stored listener.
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
import android.widget.CompoundButton;
import android.widget.TextView;

import parsec.appexpert.R;

public final class CustomDialog extends AlertDialog {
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

    /**
     * Read by the click handlers at click time; a null value means the click only dismisses.
     */
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    CompoundButton.OnCheckedChangeListener checkListener;
    /**
     * Initial state pushed to the box by setCheckBox and onCreate; user clicks do not update it,
     * so isChecked reads the view instead.
     */
    boolean checked;

    public CustomDialog(Context context1) {
        super(context1, R.style.NewDialog);
        context = context1;
        // Cancelling with the back key does not run cancelListener; only the cancel button and a
        // backdrop click do.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final void setMessageRes(int resId) {
        this.setMessageText(this.getContext().getString(resId));
    }

    public final void setConfirmRes(int resId, View.OnClickListener listener) {
        this.setConfirmButton(this.getContext().getString(resId), listener);
    }

    public final void setAckCheckBox(CompoundButton.OnCheckedChangeListener listener) {
        // Resets the box to unchecked even if it was checked earlier.
        this.setCheckBox(getContext().getString(R.string.miui_v5_dialog_iknow), false, listener);
    }

    /**
     * A null listener keeps the one already stored instead of clearing it. Empty text hides the
     * box.
     */
    private void setCheckBox(String text, boolean state, CompoundButton.OnCheckedChangeListener listener) {
        checkText = text;
        checked = state;
        if (listener != null)
            checkListener = listener;
        if (checkBox != null) {
            if (TextUtils.isEmpty(checkText))
                checkBox.setVisibility(View.GONE);
            else {
                checkBox.setText(checkText);
                checkBox.setVisibility(View.VISIBLE);
            }
            checkBox.setChecked(checked);
            checkBox.setOnCheckedChangeListener(checkListener);
        }
    }

    /**
     * Usable before or after show: before onCreate only the field is set, and onCreate applies it.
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

    public final boolean isChecked() {
        // False before onCreate because the box view does not exist yet; afterwards it reflects
        // the user's clicks.
        return checkBox == null ? false : checkBox.isChecked();
    }

    // Shows the unchecked check box labelled with the given string resource.
    public final void setCheckBoxTextRes(int resId) {
        // Passes a null listener, so a listener attached earlier through setAckCheckBox stays
        // attached.
        this.setCheckBox(getContext().getString(resId), false, null);
    }

    public final void setCancelRes(int resId, View.OnClickListener listener) {
        this.setCancelButton(this.getContext().getString(resId), listener);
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

        // Replays values stored by setters called before show; null fields hide their views.
        setTitleText(title);
        setMessageText(message);
        setCheckBox(checkText, checked, checkListener);
        setConfirmButton(confirmText, confirmListener);
        setCancelButton(cancelText, cancelListener);

        final View window = this.findViewById(R.id.window);
        // The layout root fills the screen, so tapping around the content dismisses and runs
        // cancelListener, like the cancel button.
        window.setOnClickListener(new CustomWindowClickListener(this));

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // FILL_PARENT on both axes makes the window cover the screen, which turns the layout's
        // root view into the backdrop.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public final void setTitle(CharSequence title1) {
        // Null or empty input is ignored and the earlier title kept; setTitle(int) has no such
        // check, so an empty resource string hides the title.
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
        // Like setTitle, an empty message is ignored rather than hiding the view; setMessageText
        // with empty text hides it.
        if (!TextUtils.isEmpty(msg))
            setMessageText(msg.toString());
    }

    private void setConfirmButton(String confirmText1, View.OnClickListener listener) {
        confirmText = confirmText1;
        // Stored before the emptiness check so it survives until onCreate; if the text is empty
        // once the views exist, it is cleared.
        confirmListener = listener;
        if (confirmButton != null) {
            if (TextUtils.isEmpty(confirmText)) {
                confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(confirmText);
                // The handler reads confirmListener at click time, so the most recently stored
                // listener runs.
                confirmButton.setOnClickListener(new CustomConfirmClickListener(this));
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setCancelButton(String cancelText1, View.OnClickListener listener) {
        cancelText = cancelText1;
        // Follows the same rules as setConfirmButton, with CustomCancelClickListener as the click
        // handler.
        cancelListener = listener;
        if (cancelButton != null) {
            if (TextUtils.isEmpty(cancelText)) {
                cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new CustomCancelClickListener(this));
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
