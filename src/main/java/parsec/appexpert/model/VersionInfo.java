/*
 * Reads update details from the "release_info" object nested under "data".
 */
package parsec.appexpert.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionInfo implements Serializable {

    public String version = "";
    public int versionCode = 0;
    public String url = "";
    public int force;
    public String feature = "";
    
    public VersionInfo() {
    }

    /**
     * Only text that is not a JSON object throws. A missing "data" or "release_info" returns the
     * defaults: "" for strings and 0 for versionCode and force.
     */
    public static VersionInfo parse(String json) throws JSONException {
        VersionInfo info = new VersionInfo();

        JSONObject jsonObject = new JSONObject(json);
        JSONObject data = jsonObject.optJSONObject("data");
        jsonObject = data == null ? null : data.optJSONObject("release_info");
        if (jsonObject != null) {
            // Absent keys here give "" and 0, matching the defaults.
            info.force = jsonObject.optInt("force");
            info.version = jsonObject.optString("version");
            info.versionCode = jsonObject.optInt("version_code");
            info.feature= jsonObject.optString("feature");
            info.url = jsonObject.optString("url");
        }
        return info;
    }
}
