// Stand-in for aSmack's org.jivesoftware.smackx.ping.provider.PingProvider (XEP-0199) on Smack 3.2.1:
// turns an incoming <ping xmlns='urn:xmpp:ping'/> IQ into a Ping packet.
package org.jivesoftware.smackx.ping.provider;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.xmlpull.v1.XmlPullParser;

public class PingProvider implements IQProvider {

	public IQ parseIQ(XmlPullParser parser) throws Exception {
		return new Ping();
	}
}
