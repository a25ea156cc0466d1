/*
 * Keeps the signed-in account and a set of guild ids in two private SharedPreferences files,
 * "account" and "guildid". The account is written as one string from Account.toJson and read back
 * through JSONObject and Account.parse. Every getter goes through isLoggedIn and then loadAccount,
 * so each call rereads and reparses the stored string. Guild ids move between the "guildid" file
 * and GlobalApplication.promptedGuildIds only when loadGuildIds or saveGuildIds is called. All
 * writes use commit, which blocks until the data is stored.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import parsec.appexpert.AppConfig;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.model.Account;

public final class AccountStorage {
    private static String TAG = "parsec.appexpert.utils.AccountUtils";

    private static String accountPrefsName = "account";
    private static String base64AccountKey = "base64_account";
    /**
     * Holds the last account that parsed. loadAccount sets it to null when the stored string is
     * empty, but keeps it when parsing fails, so an unreadable stored value still returns the
     * previous account.
     */
    private static Account cachedAccount;

    private static String guildPrefsName = "guildid";

    /**
     * Falls back to AppConfig.deviceId when no account with a non-empty token is stored, so
     * signed-out callers get the device id instead of an account id.
     */
    public static String getAccountId() {
        if (isLoggedIn()) {
            return loadAccount().accountId;
        } else {
            return AppConfig.deviceId;
        }
    }

    /**
     * Returns an empty string, not null, when signed out; getAvatarUrl returns null in that case
     * instead.
     */
    public static String getEmail() {
        return isLoggedIn() ? loadAccount().email : "";
    }

    public static String getNickname() {
        return isLoggedIn() ? loadAccount().nickname : "";
    }

    public static String getAvatarUrl() {
        return isLoggedIn() ? loadAccount().avatarUrl : null;
    }

    /**
     * A null account clears the whole "account" file. Any exception from toJson or the write is
     * printed and ignored, which leaves the previous value stored.
     */
    public static void saveAccount(Account account) {
        Log.v(TAG, "saveAccount");
        if (account == null) {
            clearAccount();
        } else {
            try {
                SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences(accountPrefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                String json64 = account.toJson();
                editor.putString(base64AccountKey, json64);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Account loadAccount() {
        Account account = null;
        SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences(accountPrefsName, Context.MODE_PRIVATE);
        // The empty default means a missing key and an empty stored string are treated the same
        // way.
        String json64 = prefs.getString(base64AccountKey, "");
        if (TextUtils.isEmpty(json64)) {
            cachedAccount = null;
        } else {
            // try to parse the stored JSON.
            JSONObject json;
            Account accountFromLocal = null;
            try {
                json = new JSONObject(json64);
                // convert to Account object.
                accountFromLocal = Account.parse(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // if found on local storage, replace account object from cache.
            if (accountFromLocal != null) {
                cachedAccount = accountFromLocal;
            }
        }

        if (cachedAccount != null) {
            account = cachedAccount;
        }

        return account;
    }

    public static boolean isLoggedIn() {
        Account account = loadAccount();
        // A stored account without a token counts as signed out, so the getters return their
        // defaults for it.
        return account != null && !TextUtils.isEmpty(account.token);
    }

    public static void clearAccount() {
        Log.v(TAG, "clearAccount");
        SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences(accountPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the "account" file, not just the account string. cachedAccount
        // stays as it is until the next loadAccount sees the empty file and sets it to null.
        editor.clear();
        editor.commit();
    }

    /**
     * An empty store sets promptedGuildIds to null rather than to an empty map. On an exception,
     * promptedGuildIds keeps its previous value.
     */
    public static void loadGuildIds() {
        try {
            SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences(guildPrefsName, Context.MODE_PRIVATE);
            Map<String, ?> map = prefs.getAll(); //返回一个Map集合
            // The generic cast is unchecked, so values are taken as strings, as saveGuildIds
            // writes them.
            HashMap<String, String> data = (HashMap<String, String>) map;
            if (data.size() > 0 && data != null) {
                GlobalApplication.promptedGuildIds = data;
            } else {
                GlobalApplication.promptedGuildIds = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are written on top of what is already stored. Keys missing from promptedGuildIds stay
     * in the file unless the map is null or empty, which clears it.
     */
    public static void saveGuildIds() {
        if (GlobalApplication.promptedGuildIds != null && GlobalApplication.promptedGuildIds.size() > 0) {
            HashMap<String, String> data = GlobalApplication.promptedGuildIds;
            try {
                SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences(guildPrefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // A null key or value throws here, and the catch below then skips commit, so
                    // none of this call's entries are written.
                    editor.putString(entry.getKey().toString(), entry.getValue().toString());
                }
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            clearGuildIds();
        }
    }

    /**
     * Removes every entry. saveGuildIds calls this when the map is null or empty.
     */
    public static void clearGuildIds() {
        SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences(guildPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

}
