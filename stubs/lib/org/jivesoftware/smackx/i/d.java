// Stand-in for Smack 3's DiscoverInfoProvider (obfuscated org.jivesoftware.smackx.i.d): reads a
// disco#info <query/> into DiscoverInfo.
package org.jivesoftware.smackx.i;

import org.jivesoftware.smack.d.IQ;
import org.jivesoftware.smack.f.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class d implements IQProvider {

    public d() {
    }

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        DiscoverInfo info = new DiscoverInfo();
        int depth = parser.getDepth();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                if ("identity".equals(parser.getName())) {
                    info.addIdentity(new DiscoverInfo.Identity(parser.getAttributeValue("", "category"),
                            parser.getAttributeValue("", "type"), parser.getAttributeValue("", "name")));
                } else if ("feature".equals(parser.getName())) {
                    info.addFeature(parser.getAttributeValue("", "var"));
                }
            }
            event = parser.next();
        }
        return info;
    }
}
