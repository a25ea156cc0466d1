/*
 * Shows a list dialog for on/off settings, built from the dialog_single_choose layout with one
 * inflated row per item. Each row whose state is non-null gets a selected or unselected marker and
 * an open or closed suffix string; rows without a state show plain text. The constructor rejects a
 * null or empty item list, and onCreate builds the rows. Tapping a row reports its index through
 * the ImageSourceCallback and then dismisses the dialog.
 */
package parsec.appexpert.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parsec.appexpert.R;

public final class ToggleChooseDialog extends AlertDialog {
    String title;
    String message;
    String confirmText;
    String cancelText;
    TextView titleView;
    TextView messageView;
    Button confirmButton;
    Button cancelButton;
    Context context;
    LinearLayout itemsLayout;

    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    ImageSourceCallback itemListener;
    String[] items;
    /**
     * Matched to items by index; it may be shorter than items or hold nulls, which render as plain
     * rows.
     */
    Boolean[] states;

    public ToggleChooseDialog(Context context1, String[] items1, Boolean[] states1) {
        super(context1, R.style.NewDialog);
        context = context1;
        items = items1;
        states = states1;
        // Empty arrays are rejected too, with the same NullPointerException.
        if (items == null || items.length <= 0)
            throw new NullPointerException("items is null.");
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final void setItemListener(ImageSourceCallback listener) {
        // ToggleItemClickListener reads this at click time, so it may be set after show.
        itemListener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_single_choose);
        titleView = (TextView) this.findViewById(R.id.title);
        messageView = (TextView) this.findViewById(R.id.message);
        confirmButton = (Button) this.findViewById(R.id.confirm);
        cancelButton = (Button) this.findViewById(R.id.cancel);
        itemsLayout = (LinearLayout) this.findViewById(R.id.layout_items);

        // Applies values stored before show; null fields hide their views.
        setTitleText(title);
        setMessageText(message);
        setConfirmButton(confirmText, confirmListener);
        setCancelButton(cancelText, cancelListener);

        for (int i = 0; i < items.length; i++) {
            // Inflated without a parent and attached by addView later in the loop.
            final View itemLayout = LayoutInflater.from(context).inflate(R.layout.item_single_choose, null);
            if (i == 0)
                itemLayout.findViewById(R.id.line).setVisibility(8/*GONE*/);
            final TextView textView = (TextView) itemLayout.findViewById(R.id.text);
            final ImageView pushView = (ImageView) itemLayout.findViewById(R.id.push);
            if (states != null && states.length > i) {
                // Made visible first, then hidden again below when the state entry is null.
                pushView.setVisibility(View.VISIBLE);
                Boolean state = states[i];
                if (state == null) {
                    pushView.setVisibility(View.GONE);
                    textView.setText(items[i]);
                } else {
                    if (state) {
                        pushView.setSelected(true);
                        // Example: item A with state true shows A followed by the toggle_open
                        // string, with a selected marker.
                        textView.setText(items[i] + context.getString(R.string.toggle_open));
                    } else if (!state) {
                        pushView.setSelected(false);
                        // State false appends toggle_close instead and clears the marker.
                        textView.setText(items[i] + context.getString(R.string.toggle_close));
                    }
                }
            } else {
                // A row past the end of states gets no marker and plain item text.
                pushView.setVisibility(View.GONE);
                textView.setText(items[i]);
            }
            itemsLayout.addView(itemLayout);
            final View itemView = itemLayout.findViewById(R.id.item);
            // Each handler keeps its row index for the callback.
            itemView.setOnClickListener(new ToggleItemClickListener(this, i));
        }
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
        // The only public title setter; empty resource text hides the title.
        this.setTitleText(this.getContext().getString(titleId));
    }

    private void setMessageText(String message1) {
        this.message = message1;
        if (messageView != null) {
            if (TextUtils.isEmpty(message))
                messageView.setVisibility(View.GONE);
            else {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setConfirmButton(String confirmText1, View.OnClickListener listener) {
        confirmText = confirmText1;
        confirmListener = listener;
        if (confirmButton != null) {
            // Empty text hides the button and drops its listener.
            if (TextUtils.isEmpty(confirmText)) {
                confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(confirmText);
                confirmButton.setOnClickListener(new ToggleConfirmClickListener(this));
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
                cancelButton.setOnClickListener(new ToggleCancelClickListener(this));
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
