// Stand-in for Smack 3's DiscoverInfo (smackx packet): a disco#info query or answer, with the
// entity's identities and features.
package org.jivesoftware.smackx.i;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.d.IQ;
import org.jivesoftware.smack.h.u;

public class DiscoverInfo extends IQ {

    public static final String NAMESPACE = "http://jabber.org/protocol/disco#info";

    private final List<Identity> identities = new ArrayList<Identity>();
    private final List<String> features = new ArrayList<String>();

    public static final class Identity {
        private final String category;
        private final String type;
        private final String name;

        public Identity(String category, String type, String name) {
            this.category = category;
            this.type = type;
            this.name = name;
        }

        public String getCategory() {
            return category;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    public void addIdentity(Identity identity) {
        identities.add(identity);
    }

    public void addFeature(String feature) {
        features.add(feature);
    }

    public List<Identity> getIdentities() {
        return new ArrayList<Identity>(identities);
    }

    public List<String> getFeatures() {
        return new ArrayList<String>(features);
    }

    @Override
    public String getChildElementXML() {
        StringBuilder xml = new StringBuilder("<query xmlns=\"").append(NAMESPACE).append("\">");
        for (Identity identity : identities) {
            xml.append("<identity category=\"").append(u.g(identity.category)).append('"');
            xml.append(" type=\"").append(u.g(identity.type)).append('"');
            if (identity.name != null) {
                xml.append(" name=\"").append(u.g(identity.name)).append('"');
            }
            xml.append("/>");
        }
        for (String feature : features) {
            xml.append("<feature var=\"").append(u.g(feature)).append("\"/>");
        }
        return xml.append("</query>").toString();
    }
}
