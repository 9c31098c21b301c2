// Stand-in for aSmack's org.jivesoftware.smackx.carbons.Carbon (XEP-0280 Message Carbons,
// <received/> or <sent/> in urn:xmpp:carbons:2) on Smack 3.2.1's packet API: the direction and the
// wrapped Forwarded message.
package org.jivesoftware.smackx.carbons;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smackx.forward.Forwarded;
import org.xmlpull.v1.XmlPullParser;

public class Carbon implements PacketExtension {

	public static final String NAMESPACE = "urn:xmpp:carbons:2";

	public enum Direction {
		received, sent
	}

	private final Direction dir;
	private final Forwarded fwd;

	public Carbon(Direction dir, Forwarded fwd) {
		this.dir = dir;
		this.fwd = fwd;
	}

	public Direction getDirection() {
		return dir;
	}

	public Forwarded getForwarded() {
		return fwd;
	}

	public String getElementName() {
		return dir.name();
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String toXML() {
		return "<" + dir + " xmlns='" + NAMESPACE + "'>" + fwd.toXML() + "</" + dir + ">";
	}

	/** Parses <received/> and <sent/>; leaves the parser on their end tag. */
	public static class Provider implements PacketExtensionProvider {
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			Direction dir = Direction.valueOf(parser.getName());
			int depth = parser.getDepth();
			Forwarded fwd = null;
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.END_TAG && parser.getDepth() == depth)
					break;
				if (event == XmlPullParser.START_TAG && parser.getName().equals(Forwarded.ELEMENT_NAME))
					fwd = (Forwarded) new Forwarded.Provider().parseExtension(parser);
			}
			if (fwd == null)
				throw new Exception("sent/received must contain exactly one <forwarded> tag");
			return new Carbon(dir, fwd);
		}
	}
}
