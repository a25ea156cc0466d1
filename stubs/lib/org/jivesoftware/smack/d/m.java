// Stand-in for Smack 3's PacketExtension (obfuscated org.jivesoftware.smack.d.m): a child element
// a stanza carries.
package org.jivesoftware.smack.d;

public interface m {

    /** The root element name. */
    String a();

    /** The XML namespace of the root element. */
    String b();

    /** The element as XML. */
    String c();
}
