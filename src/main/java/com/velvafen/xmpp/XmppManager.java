/*
 * Wraps one Smack XMPPConnection for an Android service. The constructor builds the connection
 * from preferences. login connects, authenticates and sends presence, then registerListeners
 * attaches the message, IQ and failure listeners and starts a repeating ping alarm. Outgoing chats
 * go through sendMessage or sendToUser, which hand packets to the failure listener when the
 * connection is not ready. sendPing keeps at most one ping outstanding, guarded by pendingPingId
 * and a pong-timeout alarm. Chats, friends and messages are stored through a ContentResolver and
 * BaseDB, keyed by the account's user id. unregisterCallbacks tears listeners and alarms down and
 * clears service, after which registerListeners disconnects instead of reporting.
 */
package com.velvafen.xmpp;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.velvafen.R;
import com.velvafen.app.MyApplication;
import com.velvafen.db.BaseDB;
import com.velvafen.db.ChatProvider;
import com.velvafen.exceptions.ApiWrappedException;
import com.velvafen.http.ServerApi;
import com.velvafen.model.AuthedCar;
import com.velvafen.model.Blacklist;
import com.velvafen.model.Friend;
import com.velvafen.model.User;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.service.XXService;
import com.velvafen.util.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.carbons.Carbon;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.forward.Forwarded;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.ping.provider.PingProvider;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

public class XmppManager {

	/**
	 * These namespaces are used when registering extension providers. The delay parser is bound to
	 * both the current and the legacy delayed-delivery namespace, and both carbon directions share
	 * CARBONS.
	 */
	private static final String XMPP_DATE = "urn:xmpp:delay";
	private static final String LEGACY_DATE = "jabber:x:delay";
	private static final String CARBONS = "urn:xmpp:carbons:2";

	Context context;

	/**
	 * Milliseconds. login uses it as Smack's packet reply timeout, and sendPing uses it as the
	 * base of the pong-timeout alarm (30000 + 3000 = 33 s).
	 */
	private static final int PACKET_TIMEOUT = 30000;
	/**
	 * Advertised through ServiceDiscoveryManager, and used as the login resource when no
	 * account_resource preference is set.
	 */
	private static final String XMPP_IDENTITY_NAME = "搭搭";
	private static final String XMPP_IDENTITY_TYPE = "Android";

	com.velvafen.util.prefs.PrefsStore aboutIndexPrefs = null;

	static {
		// Smack's startup classes load here, in their order (ServiceDiscoveryManager first), before
		// registerProviders touches ServiceDiscoveryManager on its own.
		SmackConfiguration.getVersion();
		registerProviders();
	}

	com.velvafen.util.prefs.UserPrefs account;
	BaseDB db;
	XMPPConnection connection;
	private ConnectionConfiguration connectionConfig;

	PendingIntent pongTimeoutIntent;
	private PacketListener messageListener, sendFailureListener, iqListener;
	private ConnectionErrorListener connectionErrorListener;
	/**
	 * Wall-clock time in ms at which sendPing sent its latest ping.
	 */
	long lastPingTime;
	/**
	 * Packet id of the ping awaiting a reply, or null when none is outstanding. sendPing refuses
	 * to send while it is set, and setupPingAlarm resets it on each login.
	 */
	String pendingPingId;

	/**
	 * These action strings must match the IntentFilters registered in setupPingAlarm, or the
	 * alarms fire with no receiver.
	 */
	private Intent pingAlarm = new Intent("com.way.xx.PING_ALARM"),
			pongTimeoutAlarm = new Intent("com.way.xx.PONG_TIMEOUT_ALARM");
	private PingTimeoutReceiver pongTimeoutReceiver = new PingTimeoutReceiver(
			this);

	private BroadcastReceiver pingReceiver = new PingAlarmReceiver(this);
	private final ContentResolver contentResolver;
	private PendingIntent pingAlarmIntent;

	XXService service;

	/**
	 * Reads host, port, domain, debug and TLS settings from preferences and builds the single
	 * XMPPConnection that every later login reuses; it does not connect.
	 */
	public XmppManager(XXService service) {
		this.context = service.getApplicationContext();
		db = new BaseDB(context);
		account = new com.velvafen.util.prefs.UserPrefs(context);
		String host = com.velvafen.app.MyApplication.toServer(com.velvafen.util.prefs.PrefsHelper.getStringPref(service,
				"203.0.113.10", "203.0.113.10"));
		int port = com.velvafen.util.prefs.PrefsHelper.getIntPref(service, "5222",
				5222);
		String ourDomain = com.velvafen.util.prefs.PrefsHelper.getStringPref(service,
				"pgos", "pgos");
		boolean SmackDebug = com.velvafen.util.prefs.PrefsHelper.getBooleanPref(service,
				"smackdebug", false);
		boolean RequireSSL = com.velvafen.util.prefs.PrefsHelper.getBooleanPref(service,
				"require_tls", false);

		// With an empty host on the default port, only the domain is given and Smack resolves the
		// server from it. Any other combination names host and port explicitly: host "" with port
		// 5222 takes the first branch, port 5223 the second.
		if (host.length() <= 0 && port == 5222)
			connectionConfig = new ConnectionConfiguration(ourDomain);
		else
			connectionConfig = new ConnectionConfiguration(host, port, ourDomain);
		// Smack's own reconnection and automatic presence are off, so reconnecting means calling
		// login again, and login sends presence itself through sendPresence.
		connectionConfig.setReconnectionAllowed(false);
		connectionConfig.setSendPresence(false);
		connectionConfig.setCompressionEnabled(false);
		connectionConfig.setDebuggerEnabled(SmackDebug);
		if (RequireSSL)
			connectionConfig
					.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		connection = new XMPPConnection(connectionConfig);

		this.service = service;

		contentResolver = service.getContentResolver();

	}

	Intent broadcastIntent;

	/**
	 * Copies the user's profile fields into a Friend owned by the current account. When hehe is
	 * false the type is forced to 3; otherwise it keeps Friend's default.
	 */
	Friend buildFriend(boolean hehe, User user) {
		Friend friend = new Friend();
		if (!hehe) {
			friend.setType(3);
		}
		friend.setId(user.getId());
		friend.setUserName(user.getUserName());
		friend.setNickName(user.getNickName());
		friend.setHeadPhoto(user.getHeadPhoto_small());
		friend.setMyid(account.getUserId());
		friend.setSex(user.getSex());
		friend.setAge(user.getAge());
		// Joins the car logos with commas and no trailing comma: logos A, B, C give "A,B,C", one
		// car gives "A", and an empty list gives "".
		if (user.getCarList() != null) {
			String carlogos = "";
			for (int i = 0; i < user.getCarList().size(); i++) {
				if (user.getCarList().size() - 1 == i) {
					carlogos = carlogos + ((AuthedCar) user.getCarList().get(i)).getCarLogo();
					break;
				}
				carlogos = carlogos + ((AuthedCar) user.getCarList().get(i)).getCarLogo() + ",";
			}
			friend.setCarLogos(carlogos);
		}
		return friend;
	}

	/**
	 * Maps a message type code to the summary text: 0 keeps msg, 7 shows extraText, 1 to 4 use
	 * fixed labels, and any other code yields the error label.
	 */
	String messageSummary(int type, String msg, String extraText) {
		String string = msg;
		switch (type) {
		case 1:
			string = "[图片]";
			break;
		case 0:
			string = msg;
			break;
		case 2:
			string = "[语音]";
			break;
		case 3:
			// Type 3 switches to the became-friends text only when extraText equals the friend
			// marker; null or any other value keeps the follow text.
			string = "关注了您!";
			if(extraText!=null)
				if(extraText.equals("好友"))
					string = "与您成为了好友";
			break;
		case 4:
			string = "取消对您的关注!";
			break;
		case 7:
			string = extraText;
			break;
		default:
			string = "错误";
			break;
		}
		return string;
	}

	/**
	 * Quotes the value as an SQL string literal with inner quotes doubled, e.g. O'Neil becomes
	 * 'O''Neil'. A null value becomes the literal 'null' through String.valueOf.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@SuppressLint("DefaultLocale")
	String toBareJid(String jid) {
		String[] valueList = jid.split("/");
		return valueList[0].toLowerCase();
	}

	/**
	 * Installs parsers in the process-wide ProviderManager so that incoming disco, delay,
	 * forwarded, carbon, receipt and ping payloads become typed objects. It runs once, from the
	 * static initializer.
	 */
	static void registerProviders() {
		ProviderManager pm = ProviderManager.getInstance();

		// Service Discovery # Info
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info",
				new DiscoverInfoProvider());

		// Delayed delivery
		pm.addExtensionProvider("delay", XMPP_DATE, new DelayInfoProvider());
		// Legacy delayed delivery
		pm.addExtensionProvider("x", LEGACY_DATE, new DelayInfoProvider());

		// Stanza forwarding
		pm.addExtensionProvider("forwarded", "urn:xmpp:forward:0",
				new Forwarded.Provider());

		// Message carbons
		pm.addExtensionProvider("sent", CARBONS, new Carbon.Provider());
		// The element name "received" is bound under two namespaces. Providers are keyed by
		// element plus namespace, so the carbon and receipt parsers do not replace each other.
		pm.addExtensionProvider("received", CARBONS, new Carbon.Provider());

		// Message delivery receipts
		pm.addExtensionProvider("received",
				"urn:xmpp:receipts",
				new DeliveryReceipt.Provider());

		pm.addExtensionProvider("request",
				"urn:xmpp:receipts",
				new DeliveryReceiptRequest.Provider());

		pm.addIQProvider("ping", "urn:xmpp:ping", new PingProvider());

		ServiceDiscoveryManager.setIdentityName(XMPP_IDENTITY_NAME);
		ServiceDiscoveryManager.setIdentityType(XMPP_IDENTITY_TYPE);
	}

	/**
	 * Writes a sent chat row for account myuid, addressed to jid with the domain suffix appended.
	 * It first reads the newest chat row to copy its hidmessage flag and to decide
	 * timevisibleorgong.
	 */
	public static void insertSentChat(ContentResolver cr, String jid,
			String msg, String myuid, int dsSend, String pid) {
		int Hidmessage = 0;

		// 查询最近联系人 List
				int Timevisibleorgong = 1;
				// Keeps only the rows whose date is the latest for their jid under this account;
				// sorted by date descending, the first row is the newest chat overall.
				String selectionc = "date in (select max(date) from chats group by jid having count(*)>0 and myuid = ?)";
				Cursor mCursorc = cr.query(ChatProvider.contentUri, new String[] {
						"hidmessage", "date" }, selectionc, new String[] { myuid },
						"date DESC@0");
				mCursorc.moveToFirst();// 获取最近发消息记录之前有没有取消关注
				long time = System.currentTimeMillis();
				try {
					if (mCursorc.getCount() > 0) {
						Hidmessage = mCursorc.getInt(mCursorc
								.getColumnIndex("hidmessage"));
						long senddate = mCursorc.getLong(mCursorc
								.getColumnIndex("date"));
						// The value is 1 when more than 20 s have passed since that row, else 0. A
						// row at 100000 with now at 125000 gives 25000 > 20000, so 1; now at
						// 110000 gives 0.
						Timevisibleorgong = time - senddate > 20000 ? 1 : 0;
					} else {
						Hidmessage = 0;
						Timevisibleorgong = 1;
					}
				} catch (Exception e) {
					// On a cursor or column failure the time is shown, while Hidmessage keeps
					// whatever was read before the failure.
					Timevisibleorgong = 1;
				}
				mCursorc.close();

		ContentValues values = new ContentValues();
		values.put("myuid", myuid);
		values.put("from_me", 1);
		// The jid column stores the full address, the user name plus the domain suffix, matching
		// the address sendToUser builds.
		values.put("jid", jid + "@pgos");
		values.put("message", msg);
		values.put("read", 0);
		values.put("date", time);
		values.put("pid", pid);
		values.put("hidmessage", Hidmessage);
		values.put("ds_send",
				dsSend);
		values.put("timevisibleorgong",
				Timevisibleorgong);
		cr.insert(ChatProvider.contentUri, values);

	}

	/**
	 * Posts uid, lat and lng to the path reportType; FriendListCallback is given mode and type to
	 * handle the reply.
	 */
	final void reportLocation(final String lat, final String lng,
			String reportType, int type, int mode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account.getUserId());
		params.put("lat", lat);
		params.put("lng", lng);
		ServerApi.postToPath(context, new FriendListCallback(this, mode, type),
				params, reportType);
	}

	/**
	 * Syncs one relation type of the current account's friend rows with the server list. A null
	 * list deletes every row of that type. A non-null list removes unlisted rows, then upserts
	 * each friend with the account id and type set.
	 */
	void saveFriendsByType(List<Friend> friends, int type) {
		if (friends != null) {
			// Rows of this type that the server no longer lists go too, as a null list drops all.
			Set<String> listed = new HashSet<String>();
			for (Friend friend : friends)
				listed.add(friend.getId());
			for (Friend stale : db.findAllWhere(Friend.class, "Myid = ?", account.getUserId()))
				if (stale.getType() == type && !listed.contains(stale.getId()))
					db.delete(stale);
		}
		// Only types 0, 1 and 2 are saved or bulk-deleted; for any other type, only the stale-row
		// removal above takes effect.
		switch (type) {
		case 0:
			if (friends == null) {
				// The type is written as a quoted literal and the user id is escaped through
				// sqlLiteral, so both compare as strings.
				db.deleteAllWhere(Friend.class, "type = '" + type
						+ "' AND Myid = " + sqlLiteral(account.getUserId()));
			} else {
				for (Friend friend : friends) {
					friend.setMyid(account.getUserId());
					friend.setType(0);

					db.syncClock(friend, friend.getId(), true);
				}

			}
			break;
		case 1:
			if (friends == null) {
				db.deleteAllWhere(Friend.class, "type = '" + type
						+ "' AND Myid = " + sqlLiteral(account.getUserId()));
			} else {
				for (Friend friend : friends) {
					friend.setMyid(account.getUserId());
					friend.setType(1);
					db.syncClock(friend, friend.getId(), true);
				}

			}
			break;
		case 2:
			if (friends == null) {
				db.deleteAllWhere(Friend.class, "type = '" + type
						+ "' AND Myid = " + sqlLiteral(account.getUserId()));
			} else {
				for (Friend friend : friends) {
					friend.setMyid(account.getUserId());
					friend.setType(2);
					db.syncClock(friend, friend.getId(), true);
				}
			}
			break;
		}
	}

	/**
	 * Does nothing unless the session is connected and authenticated. The order is: message
	 * listener, failure hook, ping alarm, and only then the service callback.
	 */
	private void registerListeners() {
		if ((connection == null) || (!connection.isConnected())
				|| (!connection.isAuthenticated()))
			return;
		addMessageListener();
		addSendFailureListener();

		setupPingAlarm();

		// service is null once unregisterCallbacks has run, so a login that finishes after
		// teardown closes the new connection instead of reporting it.
		if (service == null) {
			connection.disconnect();
		} else {
			service.onConnected();
		}
	}

	private void addMessageListener() {
		// Removing the previous listener first keeps a single message listener across repeated
		// logins on the same connection.
		if (messageListener != null)
			connection.removePacketListener(messageListener);

		PacketTypeFilter filter = new PacketTypeFilter(Message.class);

		messageListener = new IncomingMessageListener(this);
		connection.addPacketListener(messageListener, filter);
	}

	/**
	 * The listener is created on the first successful login. Before that the field is null, and
	 * sendMessage and sendToUser pass unsent packets nowhere.
	 */
	private void addSendFailureListener() {
		// Smack 3.2.1 has no send-failure hook, so sendMessage and sendToUser hand unsent packets to it.
		sendFailureListener = new SendFailureListener(this);
	}

	/**
	 * Arms the keepalive: it clears the pending ping, installs a fresh PingResponseListener for IQ
	 * packets, builds both PendingIntents, registers their receivers and schedules pings every
	 * fifteen minutes.
	 */
	private void setupPingAlarm() {
		// Without this reset, a ping left unanswered before reconnecting would block every later
		// sendPing.
		pendingPingId = null;

		if (iqListener != null)
			connection.removePacketListener(iqListener);
		iqListener = new PingResponseListener(this);
		connection.addPacketListener(iqListener, new PacketTypeFilter(IQ.class));

		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent for an equal
		// Intent, so the cancel calls in unregisterCallbacks match what was scheduled here.
		pingAlarmIntent = PendingIntent.getBroadcast(service
				.getApplicationContext(), 0, pingAlarm,
				PendingIntent.FLAG_UPDATE_CURRENT);
		pongTimeoutIntent = PendingIntent.getBroadcast(service
				.getApplicationContext(), 0, pongTimeoutAlarm,
				PendingIntent.FLAG_UPDATE_CURRENT);

		service.registerReceiver(pingReceiver, new IntentFilter(
				"com.way.xx.PING_ALARM"));
		service.registerReceiver(pongTimeoutReceiver, new IntentFilter(
				"com.way.xx.PONG_TIMEOUT_ALARM"));

		AlarmManager am = (AlarmManager) service
				.getSystemService(service.ALARM_SERVICE);
		// Inexact RTC_WAKEUP repeating lets the system batch wakeups; the first ping fires one
		// interval after login, not at once.
		am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ AlarmManager.INTERVAL_FIFTEEN_MINUTES,
				AlarmManager.INTERVAL_FIFTEEN_MINUTES,
				pingAlarmIntent);
	}

	/**
	 * Called from login after connect and before authentication. It reuses or creates the
	 * connection's ServiceDiscoveryManager, advertises disco#info, sets a 10000 ms minimum ping
	 * interval, and turns on automatic delivery receipts with a ReceiptListener.
	 */
	private void setupServiceDiscovery() {

		ServiceDiscoveryManager sdm = ServiceDiscoveryManager
				.getInstanceFor(connection);
		if (sdm == null)
			sdm = new ServiceDiscoveryManager(connection);

		sdm.addFeature("http://jabber.org/protocol/disco#info");

		PingManager manager = PingManager.getInstanceFor(connection);
		manager.setPingMinimumInterval(10000L);

		DeliveryReceiptManager dm = DeliveryReceiptManager
				.getInstanceFor(connection);

		dm.enableAutoReceipts();
		dm.registerReceiptReceivedListener(new ReceiptListener(this));
	}

	public void uploadPosition(double lat, double lng) {
		ServerApi.uploadUserLocation(null, account.getUserId(), lng, lat);
	}

	/**
	 * Each call registers a new NearbyLocationListener, which carries method, on the application's
	 * shared LocationClient, then starts the client.
	 */
	public void requestLocation(int method) {
		final LocationClient locationClient = ((MyApplication) context)
				.getLocationClient();
		locationClient
				.registerLocationListener(new NearbyLocationListener(this,
						locationClient, method));
		locationClient.start();
	}

	public void updateBlacklist(Context context, boolean flag, Blacklist content) {
		// flag true posts to the add endpoint and false to the cancel endpoint; BlacklistCallback
		// gets the same flag, context and entry to apply the result.
		String cgi = flag ? "addToBlackList.shtml" : "cancleBlackList.shtml";

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account.getUserId());
		params.put("touid", content.getId());
		ServerApi.postToPathAndSetFlag(context, new BlacklistCallback(this,
				flag, context, content), params, cgi);
	}

	/** Follows (true) or unfollows the friend; AttentionCallback applies the reply. */
	public void updateAttention(Friend friend, boolean follow) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account.getUserId());
		params.put("touid", friend.getId());
		ServerApi.postToPathWithFlag(context, new AttentionCallback(this, friend, follow),
				params, follow ? "addAttention.shtml" : "cancleAttention.shtml");
	}

	/**
	 * type selects the change: 0 hands the friend to findOrSaveBy keyed by its id, 1 deletes this
	 * account's row with the friend's id, and 2 overwrites that row with the friend's fields.
	 */
	public void saveFriend(Friend friend, int type) {
		switch (type) {
		case 0:
			if (friend != null) {
				db.findOrSaveBy(friend, friend.getId(), true);
			}
			break;
		case 1:
			db.deleteAllWhere(Friend.class, "id = " + sqlLiteral(friend.getId())
					+ " and Myid = " + sqlLiteral(account.getUserId()));
			break;
		case 2:
			if (friend != null) {
				db.updateWhere(friend, "id = " + sqlLiteral(friend.getId())
						+ " and Myid = " + sqlLiteral(account.getUserId()));
			}
			break;
		}
	}

	/**
	 * 本地修改消息状态
	 * 
	 * **/
	public void updateReadStatus(String pid, int read) {
		ContentValues values = new ContentValues();
		values.put("read", read);
		Uri uri = Uri.parse("content://com.way.db.provider.Chats/chats");
		// Only rows sent by this user (from_me = 1) with that pid change, so a received message
		// with the same pid keeps its read flag.
		String where = "pid = ? AND from_me = 1";
		contentResolver.update(uri, values, where, new String[] { pid });
	}

	/**
	 * Uses the same newest-row lookup as insertSentChat, but measures the 20 s gap against the
	 * message time milliseconds rather than the clock. On failure it keeps the defaults (0, 1) or
	 * values already read. Returns false exactly when the copied hidmessage is 1.
	 */
	public boolean saveMessage(int from_me, String jid, String msg, int read,
			long milliseconds, String pid, int dsSend) {
		// 查询最近联系人 List
		int Hidmessage = 0;
		int Timevisibleorgong = 1;
		String selectionc = "date in (select max(date) from chats group by jid having count(*)>0 and myuid = ?)";
		Cursor mCursorc = contentResolver.query(ChatProvider.contentUri,
				new String[] { "hidmessage", "date" }, selectionc,
				new String[] { account.getUserId() },
				"date DESC@0");
		mCursorc.moveToFirst();// 获取最近发消息记录之前有没有取消关注
		try {
			if (mCursorc.getCount() > 0) {
				Hidmessage = mCursorc.getInt(mCursorc
						.getColumnIndex("hidmessage"));
				long senddate = mCursorc.getLong(mCursorc
						.getColumnIndex("date"));
				Timevisibleorgong = milliseconds - senddate > 20000 ? 1 : 0;
			}
		} catch (Exception e) {
			// keep whatever was read before the failure
		}
		mCursorc.close();

		ContentValues values = new ContentValues();
		values.put("myuid", account.getUserId());
		values.put("from_me", from_me);
		values.put("jid", jid + "@pgos");
		values.put("message", msg);
		values.put("read", read);

		values.put("date", milliseconds);

		values.put("pid", pid);
		values.put("hidmessage", Hidmessage);
		values.put("ds_send", dsSend);
		values.put("timevisibleorgong",
				Timevisibleorgong);
		contentResolver.insert(ChatProvider.contentUri, values);

		return Hidmessage != 1;
	}

	/**
	 * Stores an incoming message in BaseDB with the hide flag of the newest stored message from
	 * the same sender for this account (0 when there is none), then broadcasts RECEIVENEWMSG with
	 * it. Returns true only when that flag is 0.
	 */
	public boolean handleIncomingMessage(XmppMessageNew message) {

		int hidemsgInt= 0;
		List<XmppMessageNew> messageList = db.findAllWhere(
				XmppMessageNew.class, ("Myid = " + sqlLiteral(account.getUserId()))
						+ " AND Jid = " + sqlLiteral(message.getFromUserName())
						+ " ORDER BY id DESC LIMIT 1");
		if (messageList.size() != 0) {
			hidemsgInt = messageList.get(0).getHideMsg();
		}
		message.setMsgStatus(0);
		message.setSendMeorHim(1);
		message.setHideMsg(hidemsgInt);
		message.setMyid(account.getUserId());
		message.setJid(message.getFromUserName());
		db.saveWithBindId(message);

		broadcastIntent = new Intent("RECEIVENEWMSG");
		broadcastIntent.putExtra("Msg", message);
		broadcastIntent.putExtra("NewMsg", true);
		context.sendBroadcast(broadcastIntent);
		return hidemsgInt == 0 ? true : false;
	}

	/**
	 * Connects and authenticates the shared connection, closing an existing session first. Any
	 * failure, including connect leaving it unconnected, surfaces as ApiWrappedException, and
	 * listeners are set up only after success. Returns whether the connection ended up
	 * authenticated.
	 */
	public boolean login(String username, String password)
			throws ApiWrappedException {
		try {
			if (connection.isConnected()) {
				try {
					System.out.println("mXMPPConnection.isConnected");
					connection.disconnect();
				} catch (Exception e) {
					LogUtils.logDebug("conn.disconnect() failed: " + e);
				}
			}

			// These are static Smack settings, so they apply to every connection in the process. A
			// keepalive of -1 turns off Smack's whitespace keepalive, leaving liveness to the ping
			// alarm.
			SmackConfiguration.setPacketReplyTimeout(PACKET_TIMEOUT);
			SmackConfiguration.setKeepAliveInterval(-1);
			// There is no setDefaultPingInterval(0): Smack 3.2.1 sends no automatic pings.

			connection.connect();
			if (connection.isConnected()) {
				// The old error listener is removed first, so repeated logins leave a single
				// ConnectionErrorListener and one failure report per drop.
				if (connectionErrorListener != null)
					connection.removeConnectionListener(connectionErrorListener);
				connectionErrorListener = new ConnectionErrorListener(this);
				connection.addConnectionListener(connectionErrorListener);
				setupServiceDiscovery();
				if (!connection.isAuthenticated()) {
					String ressource = com.velvafen.util.prefs.PrefsHelper
							.getStringPref(service, "account_resource",
									XMPP_IDENTITY_NAME);
					connection.login(username, password, ressource);
				}
				// Presence is sent here because the configuration turns off automatic presence on
				// login.
				sendPresence();
			} else {
				final String errorMessage = "SMACK connect failed without exception!";
				throw new ApiWrappedException(errorMessage);
			}

		} catch (XMPPException e) {
			// XMPP errors keep their wrapped throwable; other exceptions are logged with a stack
			// trace and rethrown with their own cause.
			throw new ApiWrappedException(e.getLocalizedMessage(),
					e.getWrappedThrowable());
		} catch (Exception e) {
			LogUtils.logInfoTagged(XmppManager.class, "login(): "
					+ Log.getStackTraceString(e));
			throw new ApiWrappedException(e.getLocalizedMessage(), e.getCause());
		}
		registerListeners();
		return connection.isAuthenticated();
	}

	/**
	 * Optionally enables message carbons (on by default), then sends an available presence with
	 * mode, status and priority from preferences. status_mode must name a Presence.Mode constant
	 * such as "available" or "away"; any other text makes valueOf throw IllegalArgumentException.
	 */
	public void sendPresence() {
		boolean carbons = com.velvafen.util.prefs.PrefsHelper.getBooleanPref(service,
				"carbons", true);
		String statusMode = com.velvafen.util.prefs.PrefsHelper.getStringPref(service,
				"status_mode", "available");
		String statusMessage = com.velvafen.util.prefs.PrefsHelper.getStringPref(
				service, "status_message", service.getString(R.string.status));
		int prio = com.velvafen.util.prefs.PrefsHelper.getIntPref(service,
				"account_prio", 0);

		if (carbons)
			CarbonManager.getInstanceFor(connection).sendCarbonsEnabled(true);

		Presence presence = new Presence(Presence.Type.available);
		presence.setMode(Presence.Mode.valueOf(statusMode));
		presence.setStatus(statusMessage);
		presence.setPriority(prio);
		connection.sendPacket(presence);
	}

	/**
	 * Sends a chat message with a delivery-receipt request to a full address. When the connection
	 * is not ready, the packet goes to the failure listener instead. Returns whether the packet
	 * was sent.
	 */
	public boolean sendMessage(String to, String message) {
		boolean isReady = false;
		final Message packet = new Message(to, Message.Type.chat);
		packet.setBody(message);
		packet.addExtension(new DeliveryReceiptRequest());
		isReady = isReady();
		if (isReady) {
			connection.sendPacket(packet);
		} else if (sendFailureListener != null) {
			sendFailureListener.processPacket(packet);
		}
		return isReady;
	}

	public boolean isReady() {
		return (connection != null) && (connection.isConnected())
				&& ((connection.isAuthenticated()));
	}

	/**
	 * Same as sendMessage, but the address is built from a bare user name plus the domain suffix.
	 */
	public boolean sendToUser(String username, String message) {
		boolean isReady = false;
		System.out.println(username + "@pgos");
		final Message packet = new Message(username + "@pgos", Message.Type.chat);
		packet.setBody(message);
		packet.addExtension(new DeliveryReceiptRequest());
		isReady = isReady();
		if (isReady) {
			connection.sendPacket(packet);
		} else if (sendFailureListener != null) {
			sendFailureListener.processPacket(packet);
		}
		return isReady;
	}

	/**
	 * Sends one XMPP ping to the server preference, or to the connection's service name, and arms
	 * a one-shot timeout alarm. While pendingPingId is set, every call returns at once; sendPing
	 * never clears it itself.
	 */
	public void sendPing() {
		if (pendingPingId != null) {
			LogUtils.logDebug("Ping: requested, but still waiting for "
					+ pendingPingId);
			return; // a ping is still on its way
		}

		Ping ping = new Ping();
		ping.setType(IQ.Type.GET);
		ping.setTo(com.velvafen.util.prefs.PrefsHelper.getStringPref(service, "server",
				connection.getServiceName()));

		// The id is recorded before sending so that a reply can be matched to this ping.
		pendingPingId = ping.getPacketID();
		lastPingTime = System.currentTimeMillis();

		// register ping timeout handler: PACKET_TIMEOUT(30s) + 3s. It is set before the ping goes
		// out, so that an answer arriving at once still finds it to cancel.
		((AlarmManager) service.getSystemService(service.ALARM_SERVICE)).set(
				AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
						+ PACKET_TIMEOUT + 3000, pongTimeoutIntent);

		LogUtils.logDebug("Ping: sending ping " + pendingPingId);
		connection.sendPacket(ping);
	}

	/**
	 * Removes both packet listeners, cancels both alarms and unregisters both receivers; the first
	 * exception skips the remaining steps and makes the result false. A still-connected session is
	 * then closed on a ShutdownThread before service is cleared.
	 */
	public boolean unregisterCallbacks() {
		LogUtils.logDebug("unRegisterCallback()");
		boolean unregistered = true;
		try {
			connection.removePacketListener(messageListener);
			connection.removePacketListener(iqListener);

			((AlarmManager) service.getSystemService(service.ALARM_SERVICE))
					.cancel(pingAlarmIntent);
			((AlarmManager) service.getSystemService(service.ALARM_SERVICE))
					.cancel(pongTimeoutIntent);

			service.unregisterReceiver(pingReceiver);
			service.unregisterReceiver(pongTimeoutReceiver);

		} catch (Exception e) {
			unregistered = false;
		}

		if (connection.isConnected()) {
			new ShutdownThread(this).start();
		}
		service = null;

		return unregistered;
	}

}
