package standin;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the host's part of android.app.LocalActivityManager under Robolectric, which can't launch embedded
 * activities through its ActivityThread: each started activity is created, started and resumed by Robolectric (its
 * window is not added to the WindowManager: the owning ActivityGroup shows its decor view), and the group's
 * lifecycle is passed on to them. Registered for all runs in src/test/resources/robolectric.properties.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            started.put(id, controller);
        } else {
            controller.newIntent(intent);
        }
        currentId = id;
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : started.get(currentId).get();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = started.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected void dispatchResume() {
        for (ActivityController<? extends Activity> c : started.values()) c.resume();
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        for (ActivityController<? extends Activity> c : started.values()) c.pause();
    }

    @Implementation
    protected void dispatchStop() {
        for (ActivityController<? extends Activity> c : started.values()) c.stop();
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> c : started.values()) c.destroy();
        started.clear();
        currentId = null;
    }
}
