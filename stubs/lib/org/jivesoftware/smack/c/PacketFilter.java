// Stand-in for Smack 3's PacketFilter (filter package): decides which packets a listener gets.
package org.jivesoftware.smack.c;

import org.jivesoftware.smack.d.l;

public interface PacketFilter {

    boolean accept(l packet);
}
