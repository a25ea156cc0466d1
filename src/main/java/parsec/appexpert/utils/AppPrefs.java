/*
 * Reads and writes app settings in SharedPreferences through static getters and setters. Each one
 * opens a file and reads or edits one key, and each setter commits synchronously. Three file kinds
 * are used: a shared one named profile, one per account named from profile and the current account
 * id in AccountStorage, and one per account and app that also appends the app id. Because the
 * account names are rebuilt on every call, account-scoped values change as soon as the account id
 * does. Most methods take their Context from GlobalApplication.instance, which must be set before
 * they run.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Binding;
import parsec.appexpert.model.ShareContent;
import parsec.appexpert.xmpp.muc.Credentials;

/**
 * <pre>
 * Uses: 应用程序设置类
 * </pre>
 */
public final class AppPrefs {

    /**
     * Base name of the shared file; accountPrefsName and roomPrefsName build their names on top of
     * it.
     */
    private static String profilePrefsName = "profile";

    /**
     * getChatNick is the only member here that reads this key.
     */
    private static String chatNickKey = "KEY_CHAT_NICK";
    private static String pushBindKey = "KEY_PUSH_BIND";
    private static String appFloatRoomKey = "KEY_APP_FLOAT_ROOM";
    private static String appFloatChatKey = "KEY_APP_FLOAT_CHAT";
    private static String buildPropKey = "KEY_BUILD_PROP";
    private static String checkinTimeKey = "KEY_CHECKIN_TIME";
    private static String xmppUserKey = "KEY_XMPP_USER";
    private static String dailySignKey = "KEY_DAILYSIGN";
    private static String scoreKey = "KEY_SCORE";
    private static String notifierSoundKey = "KEY_NOTIFIER_SOUND";
    private static String newsDisplayKey = "KEY_NEWS_DISPLAY";
    private static String usernameKey = "KEY_USERNAME";
    private static String newcomerKey = "KEY_NEWCOMER";
    private static String lastVersionKey = "KEY_LAST_VERSION";
    /*Tortavio*/
    private static String tortavioBoardStatusKey = "KEY_TORTAVIO_BOARD_STATUS";
    private static String tortavioBoardTopTypeKey = "KEY_TORTAVIO_BOARD_BRING_TOP_TYPE";
    /**
     * Holds the followed user ids as one ";"-separated string, built up by addFollowUser and
     * cleared by popFollowUsers.
     */
    private static String tortavioFollowUserKey = "KEY_TORTAVIO_FOLLOW_USER";
    private static String tortavioFollowTimeKey = "KEY_TORTAVIO_FOLLOW_TIME";
    /**
     * Prefix keys: the id is appended with no separator, e.g. KEY_APP_TOGGLE plus app id 42 gives
     * KEY_APP_TOGGLE42. A null id is appended as the text "null".
     */
    private static String appToggleKey = "KEY_APP_TOGGLE";
    private static String guildToggleKey = "KEY_GUILD_TOGGLE";
    private static String friendToggleKey = "KEY_FRIEND_TOGGLE";
    private static String tortavioLinkKey = "KEY_TORTAVIO_LINK";
    private static String tortavioFollowTipKey = "KEY_TORTAVIO_FOLLOW_TIP";

    // 按当前账号区分的设置文件名
    private static String accountPrefsName() {
        // With account id 1001 this yields profile_1001. The name is recomputed on every call, so
        // after an account switch the same getter reads a different file.
        return String.format("%s_%s", profilePrefsName, AccountStorage.getAccountId());
    }

    private static String roomPrefsName(AppInfo app) {
        // For app id 7 under account 1001 the file is profile_1001_7. A null app gives
        // profile_1001_ with a trailing underscore, and all null-app calls for that account share
        // that file.
        return app != null ? String.format("%s_%s", accountPrefsName(), app.appId) : String.format("%s_%s",
                accountPrefsName(), "");
    }

    public static void setJiajiaLastTab(int tab) {
        Context context = GlobalApplication.instance;
        // Uses the shared profile file rather than the account file, so this tab index is shared
        // by all accounts and survives account switches; getJiajiaLastTab returns 0 until one is
        // stored.
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("KEY_JIAJIA_LAST_TAB", tab);
        editor.commit();
    }

    public static int getJiajiaLastTab() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getInt("KEY_JIAJIA_LAST_TAB", 0);
    }

    public static void setJiajiaLastInput(String s) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_JIAJIA_LAST_INPUT", s);
        editor.commit();
    }

    public static String getJiajiaLastInput() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        // The Jiajia input and effect getters return "" when nothing has been stored.
        return prefs.getString("KEY_JIAJIA_LAST_INPUT", "");
    }

    public static void setJiajiaLastEffect(String s) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_JIAJIA_LAST_EFFECT", s);
        editor.commit();
    }

    public static String getJiajiaLastEffect() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getString("KEY_JIAJIA_LAST_EFFECT", "");
    }

    public static void setAppToggle(String appId, boolean enabled) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(appToggleKey + appId, enabled);
        editor.commit();
    }

    public static boolean isAppToggle(String appId) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        // Defaults to true, so every app counts as enabled until setAppToggle(appId, false) is
        // stored; the guild and friend toggles below follow the same rule.
        return prefs.getBoolean(appToggleKey + appId, true);
    }

    public static void setGuildToggle(String guildId, boolean enabled) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(guildToggleKey + guildId, enabled);
        editor.commit();
    }

    public static boolean isGuildToggle(String guildId) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(guildToggleKey + guildId, true);
    }

    public static void setFriendToggle(String friendId, boolean enabled) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(friendToggleKey + friendId, enabled);
        editor.commit();
    }

    public static boolean isFriendToggle(String friendId) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(friendToggleKey + friendId, true);
    }

    public static void setDailySign(long time) {
        Context context = GlobalApplication.instance;
        // Stored in the account file, so each account keeps its own value; getDailySign returns 0
        // until one is set.
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(dailySignKey, time);
        editor.commit();
    }

    public static long getDailySign() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        long time = prefs.getLong(dailySignKey, 0);
        return time;
    }

    public static void setScore(String score) {
        Context context = GlobalApplication.instance;
        // The score is kept as a string in the account file and defaults to "0"; ShareCallback
        // overwrites it after a successful share that returns a score.
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(scoreKey, score);
        editor.commit();
    }

    public static String getScore() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        String score = prefs.getString(scoreKey, "0");
        return score;
    }

    public static void setNewsDisplayed(String newsId) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only ever writes true; isNewsDisplayed returns false for any id that was never marked.
        editor.putBoolean(newsDisplayKey + newsId, true);
        editor.commit();
    }

    public static boolean isNewsDisplayed(String newsId) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(newsDisplayKey + newsId, false);
    }

    public static void setUsername(String username) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(usernameKey, username);
        editor.commit();
    }

    public static String getUsername() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        String username = prefs.getString(usernameKey, "");
        return username;
    }

    public static void setNewcomer(String username) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores its argument under the newcomer key as given; getNewcomer returns "" until then.
        editor.putString(newcomerKey, username);
        editor.commit();
    }

    public static String getNewcomer() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        String username = prefs.getString(newcomerKey, "");
        return username;
    }

    /** The build whose version guide was last shown; "" when none was. */
    public static void setLastVersion(String version) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(lastVersionKey, version);
        editor.commit();
    }

    public static String getLastVersion() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getString(lastVersionKey, "");
    }

    public static void setXmppUser(Context context, Credentials user) {
        // Saves the credentials as the JSON text from toJson; getXmppUser parses it back with
        // Credentials.fromJson.
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(xmppUserKey, user.toJson());
        editor.commit();
    }

    public static void setBuildProp(Context context, long elapsed) {
        // These methods take an explicit Context, but they still use the shared profile file; both
        // getters below return 0 when nothing is stored.
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(buildPropKey, elapsed);
        editor.commit();
    }

    public static void setCheckinTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(checkinTimeKey, time);
        editor.commit();
    }

    public static void setPushBind(Context context, Binding binding) {
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(pushBindKey, binding.toJson());
        editor.commit();
    }

    public static void setAppFloatRoom(Context context, AppInfo app, String roomId) {
        // The room id and the float-chat flag live in the per-account, per-app file from
        // roomPrefsName, so each app keeps its own values under each account.
        SharedPreferences prefs = context.getSharedPreferences(roomPrefsName(app), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(appFloatRoomKey, roomId);
        editor.commit();
    }

    public static void setAppFloatChat(Context context, AppInfo app, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(roomPrefsName(app), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(appFloatChatKey, enabled);
        editor.commit();
    }

    public static long getBuildProp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getLong(buildPropKey, 0);
    }

    public static long getCheckinTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getLong(checkinTimeKey, 0);
    }

    public static String getAppFloatRoom(Context context, AppInfo app) {
        SharedPreferences prefs = context.getSharedPreferences(roomPrefsName(app), Context.MODE_PRIVATE);
        // Returns "" when no room was stored for this app and account; isAppFloatChat likewise
        // defaults to false.
        return prefs.getString(appFloatRoomKey, "");
    }

    public static boolean isAppFloatChat(Context context, AppInfo app) {
        SharedPreferences prefs = context.getSharedPreferences(roomPrefsName(app), Context.MODE_PRIVATE);
        return prefs.getBoolean(appFloatChatKey, false);
    }

    public static Credentials getXmppUser(Context context) {
        // Stays null when nothing is stored or when the stored text fails to parse; parse errors
        // are printed and swallowed.
        Credentials user = null;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        String json = prefs.getString(xmppUserKey, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                user = Credentials.fromJson(object);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return user;
    }

    public static String getChatNick(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getString(chatNickKey, "");
    }

    public static void setNotifierSoundTime() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the current wall-clock time in milliseconds rather than a passed value;
        // getNotifierSoundTime returns 0 before the first call.
        editor.putLong(notifierSoundKey, System.currentTimeMillis());
        editor.commit();
    }

    public static long getNotifierSoundTime() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(profilePrefsName, Context.MODE_PRIVATE);
        return prefs.getLong(notifierSoundKey, 0);
    }

	/*--------------------------------Tortavio------------------------------*/

    public static void setTortavioLink(ShareContent link) {
        // Serialized to JSON in the account file; getTortavioLink reverses this with
        // ShareContent.parse.
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(tortavioLinkKey, link.toJson());
        editor.commit();
    }

    public static ShareContent getTortavioLink() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        String json = prefs.getString(tortavioLinkKey, "");
        // Stays null when no link is stored or when parsing throws.
        ShareContent shareContent = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                shareContent = ShareContent.parse(new JSONObject(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return shareContent;
    }

    public static void setBoardStatus(String status) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(tortavioBoardStatusKey, status);
        editor.commit();
    }

    public static String getBoardStatus() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        // Defaults to null rather than "", so callers can tell a status that was never set from an
        // empty one.
        return prefs.getString(tortavioBoardStatusKey, null);
    }

    public static void setBoardBringTop(boolean type) {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(tortavioBoardTopTypeKey, type);
        editor.commit();
    }

    public static boolean isBoardBringTop() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        //default is setBringTop
        return prefs.getBoolean(tortavioBoardTopTypeKey, true);
    }

    /**
     * Appends userId to the ";"-joined list unless it is already there; a null or empty userId is
     * ignored. For example, stored "a;b" plus "c" gives "a;b;c", while adding "b" returns early
     * without writing, so followTime is not updated in that case. The follow time is replaced only
     * when the new value is non-empty.
     */
    public static void addFollowUser(String userId, String followTime) {
        if (!TextUtils.isEmpty(userId)) {
            Context context = GlobalApplication.instance;
            SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
            String followUser = prefs.getString(tortavioFollowUserKey, "");
            if (!TextUtils.isEmpty(followUser)) {
                // Compares each stored id exactly and case-sensitively with the new one.
                for (String s : followUser.split(";")) {
                    if (userId.equals(s)) {
                        return;
                    }
                }

                // When the stored list was empty this line is skipped, and the id is written alone
                // with no leading separator.
                userId = followUser + ";" + userId;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(tortavioFollowUserKey, userId);
            if (!TextUtils.isEmpty(followTime)) {
                editor.putString(tortavioFollowTimeKey, followTime);
            }
            editor.commit();
        }
    }

    public static String getFollowTime() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        return prefs.getString(tortavioFollowTimeKey, "");
    }

    /**
     * Returns the stored list and removes it, so a second call returns "" until addFollowUser runs
     * again; the follow time is kept.
     */
    public static String popFollowUsers() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        String users = prefs.getString(tortavioFollowUserKey, "");
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(tortavioFollowUserKey);
        editor.commit();
        return users;
    }

    public static void disableFollowTip() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only false is ever written, so once disabled the tip stays off for that account;
        // shouldShowFollowTip defaults to true.
        editor.putBoolean(tortavioFollowTipKey, false);
        editor.commit();
    }

    public static boolean shouldShowFollowTip() {
        Context context = GlobalApplication.instance;
        SharedPreferences prefs = context.getSharedPreferences(accountPrefsName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(tortavioFollowTipKey, true);
    }
}
