// Stand-in for aSmack's org.jivesoftware.smackx.forward.Forwarded (XEP-0297 Stanza Forwarding,
// <forwarded xmlns='urn:xmpp:forward:0'>) on Smack 3.2.1's packet API: an optional delay plus the
// forwarded message.
package org.jivesoftware.smackx.forward;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.packet.DelayInfo;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.xmlpull.v1.XmlPullParser;

public class Forwarded implements PacketExtension {

	public static final String NAMESPACE = "urn:xmpp:forward:0";
	public static final String ELEMENT_NAME = "forwarded";

	private final DelayInfo delay;
	private final Packet forwardedPacket;

	public Forwarded(DelayInfo delay, Packet fwdPacket) {
		this.delay = delay;
		this.forwardedPacket = fwdPacket;
	}

	public String getElementName() {
		return ELEMENT_NAME;
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String toXML() {
		return "<" + ELEMENT_NAME + " xmlns='" + NAMESPACE + "'>" + (delay != null ? delay.toXML() : "")
				+ forwardedPacket.toXML() + "</" + ELEMENT_NAME + ">";
	}

	public Packet getForwardedPacket() {
		return forwardedPacket;
	}

	/** Parses <forwarded/>; leaves the parser on its end tag. */
	public static class Provider implements PacketExtensionProvider {
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			int depth = parser.getDepth();
			DelayInfo delay = null;
			Packet packet = null;
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.END_TAG && parser.getDepth() == depth)
					break;
				if (event != XmlPullParser.START_TAG)
					continue;
				String name = parser.getName();
				// Unlike aSmack's provider, which reads only delay and throws on any child other
				// than delay or message, this stub also parses an x delay and silently skips other
				// children.
				if (name.equals("delay") || name.equals("x"))
					delay = (DelayInfo) new DelayInfoProvider().parseExtension(parser);
				else if (name.equals("message"))
					packet = PacketParserUtils.parseMessage(parser);
			}
			if (packet == null)
				throw new Exception("forwarded extension must contain a packet");
			return new Forwarded(delay, packet);
		}
	}
}
