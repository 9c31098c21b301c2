// Stand-in for aSmack's org.jivesoftware.smackx.receipts.DeliveryReceiptManager (XEP-0184) on Smack 3.2.1:
// announces urn:xmpp:receipts, tells listeners about incoming receipts, and (with auto receipts on)
// answers each incoming receipt request with a <received id='...'/> message to the sender.
package org.jivesoftware.smackx.receipts;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

public class DeliveryReceiptManager implements PacketListener {

	public interface ReceiptReceivedListener {
		void onReceiptReceived(String fromJid, String toJid, String receiptId);
	}

	private static final Map<Connection, DeliveryReceiptManager> INSTANCES = Collections
			.synchronizedMap(new WeakHashMap<Connection, DeliveryReceiptManager>());

	private final Connection connection;
	private volatile boolean autoReceipts;
	private final Set<ReceiptReceivedListener> listeners = new CopyOnWriteArraySet<ReceiptReceivedListener>();

	private DeliveryReceiptManager(Connection connection) {
		this.connection = connection;
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null)
			sdm.addFeature(DeliveryReceipt.NAMESPACE);
		connection.addPacketListener(this, new PacketExtensionFilter(DeliveryReceipt.NAMESPACE));
	}

	public static synchronized DeliveryReceiptManager getInstanceFor(Connection connection) {
		DeliveryReceiptManager m = INSTANCES.get(connection);
		if (m == null)
			INSTANCES.put(connection, m = new DeliveryReceiptManager(connection));
		return m;
	}

	public void processPacket(Packet packet) {
		DeliveryReceipt dr = (DeliveryReceipt) packet.getExtension(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE);
		if (dr != null)
			for (ReceiptReceivedListener l : listeners)
				l.onReceiptReceived(packet.getFrom(), packet.getTo(), dr.getId());
		if (autoReceipts && packet instanceof Message
				&& packet.getExtension(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE) != null) {
			Message ack = new Message(packet.getFrom(), Message.Type.normal);
			ack.addExtension(new DeliveryReceipt(packet.getPacketID()));
			connection.sendPacket(ack);
		}
	}

	/**
	 * This stub can only switch auto receipts on; aSmack's manager can also turn them off, through
	 * disableAutoReceipts or setAutoReceiptsEnabled.
	 */
	public void enableAutoReceipts() {
		autoReceipts = true;
	}

	/**
	 * There is no removeReceiptReceivedListener here, unlike aSmack, so a listener stays
	 * registered for as long as the manager exists.
	 */
	public void registerReceiptReceivedListener(ReceiptReceivedListener listener) {
		listeners.add(listener);
	}
}
