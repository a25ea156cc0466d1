/*
 * Parses a jid of the form user@host or user@host:port into public fields, using port 5222 when no
 * port is given.
 */
package parsec.appexpert.xmpp.muc;

import android.text.TextUtils;

/**
 * jabber id
 * 
 */
public final class JabberId  {
	public String user;
	public String host;
	public int port;
	
	
	public JabberId(final String jid) {
		if(!TextUtils.isEmpty(jid)) {
			try {
				// For "u@h:5223" this gives user "u", host "h" and port 5223; a string without "@"
				// throws here, and the catch leaves all fields unset.
				user = jid.substring(0, jid.indexOf("@"));
				if(jid.indexOf(":") > 0) {
					host = jid.substring(jid.indexOf("@")+1, jid.indexOf(":"));
				} else {
					host = jid.substring(jid.indexOf("@")+1);
				}
				if(jid.indexOf(":") > 0) {
					port = Integer.valueOf(jid.substring(jid.indexOf(":")+1));
				} else {
					port = 5222;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
