/*
 * Wraps the a_2 analytics calls behind one static switch, so each call does nothing while disabled
 * is true. The event methods that take a model object first flatten it into a string map and then
 * pass it on. onPageStart and onPageEnd issue mirrored a_2 call pairs, and onEventBegin and
 * onEventEnd bracket one event id. Share statistics go another way: ShareStatTask runs them on a
 * new thread, and the switch does not stop them.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import com.umeng.a.a_2;

import parsec.appexpert.FloatFeature;
import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.model.MediaItem;
import parsec.appexpert.model.Photo;
import parsec.appexpert.model.Section;
import parsec.appexpert.model.Topic;

public final class AnalyticsUtils {
    /**
     * Checked first by every method here except sendShareStat and putIfNotNull; setting it true
     * turns each of those methods into a no-op.
     */
    public static boolean disabled = false;

    public static void onPause() {
        if (!disabled) {
            a_2.a();
        }
    }

    public static void onResume(Context context) {
        if (!disabled) {
            a_2.a(context);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (!disabled) {
            a_2.a(pageName);
            a_2.b(context);
        }
    }

    public static void onPageStart(Context context, String pageName) {
        if (!disabled) {
            a_2.b(pageName);
            a_2.a(context);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (!disabled) {
            a_2.a(context, eventId);
        }
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        if (!disabled) {
            // A null or empty label is sent as the literal text "NULL", so the event always
            // carries a label.
            label = TextUtils.isEmpty(label) ? "NULL" : label;
            a_2.a(context, eventId, label);
        }
    }

    public static void onEventWithGame(Context context, String umengEventId, parsec.appexpert.AppInfo gameInfo, AppInfo appInfo) {
        // Sends only when both infos are present, the app has a non-empty umengId and it has the
        // F_WALKTHROUGH feature; otherwise the event is dropped without notice. The pid value
        // comes from a string resource, so it is the same for every event.
        if (!disabled && gameInfo != null && appInfo != null && !TextUtils.isEmpty(appInfo.umengId) && AppUtils.hasFeature(appInfo, FloatFeature.F_WALKTHROUGH)) {
            HashMap<String, String> map = new HashMap<String, String>();
            putIfNotNull(map, "gname", gameInfo.label);
            putIfNotNull(map, "umid", appInfo.umengId);
            putIfNotNull(map, "pid", context.getString(R.string.pid));
            a_2.a(context, umengEventId, map);
        }
    }

    public static void onEventWithMedia(Context context, String eventId, LabeledValue media) {
        if (!disabled && media != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Null fields are left out of the map instead of being sent as null values; media.hint
            // goes under the url key.
            putIfNotNull(map, "eid", media.label);
            putIfNotNull(map, "type_id", media.value);
            putIfNotNull(map, "url", media.hint);
            a_2.a(context, eventId, map);

        }
    }

    public static void onEventWithChannel(Context context, String eventId, Topic channel) {
        if (!disabled && channel != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            putIfNotNull(map, "cid", channel.id);
            putIfNotNull(map, "title", channel.name);
            a_2.a(context, eventId, map);
        }
    }

    public static void onEventWithChat(Context context, String eventId, Section chat) {
        if (!disabled && chat != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            putIfNotNull(map, "jid", chat.id);
            putIfNotNull(map, "type_id", chat.typeId);
            a_2.a(context, eventId, map);
        }
    }

    public static void onEventWithEntity(Context context, String eventId, Photo image) {
        if (!disabled && image != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            putIfNotNull(map, "teid", image.id);
            putIfNotNull(map, "name", image.name);
            // Concatenating with "" always gives a non-null string, so the type key is always
            // present, e.g. 3 becomes "3".
            putIfNotNull(map, "type", image.type + "");
            a_2.a(context, eventId, map);
        }
    }

    public static void onEventWithVideo(Context context, String eventId, MediaItem video) {
        if (!disabled && video != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            putIfNotNull(map, "vid", video.id);
            putIfNotNull(map, "title", video.title);
            putIfNotNull(map, "remark", video.remark);
            a_2.a(context, eventId, map);
        }
    }

    public static void onEventBegin(Context context, String eventId) {
        if (!disabled) {
            a_2.b(context, eventId);
        }
    }

    public static void onEventEnd(Context context, String eventId) {
        if (!disabled) {
            a_2.c(context, eventId);
        }
    }


    /**
     * Each call starts a fresh thread, so the network report stays off the caller's thread. It
     * ignores disabled, and ShareStatTask only logs the outcome.
     */
    public static void sendShareStat(Context context, int type, String des) {
        Runnable getShareStat = new ShareStatTask(context, type, des);
        new Thread(getShareStat).start();
    }

    /**
     * Skips only null values; empty strings are still stored.
     */
    private static void putIfNotNull(HashMap<String, String> map, String key, String value) {
        if (value != null)
            map.put(key, value);
    }
}
