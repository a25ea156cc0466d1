// Stand-in for StandOut's StandOutWindow (wei.mark.standout, a floating-window Service), under the obfuscated
// member names the app calls. A window is a FrameLayout (wei.mark.standout.b.b) that the subclass fills in
// a(FrameLayout) and that is added to the WindowManager with the subclass's a(int) layout params.
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wei.mark.standout.b.b;

public abstract class StandOutWindow extends Service {
    /** The id of the window that a(Context, Class) shows; the app's calls f(0) and c(0) name it. */
    static final int DEFAULT_ID = 0;

    static final String ACTION_SHOW = "wei.mark.standout.SHOW";
    static final String ACTION_CLOSE_ALL = "wei.mark.standout.CLOSE_ALL";
    static final String ACTION_SEND_DATA = "wei.mark.standout.SEND_DATA";
    static final String EXTRA_REQUEST_CODE = "requestCode";
    static final String EXTRA_DATA = "data";

    private final Map<Integer, b> windows = new LinkedHashMap<Integer, b>();

    /** Shows the window of cls (starting its service when needed). */
    public static void a(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction(ACTION_SHOW));
    }

    /** Closes every window of cls; the service stops once none is left. */
    public static void b(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
    }

    /**
     * Delivers (requestCode, data) to the a(int, Bundle) of cls's service (starting it when needed). fromCls names
     * the sender, as StandOut's callers give it; a(int, Bundle) has no use for it.
     */
    public static void a(Context context, Class<? extends StandOutWindow> cls, int requestCode, Bundle data,
                         Class<? extends StandOutWindow> fromCls) {
        Intent intent = new Intent(context, cls).setAction(ACTION_SEND_DATA);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_DATA, data);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_SHOW.equals(action)) {
                show(DEFAULT_ID);
            } else if (ACTION_CLOSE_ALL.equals(action)) {
                for (Integer id : new ArrayList<Integer>(windows.keySet())) {
                    c(id);
                }
                if (windows.isEmpty()) {
                    stopSelf();
                }
            } else if (ACTION_SEND_DATA.equals(action)) {
                a(intent.getIntExtra(EXTRA_REQUEST_CODE, 0), intent.getBundleExtra(EXTRA_DATA));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (b window : windows.values()) {
            removeWindow(window);
        }
        windows.clear();
        super.onDestroy();
    }

    private void show(int id) {
        b window = windows.get(id);
        if (window != null) {
            window.setVisibility(View.VISIBLE);
            return;
        }
        window = new b(this, id);
        a((FrameLayout) window);
        StandOutLayoutParams params = a(id);
        if (params == null) {
            params = new StandOutLayoutParams(this, id, StandOutLayoutParams.WRAP_CONTENT, (byte) 0);
        }
        window.setParams(params);
        if (a(id, window)) {
            return;
        }
        windows.put(id, window);
        a(window);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(window, params);
        Animation animation = i();
        if (animation != null) {
            window.startAnimation(animation);
        }
    }

    /** Closes window id unless b(id, window) cancels; its position goes to b(window) first. */
    public final void c(int id) {
        final b window = windows.get(id);
        if (window == null || b(id, window)) {
            return;
        }
        b(window);
        windows.remove(id);
        Animation animation = k();
        if (animation == null) {
            removeWindow(window);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    window.post(new Runnable() {
                        @Override
                        public void run() {
                            removeWindow(window);
                        }
                    });
                }
            });
            window.startAnimation(animation);
        }
        if (windows.isEmpty()) {
            stopSelf();
        }
    }

    private void removeWindow(b window) {
        if (window.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(window);
        }
    }

    /** The shown window with this id, or null. */
    public final b f(int id) {
        return windows.get(id);
    }

    /** createAndAttachView: puts the window's views into frame. */
    public abstract void a(FrameLayout frame);

    /** getParams: the layout params of window id. */
    public abstract StandOutLayoutParams a(int id);

    /** The StandOutFlags (wei.mark.standout.a.a_2) of this service's windows. */
    public int a() {
        return 0;
    }

    /** onReceiveData: data sent with a(Context, Class, int, Bundle, Class). */
    public void a(int requestCode, Bundle data) {
    }

    /** Called before a shown window is added, so its position can be set through window.a(). */
    public void a(b window) {
    }

    /** Called when a window's drag ends and when it closes, so its position (window.b()) can be kept. */
    public void b(b window) {
    }

    /** onShow: true keeps window id from being shown. */
    public boolean a(int id, b window) {
        return false;
    }

    /** onClose: true keeps window id open. */
    public boolean b(int id, b window) {
        return false;
    }

    /** A tap on window id's body (one that is no drag). */
    public boolean c(int id, b window) {
        return false;
    }

    /** The app icon for the notifications (0: none). This replacement posts no notification. */
    public int c() {
        return 0;
    }

    /** Persistent notification title. This replacement posts no notification. */
    public String d() {
        return null;
    }

    /** Persistent notification message. This replacement posts no notification. */
    public String e() {
        return null;
    }

    /** Hidden notification title. This replacement posts no notification. */
    public String f() {
        return null;
    }

    /** Hidden notification message. This replacement posts no notification. */
    public String g() {
        return null;
    }

    /** Notification ticker text. This replacement posts no notification. */
    public String h() {
        return null;
    }

    /** Played on a window when it shows (null: none). */
    public Animation i() {
        return null;
    }

    /** Hide animation (null: none). The app hides its window itself, so this replacement plays none. */
    public Animation j() {
        return null;
    }

    /** Played on a window when it closes (null: none). */
    public Animation k() {
        return null;
    }

    /** The drop-down list (wei.mark.standout.h items) that a long press on a window opens. */
    public List l() {
        return null;
    }

    /** Layout params of a floating window: placed by x and y from the top left, over other apps. */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {
        public StandOutLayoutParams(StandOutWindow service, int id, int width, byte unused) {
            super(width, WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_TOUCH_MODAL
                            | ((service.a() & wei.mark.standout.a.a_2.j) != 0 ? FLAG_NOT_FOCUSABLE : 0),
                    PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
        }
    }
}
