/*
 * Shows a single-choice list dialog built from the dialog_single_choose layout, with one inflated
 * row per item, an optional icon per row and an optional selected-state marker. The constructors
 * store the arrays and reject a null or empty item list. onCreate builds the rows in array order
 * and gives each an IconItemClickListener holding its index. Choosing a row dismisses the dialog
 * and reports the index through the ImageSourceCallback given to setItemListener. The optional
 * confirm and cancel buttons dismiss and then call their stored listeners.
 */
package parsec.appexpert.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import parsec.appexpert.R;

public final class IconChooseDialog extends AlertDialog {
    Context context;
    String title;
    String message;
    String confirmText;
    String cancelText;
    /**
     * Per-row marker state, matched by index; the array may be shorter than items or contain
     * nulls, and both cases hide the marker.
     */
    Boolean[] states;

    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    TextView titleView;
    TextView messageView;
    Button confirmButton;
    Button cancelButton;

    LinearLayout itemsLayout;

    String[] items;
    /**
     * Drawable resource ids drawn left of each row's text; when non-null, it needs at least as
     * many entries as items.
     */
    int[] icons;

    ImageSourceCallback itemListener;

    public IconChooseDialog(Context context1, int[] icons1, String[] items1, Boolean[] states1) {
        super(context1, R.style.NewDialog);
        this.init(context1, icons1, items1, states1);
    }

    public IconChooseDialog(Context context1, String[] items1) {
        super(context1, R.style.NewDialog);
        // No icons and no states, so rows are centered text without markers.
        this.init(context1, null, items1, null);
    }

    private void init(Context context1, int[] icons1, String[] items1, Boolean[] states1) {
        context = context1;
        icons = icons1;
        items = items1;
        states = states1;
        // A non-null but empty array also gets this NullPointerException, raised at construction
        // before the dialog is shown.
        if (items == null || items.length <= 0)
            throw new NullPointerException("items is null.");
        this.setCancelable(true);
        // Back-key and outside-touch cancels call neither cancelListener nor itemListener.
        this.setCanceledOnTouchOutside(true);
    }

    public final void setItemListener(ImageSourceCallback listener) {
        // May be set before or after show, because row handlers read it at click time.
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

        // Applies stored values; null fields hide the title, message and buttons.
        setTitleText(title);
        setMessageText(message);
        setConfirmButton(confirmText, confirmListener);
        setCancelButton(cancelText, cancelListener);

        for (int i = 0; i < items.length; i++) {
            // Inflated without a parent; addView below attaches it.
            final View itemLayout = LayoutInflater.from(context).inflate(R.layout.item_single_choose, null);
            final TextView textView = (TextView) itemLayout.findViewById(R.id.text);
            // The first row hides its divider line, so dividers appear only between rows.
            if (i == 0)
                itemLayout.findViewById(R.id.line).setVisibility(View.GONE);
            textView.setText(items[i]);
            // Example: icons {a, b} and items {x, y} put drawable a beside x and b beside y;
            // without icons, text is centered instead.
            if (icons != null)
                textView.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
            else
                textView.setGravity(Gravity.CENTER);

            final ImageView pushView = (ImageView) itemLayout.findViewById(R.id.push);
            // Example: with three items and states {true, null}, row 0 shows a selected marker,
            // row 1 hides it for null, and row 2 hides it because states has no entry.
            if (states != null && states.length > i) {
                pushView.setVisibility(View.VISIBLE);
                Boolean state = states[i];
                if (state != null) {
                    // The marker's selected drawable state follows the entry: true selects and
                    // false clears.
                    if (state)
                        pushView.setSelected(true);
                    else if (!state)
                        pushView.setSelected(false);
                } else {
                    pushView.setVisibility(View.GONE);
                }
            } else {
                pushView.setVisibility(View.GONE);
            }
            itemsLayout.addView(itemLayout);
            final View itemView = itemLayout.findViewById(R.id.item);
            // Each handler captures its row index so the callback reports which item was tapped.
            itemView.setOnClickListener(new IconItemClickListener(this, i));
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
        // The only public title setter; an empty resource string hides the title.
        this.setTitleText(this.getContext().getString(titleId));
    }

    private void setConfirmButton(String confirmText1, View.OnClickListener listener) {
        confirmText = confirmText1;
        confirmListener = listener;
        if (confirmButton != null) {
            // Empty text hides the button and drops its listener; values set before onCreate wait
            // in the fields.
            if (TextUtils.isEmpty(confirmText)) {
                confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(confirmText);
                confirmButton.setOnClickListener(new IconConfirmClickListener(this));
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
                cancelButton.setOnClickListener(new IconCancelClickListener(this));
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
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
}
