/*
 * Turns each incoming XMPP message into local state changes and notifications. Carbon copies are
 * unwrapped when received and dropped when sent. The body is parsed as JSON into an
 * XmppMessageNew: messageType picks a group (0, 1 or 2), and useful picks the action. Group 0
 * changes the stored Friend type or BlackMylist rows. Group 1 makes the inverse Friend change or
 * bumps a counter, and always notifies. Group 2 stores and notifies a message, first fetching an
 * unknown sender's profile.
 */
package com.velvafen.xmpp;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvafen.http.ServerApi;
import com.velvafen.model.BlackMylist;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.LogUtils;
import com.velvafen.util.prefs.PrefsStore;

import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.carbons.Carbon;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.packet.DelayInfo;

/**
 * Listener which handles new messages from the server.
 */
class IncomingMessageListener implements PacketListener {

	final XmppManager connection;

	IncomingMessageListener(XmppManager connection) {
		this.connection = connection;
	}

	public void processPacket(Packet packet) {
		try {
			if (packet instanceof Message) {
				Message message = (Message) packet;
				String body = message.getBody();

				// A received carbon is unwrapped, so everything below sees the forwarded message
				// and its body.
				Carbon cc = CarbonManager.getCarbon(message);

				if (cc != null
						&& cc.getDirection() == Carbon.Direction.received) {
					LogUtils.logDebug("carbon: " + cc.toXML());
					message = (Message) cc.getForwarded().getForwardedPacket();
					body = message.getBody();
				} else if (cc != null
						&& cc.getDirection() == Carbon.Direction.sent) {
					// we don't display sent messages
					LogUtils.logDebug("carbon: " + cc.toXML());
					// Sent copies return here whether or not the forwarded message has a body, so
					// they never reach the parsing.
					message = (Message) cc.getForwarded().getForwardedPacket();
					body = message.getBody();
					if (body == null)
						return; // nothing to display, bail out

					return;
				}

				if (body != null) {

					String summary;
					if (message.getType() == Message.Type.error) {
						summary = "<Error> " + body;
					} else {
						summary = body;
					}
					DelayInfo timestamp = (DelayInfo) message.getExtension(
							"delay", "urn:xmpp:delay");
					if (timestamp == null)
						timestamp = (DelayInfo) message.getExtension("x",
								"jabber:x:delay");

					String fromJid = connection.toBareJid(message.getFrom());
					// The body must be JSON for an XmppMessageNew. A parse failure throws and ends
					// in the catch below, which logs and drops the packet.
					XmppMessageNew xmppMessageNew = JSON.parseObject(summary,
							XmppMessageNew.class);
					int type = xmppMessageNew.getMessageType();
					int messageType = xmppMessageNew.getUseful();
					System.out.println(xmppMessageNew.toString());

					String applyFriend = null;
					Friend friend = null;
					// 4 means no stored Friend row. It stays 4 for useful values other than 3 and
					// 4, because the lookup runs only for those two.
					int friendType = 4;
					// The lookup and the update below share this selection, so the update writes
					// back to the same Myid and sender row.
					String seletion = "Myid = '" + connection.account.getUserId()
							+ "' and id = '"
							+ escapeLiteral(xmppMessageNew.getFromUserID()) + "'";
					if (messageType == 3 || messageType == 4) {
						List<Friend> friendTypeList = connection.db
								.findAllWhere(Friend.class, seletion);
						// The stored row is updated, so columns other than type keep their values.
						friend = friendTypeList.size() != 0 ? friendTypeList.get(0) : new Friend();
						if (friendTypeList != null
								&& friendTypeList.size() != 0) {
							friendType = friendTypeList.get(0).getType();
						} else {
							friendType = 4;
						}
					}

					switch (type) {
					case 0:
						switch (messageType) {
						case 4:
							// Example: a stored type 0 becomes 1 and a type 2 becomes 3. Any other
							// type is written back unchanged, and the broadcast still goes out.
							switch (friendType) {
							case 0:
								friend.setType(1);
								break;
							case 2:
								friend.setType(3);
								break;
							default:
								break;
							}
							connection.db.updateWhere(friend,
									seletion);
							connection.broadcastIntent = new Intent(
									"ADD_AND_CANCEL_ATTENTION");
							connection.context
									.sendBroadcast(connection.broadcastIntent);
							break;
						case 5:
							// Saved with no lookup first. The useful 6 branch removes every row
							// for this Myid and sender pair in one delete.
							BlackMylist blackMylist = new BlackMylist();
							blackMylist.setUserId(xmppMessageNew
									.getFromUserID());
							blackMylist.setMyid(connection.account.getUserId());
							connection.db.saveWithBindId(blackMylist);
							break;
						case 6:
							connection.db
									.deleteAllWhere(BlackMylist.class,
											"Myid = '"
													+ connection.account.getUserId()
													+ "' AND userId = '"
													+ escapeLiteral(xmppMessageNew
															.getFromUserID())
													+ "'");
							break;
						default:
							break;
						}
						break;
					case 1:
						switch (messageType) {
						case 3:
							// The inverse of group 0 with useful 4: type 1 goes back to 0 and type
							// 3 to 2. With no stored row, requestLocation(2) runs instead.
							switch (friendType) {
							case 1:
								friend.setType(0);
								break;
							case 3:
								friend.setType(2);
								break;
							case 4:
								connection.requestLocation(2);
								break;
							default:
								break;
							}
							connection.db.updateWhere(friend,
									seletion);
							connection.broadcastIntent = new Intent(
									"ADD_AND_CANCEL_ATTENTION");
							connection.context
									.sendBroadcast(connection.broadcastIntent);
							break;
						case 7:
							if (connection.aboutIndexPrefs == null) {
								connection.aboutIndexPrefs = new PrefsStore(
										connection.context, "aboutIndex");
							}
							// A counter in the lazily created aboutIndex store: a stored index of
							// 2 becomes 3 on each useful 7 message.
							connection.aboutIndexPrefs.putInt(
									"index",
									connection.aboutIndexPrefs.getInt("index") + 1);
							connection.broadcastIntent = new Intent(
									"ABOUTINDEX");
							connection.context
									.sendBroadcast(connection.broadcastIntent);
							break;
						default:
							break;
						}

						// Every group 1 message reaches this notification, including useful values
						// the switch ignored. friendType holds the value read before the switch,
						// so a row just changed from 1 to 0 is still labelled 好友.
						String nickName = null;
						if (friendType == 1) {
							nickName = "好友";
						}
						// For useful 7 the content is a JSON object. Its msg replaces the label
						// passed to messageSummary, and its dynamicId goes to the notification.
						if (messageType == 7) {
							String dynamicId;
							JSONObject jsonObject = JSON
									.parseObject(xmppMessageNew.getContent());
							dynamicId = (String) jsonObject.get("dynamicId");
							applyFriend = (String) jsonObject.get("msg");
							connection.service.notifyNewMessage(
									fromJid,
									xmppMessageNew.getFromUserID(),
									connection.messageSummary(messageType,
											xmppMessageNew.getContent(),
											applyFriend),
									xmppMessageNew.getFromNickName(), dynamicId);
						} else {
							connection.service.notifyNewMessage(
									fromJid,
									xmppMessageNew.getFromUserID(),
									connection.messageSummary(messageType,
											xmppMessageNew.getContent(),
											nickName),
									xmppMessageNew.getFromNickName(), null);
						}
						break;
					case 2:
						switch (messageType) {
						case 0:
						case 1:
						case 2:
							List<Friend> friendList = connection.db
									.findAllWhere(Friend.class,
											"Myid = '"
													+ connection.account.getUserId()
													+ "' and id = '"
													+ escapeLiteral(xmppMessageNew
															.getFromUserID())
													+ "'");
							// Unknown sender: the profile is fetched first. UserInfoCallback
							// stores and notifies the message when the reply arrives, after this
							// method has returned.
							if (friendList.size() == 0) {
								ServerApi.loadUserDetail(new UserInfoCallback(this,xmppMessageNew,
										fromJid, messageType),
										connection.account.getUserId(),
										xmppMessageNew.getFromUserID(), 0, 0);
							} else {
								if (connection.handleIncomingMessage(xmppMessageNew)) {
									// 处理正确
									connection.service.notifyNewMessage(
											fromJid,
											xmppMessageNew.getFromUserID(),
											connection.messageSummary(messageType,
													xmppMessageNew.getContent(),
													null),
											xmppMessageNew.getFromNickName(),
											null);
								}
							}
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.logError("failed to process packet:");
			e.printStackTrace();
		}

	}

	/**
	 * Doubles single quotes so a sender id can sit inside a quoted SQL literal; for example,
	 * O'Neil becomes O''Neil. A null value becomes the text null.
	 */
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
