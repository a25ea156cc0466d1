/*
 * Mutable contact record with public fields; toString renders only jid and name as a JSON object,
 * so the other five fields never appear in its string form.
 */
package parsec.appexpert.xmpp.muc;

import org.json.JSONException;
import org.json.JSONObject;

public final class Contact {
    public int type;
    public String id;
    public String url;
    public String jid;
    public String name;
    public String status;
    public String avatar;


    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("jid", jid);
            json.put("name",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
