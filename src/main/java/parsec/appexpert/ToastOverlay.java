package parsec.appexpert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import parsec.appexpert.actionview.ActionView;

/**
 * A short message in a system alert window near the bottom of the screen, removed after two
 * seconds. Unlike a Toast it also shows above the floating windows.
 */
public class ToastOverlay {
    private static final long DURATION = 2000L;

    private final WindowManager windowManager;
    private final TextView view;

    public ToastOverlay(Context context, String message) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        view.setTextColor(Color.WHITE);
        view.setText(message);
    }

    public void show() {
        WindowManager.LayoutParams params = ActionView.createLayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = (int) (64 * view.getResources().getDisplayMetrics().density);
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.addView(view, params);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    windowManager.removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, DURATION);
    }
}
