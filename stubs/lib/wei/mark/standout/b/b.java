// Stand-in for StandOut's Window (wei.mark.standout.ui.Window), under the obfuscated name wei.mark.standout.b.b
// that the app calls: the FrameLayout of one floating window. a() edits its position, b() gives its layout
// params; dragging its body moves it, a tap reports to StandOutWindow.c(id, window), a long press opens the
// drop-down list of StandOutWindow.l(), as the service's flags (wei.mark.standout.a.a_2) allow.
package wei.mark.standout.b;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.StandOutWindow.StandOutLayoutParams;
import wei.mark.standout.a.a_2;
import wei.mark.standout.h;

public class b extends FrameLayout {
    final StandOutWindow service;
    final int id;
    private StandOutLayoutParams params;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;
    private boolean longPressed;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            showDropDown();
        }
    };

    public b(StandOutWindow service, int id) {
        super(service);
        this.service = service;
        this.id = id;
        touchSlop = ViewConfiguration.get(service).getScaledTouchSlop();
    }

    public void setParams(StandOutLayoutParams params) {
        this.params = params;
    }

    /** Edits this window's position. */
    public Editor a() {
        return new Editor();
    }

    /** This window's layout params (x and y: its position). */
    public StandOutLayoutParams b() {
        return params;
    }

    public class Editor {
        /** Moves the window to x, y (kept on the screen when the service's flags ask for it). */
        public void b(int x, int y) {
            params.x = x;
            params.y = y;
            if ((service.a() & a_2.i) != 0) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                params.x = Math.max(0, Math.min(params.x, metrics.widthPixels - getWidth()));
                params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - getHeight()));
            }
            if (getParent() != null) {
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(b.this, params);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startsDrag(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                // Only a press on the body itself (no child took it) opens the drop-down.
                if ((service.a() & a_2.l) != 0) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(event)) {
                    a().b(startX + (int) (event.getRawX() - downX), startY + (int) (event.getRawY() - downY));
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragging) {
                    service.b(this);
                } else if (!longPressed) {
                    service.c(id, this);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void down(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        startX = params.x;
        startY = params.y;
        dragging = false;
        longPressed = false;
        removeCallbacks(longPress);
    }

    /** True once the finger has gone past the touch slop on a window whose body moves. */
    private boolean startsDrag(MotionEvent event) {
        if (!dragging && !longPressed && (service.a() & a_2.f) != 0
                && (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop)) {
            dragging = true;
            removeCallbacks(longPress);
        }
        return dragging;
    }

    private void showDropDown() {
        List items = service.l();
        if (items == null || items.isEmpty()) {
            return;
        }
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (Object o : items) {
            final h item = (h) o;
            TextView row = new TextView(getContext());
            row.setText(item.text);
            row.setTextColor(Color.WHITE);
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            row.setCompoundDrawablePadding(padding);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    item.action.run();
                }
            });
            list.addView(row);
        }
        popup.setBackgroundDrawable(new ColorDrawable(0xE0303030));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(this);
    }
}
