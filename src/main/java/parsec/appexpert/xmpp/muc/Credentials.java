/*
 * Login details for one account, converted to and from a JSON object whose keys are jid, passwd
 * and name; fromJson and toJson use the same three keys, so a toJson result read back with
 * fromJson gives equal fields.
 */
package parsec.appexpert.xmpp.muc;

import org.json.JSONException;
import org.json.JSONObject;

public final class Credentials {
    public String jid;

    public String password;

    public String name;

    public Credentials(String jid, String password, String name) {
        this.jid = jid;
        this.password = password;
        this.name = name;
    }

    public static Credentials fromJson(JSONObject json) {
        // A null object gives null; a missing key gives optString's default rather than null, so
        // the constructor always receives non-null strings here.
        if(json != null) {
            return new Credentials(
                    json.optString("jid"),
                    json.optString("passwd"),
                    json.optString("name")
            );
        }
        return null;
    }

    public final String toJson() {
        JSONObject json = new JSONObject();

        try
        {
            json.put("jid", jid);
            // The password goes under "passwd", not "password", matching the key fromJson reads
            // back.
            json.put("passwd", password);
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
