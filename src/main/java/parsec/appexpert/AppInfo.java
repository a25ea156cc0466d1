package parsec.appexpert;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An installed package as the device sees it: name, label and version. Sent to the server in the
 * meta sync (m=app, m=app_single) and as the foreground app's version in every request.
 */
public class AppInfo implements Serializable {
    public String packageName;
    public String label;
    public int versionCode;
    public String versionName;

    public AppInfo(PackageManager pm, PackageInfo info) {
        this.packageName = info.packageName;
        this.versionCode = info.versionCode;
        this.versionName = info.versionName;
        if (info.applicationInfo != null) {
            this.label = String.valueOf(info.applicationInfo.loadLabel(pm));
        }
    }

    /** One entry of the "packages" list: {"pkg","name","ver","vername"}. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", packageName);
            json.put("name", label);
            json.put("ver", versionCode);
            json.put("vername", versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
