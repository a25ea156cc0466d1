// Stand-in for Smack 3's PacketExtensionProvider (obfuscated org.jivesoftware.smack.f.c).
package org.jivesoftware.smack.f;

import org.xmlpull.v1.XmlPullParser;

public interface c {

    /**
     * parseExtension: reads the extension the parser stands at (on its start tag). It may stop
     * anywhere inside the element; the reader skips to the element's end.
     */
    org.jivesoftware.smack.d.m a(XmlPullParser parser) throws Exception;
}
