/*
 * Signs in to the local XMPP server as a given user, sends one chat message whose body is the JSON
 * the app reads, and disconnects. Tests use it to make a message arrive in the app's account as if
 * another phone had sent it. The caller supplies messageType and useful.
 */
package com.velvafen;

import com.alibaba.fastjson.JSONObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

/** Another user on the chat server (prosody, domain pgos), sending the app's JSON message bodies. */
public final class ChatPeer {

	private ChatPeer() {
	}

	public static void send(JSONObject from, String password, String toUserName, int messageType,
			int useful, String content) throws Exception {
		XMPPConnection connection = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "pgos"));
		connection.connect();
		connection.login(from.getString("userName"), password, "test");
		JSONObject body = new JSONObject();
		body.put("messageType", messageType);
		body.put("useful", useful);
		body.put("content", content);
		body.put("fromUserID", from.getString("id"));
		body.put("fromUserName", from.getString("userName"));
		body.put("fromNickName", from.getString("nickName"));
		body.put("timeDate", System.currentTimeMillis());
		Message message = new Message(toUserName + "@pgos", Message.Type.chat);
		message.setBody(body.toJSONString());
		connection.sendPacket(message);
		// Waits 300 ms of real time before disconnecting, so the packet has left before the
		// connection closes.
		Thread.sleep(300);
		connection.disconnect();
	}
}
