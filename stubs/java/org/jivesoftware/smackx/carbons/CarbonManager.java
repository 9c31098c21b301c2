// Stand-in for aSmack's org.jivesoftware.smackx.carbons.CarbonManager (XEP-0280) on Smack 3.2.1:
// announces urn:xmpp:carbons:2, asks the server to enable/disable carbons, and finds a Carbon in a message.
package org.jivesoftware.smackx.carbons;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

public class CarbonManager {

	private static final Map<Connection, CarbonManager> INSTANCES = Collections
			.synchronizedMap(new WeakHashMap<Connection, CarbonManager>());

	private final Connection connection;

	private CarbonManager(Connection connection) {
		this.connection = connection;
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null)
			sdm.addFeature(Carbon.NAMESPACE);
	}

	public static synchronized CarbonManager getInstanceFor(Connection connection) {
		CarbonManager m = INSTANCES.get(connection);
		if (m == null)
			INSTANCES.put(connection, m = new CarbonManager(connection));
		return m;
	}

	/** Sends <enable/> or <disable/> without waiting for the answer. */
	public void sendCarbonsEnabled(final boolean newState) {
		IQ iq = new IQ() {
			public String getChildElementXML() {
				return "<" + (newState ? "enable" : "disable") + " xmlns='" + Carbon.NAMESPACE + "'/>";
			}
		};
		iq.setType(IQ.Type.SET);
		connection.sendPacket(iq);
	}

	/** The received or sent carbon of msg, or null. */
	public static Carbon getCarbon(Message msg) {
		Carbon cc = (Carbon) msg.getExtension("received", Carbon.NAMESPACE);
		if (cc == null)
			cc = (Carbon) msg.getExtension("sent", Carbon.NAMESPACE);
		return cc;
	}
}
