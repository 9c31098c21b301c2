package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.ChatPeer;
import com.velvafen.R;
import com.velvafen.model.ChatInput;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.prefs.UserPrefs;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/** The other account, online on the chat server and collecting what it is sent. */
	static final class Peer {
		final JSONObject user;
		final XMPPConnection connection;
		final PacketCollector inbox;

		Peer() throws Exception {
			user = Backend.register(RegisterTest.newPhone(), "other77");
			connection = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "pgos"));
			connection.connect();
			connection.login(user.getString("userName"), "other77", "inbox");
			inbox = connection.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		}

		/** The body of the next chat message that arrives, as the JSON the app sends. */
		JSONObject receive() {
			Message m = (Message) inbox.nextResult(15000);
			return m == null ? null : JSON.parseObject(m.getBody());
		}
	}

	private Peer peer;

	@After
	public void closePeer() {
		if (peer != null)
			peer.connection.disconnect();
	}

	/** Logs in a new user, has the peer write first, and opens that chat from the conversations tab. */
	ActivityChatNew chatWithPeer() throws Exception {
		final ActivityHome home = HomeActionsTest.loggedInHome();
		peer = new Peer();
		ChatPeer.send(peer.user, "other77", new UserPrefs(home).getAccount(), 2, 0, "hi");
		AppHost.runUntil(() -> ActivityHome.unreadBadge.getVisibility() == View.VISIBLE);
		home.getTabHost().setCurrentTab(1);
		ActivityMessageNew list = (ActivityMessageNew) home.getLocalActivityManager().getCurrentActivity();
		ListView rows = (ListView) list.findViewById(R.id.list);
		rows.performItemClick(null, 1, 0);
		return (ActivityChatNew) AppHost.next(list);
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		byte[] data = in.readAllBytes();
		in.close();
		return data;
	}

	/** An MPEG audio frame starts with eleven set bits. */
	static boolean isMp3(byte[] data) {
		return data.length > 100 && (data[0] & 0xff) == 0xff && (data[1] & 0xe0) == 0xe0;
	}

	@Test
	public void voiceMessageIsRecordedAsMp3SentAndPlayedByTheReceiver() throws Exception {
		final ActivityChatNew chat = chatWithPeer();
		// The microphone hears a 440 Hz tone, in real time.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				SystemClock.sleep(size / 16);
				for (int i = 0; i + 1 < size; i += 2) {
					short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 2 / 8000.0));
					data[offset + i] = (byte) v;
					data[offset + i + 1] = (byte) (v >> 8);
				}
				return size;
			}
		});
		chat.findViewById(R.id.voice_toggle_btn).performClick();
		View hold = chat.findViewById(R.id.hold_to_talk);
		assertEquals(View.VISIBLE, hold.getVisibility());
		touch(hold, MotionEvent.ACTION_DOWN);
		Thread.sleep(1600);
		touch(hold, MotionEvent.ACTION_UP);

		final XmppMessageNew sent = chat.messages.get(chat.messages.size() - 1);
		assertEquals(2, sent.getUseful());
		AppHost.runUntil(() -> sent.getMsgStatus() == 1);
		assertEquals(1, sent.getMsgStatus());
		JSONObject body = peer.receive();
		assertEquals(2, body.getIntValue("useful"));
		ChatInput voice = JSON.parseObject(body.getString("content"), ChatInput.class);
		assertTrue(voice.getAmrtime() > 1200);
		assertTrue(isMp3(fetch(voice.getAmrpath())));

		// The peer answers with the same voice; the chat shows it and a tap plays it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1600, 0));
		ChatPeer.send(peer.user, "other77", new UserPrefs(chat).getAccount(), 2, 2, body.getString("content"));
		AppHost.runUntil(() -> chat.messages.get(chat.messages.size() - 1).getSendMeorHim() == 1);
		int position = chat.messages.size() - 1;
		ListView list = chat.msgListView;
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.chat_container).performClick();
		AppHost.runUntil(() -> chat.messageAdapter.audioPlayer.getMediaPlayer() != null);
		MediaPlayer player = chat.messageAdapter.audioPlayer.getMediaPlayer();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals(position, chat.playingIndex);
	}
}
