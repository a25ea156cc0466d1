// Stand-in for Smack 3's IQProvider (provider package): reads the child element of an IQ.
package org.jivesoftware.smack.f;

import org.jivesoftware.smack.d.IQ;
import org.xmlpull.v1.XmlPullParser;

public interface IQProvider {

    /** Reads the IQ's child element the parser stands at (on its start tag). */
    IQ parseIQ(XmlPullParser parser) throws Exception;
}
