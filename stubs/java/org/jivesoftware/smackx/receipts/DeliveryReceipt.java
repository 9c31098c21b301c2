// Stand-in for aSmack's org.jivesoftware.smackx.receipts.DeliveryReceipt (XEP-0184 Message Delivery
// Receipts) on Smack 3.2.1: <received xmlns='urn:xmpp:receipts' id='...'/>.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class DeliveryReceipt implements PacketExtension {

	public static final String NAMESPACE = "urn:xmpp:receipts";
	public static final String ELEMENT = "received";

	private final String id;

	public DeliveryReceipt(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getElementName() {
		return ELEMENT;
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String toXML() {
		return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'" + (id != null ? " id='" + StringUtils.escapeForXML(id) + "'" : "")
				+ "/>";
	}

	/** Reads the id attribute; leaves the parser on the end tag. */
	public static class Provider implements PacketExtensionProvider {
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			DeliveryReceipt r = new DeliveryReceipt(parser.getAttributeValue("", "id"));
			DeliveryReceiptRequest.skip(parser);
			return r;
		}
	}
}
