// Stand-in for aSmack's org.jivesoftware.smackx.ping.packet.Ping (XEP-0199 XMPP Ping) on Smack 3.2.1:
// an IQ (type get by default) carrying <ping xmlns='urn:xmpp:ping'/>.
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.ping.PingManager;

public class Ping extends IQ {

	public Ping() {
	}

	public String getChildElementXML() {
		return "<" + PingManager.ELEMENT + " xmlns='" + PingManager.NAMESPACE + "' />";
	}
}
