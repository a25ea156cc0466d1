// Stand-in for Smack 3's DelayInformationProvider (obfuscated org.jivesoftware.smackx.i.b):
// reads <delay xmlns="urn:xmpp:delay"/> and <x xmlns="jabber:x:delay"/> into DelayInformation.
package org.jivesoftware.smackx.i;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jivesoftware.smack.d.m;
import org.jivesoftware.smack.f.c;
import org.xmlpull.v1.XmlPullParser;

public class b implements c {

    public b() {
    }

    @Override
    public m a(XmlPullParser parser) throws Exception {
        String elementName = parser.getName();
        String namespace = parser.getNamespace();
        String from = parser.getAttributeValue("", "from");
        Date stamp = parseStamp(parser.getAttributeValue("", "stamp"));
        String reason = parser.nextText();
        return new DelayInformation(elementName, namespace, stamp, from, reason.length() == 0 ? null : reason);
    }

    /** A stamp in either form (XEP-0082 date-time or the legacy CCYYMMDDThh:mm:ss), as UTC. */
    private static Date parseStamp(String text) {
        if (text == null) {
            return null;
        }
        String[] patterns = {
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyyMMdd'T'HH:mm:ss"
        };
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
