/*
 * Answers an incoming broadcast by packaging app and player details as JSON and sending them back
 * out as a new broadcast. onReceive stores the received context first, and the instance getters
 * read that context, so they work only after onReceive has run; before that, context is null.
 * GameInfoJson and PlayerStatJson pull every value through this object, and the static player
 * getters return null or -1 defaults.
 */
package parsec.appexpert.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import parsec.appexpert.GlobalApplication;

public class APGameInfoBase extends BroadcastReceiver {
	
	/**
	 * Set by onReceive; it is null from construction until then.
	 */
	Context context;
	public APGameInfoBase(){
		context = null;
	}
	/**
	 * Returns null; org.json's put with a null value removes the key, so player_name is absent
	 * from the sent JSON.
	 */
	public static String getPlayerName(){
		return null;
	}
	public static String getPlayerClass(){
		return null;
	}
	/**
	 * The -1 default is a number, so unlike the null getters it is written into the JSON.
	 */
	public static long getScore(){
		return -1;
	}
	public static int getCurrLevel(){
		return -1;
	}
	public static int getLevels(){
		return -1;
	}
	public static float getRank(){
		return -1;
	}
	public static String getTags(){
		return null;
	}

	public final String getAppName(){
		// labelRes is the label's string resource id; if the label has no resource id, getString
		// throws and PlayerStatJson stops filling its remaining keys.
		int resid = context.getApplicationInfo().labelRes;
        return context.getString(resid);   
    }
    
	public final String getAppPackage(){
        return context.getPackageName();
    }
    
	public final String getAppVersion(){
        String version = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        return version;
    }

	public final int getAppVersionCode(){
        int code = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Stays -1 if the package lookup fails.
            code = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return code;
    }

	@Override
	public void onReceive(Context context1, Intent intent) {
		context = context1;
		Intent outintent = new Intent();
		// The JSON text travels as the AP_GAME_INFO string extra, and sending goes through the
		// application-wide instance rather than the receiver's context.
		outintent.setAction("parsec.appexpert.api.APGameInfoReceiver.broadcast");
		outintent.putExtra("AP_GAME_INFO", new GameInfoJson(this).toString());
		GlobalApplication.instance.sendBroadcast(outintent);
	}
}
