// Stand-in for aSmack's org.jivesoftware.smackx.receipts.DeliveryReceiptRequest (XEP-0184) on Smack 3.2.1:
// <request xmlns='urn:xmpp:receipts'/>, added to a message to ask for a receipt.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class DeliveryReceiptRequest implements PacketExtension {

	public static final String ELEMENT = "request";

	public String getElementName() {
		return ELEMENT;
	}

	public String getNamespace() {
		return DeliveryReceipt.NAMESPACE;
	}

	public String toXML() {
		return "<" + ELEMENT + " xmlns='" + DeliveryReceipt.NAMESPACE + "'/>";
	}

	/** Moves the parser from a start tag to its end tag. */
	static void skip(XmlPullParser parser) throws Exception {
		int depth = parser.getDepth();
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth))
			;
	}

	public static class Provider implements PacketExtensionProvider {
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			skip(parser);
			return new DeliveryReceiptRequest();
		}
	}
}
