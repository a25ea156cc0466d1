package parsec.appexpert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import parsec.appexpert.actionview.ActionView;

/**
 * A spinner with a message in a system alert window, so it shows from a service or over other
 * apps as well as over the app's own screens. The one on screen is kept in current.
 */
public class ProgressOverlay {
    public static ProgressOverlay current;

    private final WindowManager windowManager;
    private final View view;
    private boolean showing = false;

    public ProgressOverlay(Context context, String message) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(pad, 0, 0, 0);
        text.setText(message);
        layout.addView(text);
        view = layout;
    }

    public void show() {
        if (showing) {
            return;
        }
        WindowManager.LayoutParams params = ActionView.createLayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.addView(view, params);
        showing = true;
        current = this;
    }

    public void dismiss() {
        if (showing) {
            showing = false;
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (current == this) {
            current = null;
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
