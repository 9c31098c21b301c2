// Stand-in for aSmack's org.jivesoftware.smackx.ping.PingManager (XEP-0199) on Smack 3.2.1: announces
// urn:xmpp:ping and answers the server's pings with an IQ result, ignoring pings that come sooner than
// the minimum interval after the previous one (flood protection).
package org.jivesoftware.smackx.ping;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.ping.packet.Ping;

public class PingManager {

	public static final String NAMESPACE = "urn:xmpp:ping";
	public static final String ELEMENT = "ping";

	private static final Map<Connection, PingManager> INSTANCES = Collections
			.synchronizedMap(new WeakHashMap<Connection, PingManager>());

	private volatile long pingMinDelta = 100;
	private long lastPingStamp;

	private PingManager(final Connection connection) {
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null)
			sdm.addFeature(NAMESPACE);
		connection.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				IQ ping = (IQ) packet;
				if (ping.getType() != IQ.Type.GET)
					return;
				long now = System.currentTimeMillis();
				long delta = now - lastPingStamp;
				lastPingStamp = now;
				if (pingMinDelta > 0 && delta < pingMinDelta)
					return;
				connection.sendPacket(IQ.createResultIQ(ping));
			}
		}, new PacketTypeFilter(Ping.class));
	}

	public static synchronized PingManager getInstanceFor(Connection connection) {
		PingManager m = INSTANCES.get(connection);
		if (m == null)
			INSTANCES.put(connection, m = new PingManager(connection));
		return m;
	}

	/** Pings arriving less than ms after the previous one go unanswered; 0 answers all. */
	public void setPingMinimumInterval(long ms) {
		pingMinDelta = ms;
	}
}
