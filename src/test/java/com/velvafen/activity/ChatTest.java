/*
 * Exercises chat against a live XMPP server and the backend stub. A second registered account,
 * Peer, stays online collecting chat packets, while ChatPeer injects messages from it into the
 * app's account. peerWrites logs in a fresh user and waits until each injected text is in the
 * app's database. Tests then open conversations, chats, clocks and settings and check what is
 * stored, shown, notified or delivered back to the peer. State is shared through the static
 * ActivityHome.xxService, the database via BaseDB, and Robolectric's shadows; closePeer drops the
 * peer's connection after each test.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.swp.SwipeLayout;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.ChatPeer;
import com.velvafen.R;
import com.velvafen.db.BaseDB;
import com.velvafen.model.ChatInput;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.DateUtils;
import com.velvafen.util.prefs.UserPrefs;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** A phone's screen: the chat list keeps room above the emoji panel. */
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/** The other account, online on the chat server and collecting what it is sent. */
	static final class Peer {
		final JSONObject user;
		final XMPPConnection connection;
		final PacketCollector inbox;

		/**
		 * Registers a new phone through the backend, which includes reading the texted captcha,
		 * and logs in with resource inbox. The collector is created right after login, so messages
		 * the app sends later are kept even before anyone polls.
		 */
		Peer() throws Exception {
			user = Backend.register(RegisterTest.newPhone(), "other77");
			connection = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "pgos"));
			connection.connect();
			connection.login(user.getString("userName"), "other77", "inbox");
			inbox = connection.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		}

		/** The body of the next chat message that arrives (the app runs meanwhile), or null. */
		JSONObject receive() throws Exception {
			final Message[] got = new Message[1];
			// pollResult does not block, so the app's looper is stepped between polls. The
			// one-element array carries the polled message out of the lambda, and it stays null if
			// nothing arrives within 30 s.
			AppHost.runUntil(() -> (got[0] = (Message) inbox.pollResult()) != null);
			return got[0] == null ? null : JSON.parseObject(got[0].getBody());
		}
	}

	/**
	 * Set by peerWrites and read by the helpers below; each test gets fresh values.
	 */
	private Peer peer;
	private ActivityHome home;

	@After
	public void closePeer() {
		// Tests that never create a peer, such as the date test, leave it null.
		if (peer != null)
			peer.connection.disconnect();
	}

	/** Logs in a new user; the peer, a stranger to them, writes first. */
	void peerWrites(String... texts) throws Exception {
		home = HomeActionsTest.loggedInHome();
		peer = new Peer();
		final BaseDB db = new BaseDB(home);
		for (int i = 0; i < texts.length; i++) {
			// Sends messageType 2 with useful 0, the value the tests use for plain text; pictures
			// use 1 and voice uses 2. The target is the app user's chat account from UserPrefs.
			ChatPeer.send(peer.user, "other77", new UserPrefs(home).getAccount(), 2, 0, texts[i]);
			final int stored = i + 1;
			// The lambda cannot read the changing i, so stored holds a copy. Waiting for i + 1
			// rows after each send keeps the texts stored in order: for two texts the loop waits
			// for 1 row and then for 2 rows with Jid equal to the peer's name.
			AppHost.runUntil(() -> db.findAllWhere(XmppMessageNew.class, "Jid = ?", peerName()).size() == stored);
		}
		// 300 ms more of looper time lets work the app queued after storing finish before the test
		// goes on.
		AppHost.run(300);
	}

	String peerName() {
		return peer.user.getString("userName");
	}

	ActivityMessageNew conversations() {
		// Tab 1 holds the conversations list.
		home.getTabHost().setCurrentTab(1);
		return (ActivityMessageNew) home.getLocalActivityManager().getCurrentActivity();
	}

	/** Row {@code position} of a list as its adapter binds it now (headers counted). */
	static View row(ListView list, int position) {
		// Passing no convertView makes the adapter bind a new row from its current data. Positions
		// count header rows, so with one header the first data row is at position 1.
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the peer's chat from the conversations tab. */
	ActivityChatNew chatWithPeer(String... texts) throws Exception {
		// A chat needs a stored conversation to open from, so with no texts given the peer writes
		// hi.
		peerWrites(texts.length == 0 ? new String[] { "hi" } : texts);
		ActivityMessageNew list = conversations();
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 1, 0);
		return (ActivityChatNew) AppHost.next(list);
	}

	/**
	 * Lists the contents of the chat's loaded messages in order, so a whole conversation compares
	 * as one string such as [one, two].
	 */
	static List<String> contents(ActivityChatNew chat) {
		List<String> out = new ArrayList<String>();
		for (XmppMessageNew m : chat.messages)
			out.add(m.getContent());
		return out;
	}

	/** The pending intent of the scheduled alarm with this action, or null. */
	static PendingIntent alarm(String action) {
		// Scans every alarm the AlarmManager shadow holds and matches on the action of the intent
		// saved in its PendingIntent. A cancelled alarm no longer appears, which is how the pong
		// timeout is seen as cleared.
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms())
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction()))
				return a.operation;
		return null;
	}

	static JSONObject serverUser(String uid) throws Exception {
		JSONObject p = new JSONObject();
		p.put("uid", uid);
		// The result field is read as text and parsed again into the user object.
		return JSON.parseObject(Backend.call("getDetailedUserInfo.shtml", p).getString("result"));
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Sends one event at (10, 10) whose down time equals its event time. Down and up are sent
		// as separate calls so real time can pass between them, which the recording tests use to
		// set its length.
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
		// data[0] must be 0xff and the top three bits of data[1] must be set, and data of 100
		// bytes or fewer is rejected. For example, a start of 0xff 0xfb passes, while 0xff 0x1b
		// fails.
		return data.length > 100 && (data[0] & 0xff) == 0xff && (data[1] & 0xe0) == 0xe0;
	}

	/** Sends what the input box holds with the button that turns into "发送". */
	static void sendText(ActivityChatNew chat, String text) {
		// append adds to whatever the box holds. Once it is not empty the photo button reads 发送,
		// and a click sends the text instead of opening the picker.
		chat.inputEdit.append(text);
		assertEquals("发送", chat.photoButton.getText().toString());
		chat.photoButton.performClick();
	}

	@Test
	public void pingAlarmUploadsThePositionAndAPongTimeoutOffersToReconnect() throws Exception {
		home = HomeActionsTest.loggedInHome();
		// Waits until the chat service has a location, then stores other coordinates on the server
		// so that a later upload shows as a change.
		AppHost.runUntil(() -> ActivityHome.xxService.location != null);
		String uid = new UserPrefs(home).getUserId();
		JSONObject elsewhere = new JSONObject();
		elsewhere.put("uid", uid);
		elsewhere.put("lat", 1.5);
		elsewhere.put("lng", 2.5);
		Backend.call("userUploadLngLat.shtml", elsewhere);

		// Firing the ping alarm by hand makes the service upload its location; the loop polls the
		// backend until lat is no longer 1.5.
		alarm("com.way.xx.PING_ALARM").send();
		AppHost.runUntil(() -> serverUser(uid).getDoubleValue("lat") != 1.5);
		JSONObject stored = serverUser(uid);
		// The stored coordinates must match the service's location within 1e-6.
		assertEquals(ActivityHome.xxService.location.getLatitude(), stored.getDoubleValue("lat"), 1e-6);
		assertEquals(ActivityHome.xxService.location.getLongitude(), stored.getDoubleValue("lng"), 1e-6);
		// The chat server answers the ping, which cancels the pong timeout.
		AppHost.runUntil(() -> alarm("com.way.xx.PONG_TIMEOUT_ALARM") == null);
		assertNull(alarm("com.way.xx.PONG_TIMEOUT_ALARM"));
		assertTrue(ActivityHome.xxService.connected);

		// Without an answer the timeout fires: the connection is dropped and home offers to reconnect.
		PendingIntent.getBroadcast(home, 0, new Intent("com.way.xx.PONG_TIMEOUT_ALARM"),
				PendingIntent.FLAG_IMMUTABLE).send();
		// Broadcasting the timeout action directly acts as a missing pong, after which the service
		// must report itself disconnected.
		AppHost.run(300);
		assertFalse(ActivityHome.xxService.connected);
		// The service starts an activity whose extra conne is true. Feeding that intent to the
		// home's onNewIntent shows the reconnect dialog.
		Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(reopen.getBooleanExtra("conne", false));
		home.onNewIntent(reopen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// After dialog_cancel is pressed, the loop waits until the shared service is authenticated
		// again.
		dialog.findViewById(R.id.dialog_cancel).performClick();
		AppHost.runUntil(() -> ActivityHome.xxService.isAuthenticated());
		assertTrue(ActivityHome.xxService.isAuthenticated());
	}

	@Test
	public void chatOpensFromConversationsContactsClockListAndProfileWithEarlierMessages() throws Exception {
		ActivityChatNew fromConversations = chatWithPeer();
		assertEquals("[hi]", contents(fromConversations).toString());
		// Backend.register gives every user the nickname Bo, so the peer's chat title reads Bo.
		assertEquals("Bo", ((TextView) fromConversations.findViewById(R.id.title_right_text)).getText().toString());

		BaseDB db = new BaseDB(home);
		Friend friend = db.findAllWhere(Friend.class, "userName = ?", peerName()).get(0);
		// The peer arrived with type 3. Type 0 is stored before the contacts tab is opened and row
		// 1 is picked there.
		friend.setType(0);
		db.updateWhere(friend, "userName = '" + peerName() + "'");
		home.getTabHost().setCurrentTab(2);
		ActivityContact contacts = (ActivityContact) home.getLocalActivityManager().getCurrentActivity();
		((ListView) contacts.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		assertEquals("[hi]", contents((ActivityChatNew) AppHost.next(contacts)).toString());

		// The clock string follows the shape the clock tests assert: userName, start, end and a
		// last field, joined by dashes. It is passed in the extras with size 1 and key 0 as the
		// clock screen's list.
		friend.setClock(peerName() + "-23:59-23:59-1");
		Intent clocks = new Intent(home, ActivityColck.class).putExtra("size", 1).putExtra("0", friend);
		ActivityColck clockList = (ActivityColck) AppHost.start(clocks);
		((ListView) clockList.findViewById(2131100227)).performItemClick(null, 1, 0);
		assertEquals("[hi]", contents((ActivityChatNew) AppHost.next(clockList)).toString());

		ListView rows = fromConversations.msgListView;
		// The first message row is at the header count; tapping its avatar opens the peer's
		// profile, which must load its user before rlDialogue can open the chat.
		row(rows, rows.getHeaderViewsCount()).findViewById(R.id.chat_user_avatar).performClick();
		final ActivityUserInfo profile = (ActivityUserInfo) AppHost.next(fromConversations);
		AppHost.runUntil(() -> profile.user != null);
		profile.rlDialogue(null);
		ActivityChatNew fromProfile = (ActivityChatNew) AppHost.next(profile);
		assertEquals(peer.user.getString("id"), fromProfile.friend.getId());
		assertEquals("[hi]", contents(fromProfile).toString());

		// The other profile screen opens the same chat, and what is sent there is the conversation's newest.
		final ActivityPersonalInformation person = (ActivityPersonalInformation) AppHost.start(new Intent(home,
				ActivityPersonalInformation.class).putExtra(ActivityPersonalInformation.EXTRA_USER_UID, friend.getId()));
		AppHost.runUntil(() -> person.user != null);
		person.rlDialogue(null);
		// The chat is built by hand from the started intent so the test holds its controller and
		// can pause, stop and destroy it.
		ActivityController<ActivityChatNew> fromPerson = Robolectric
				.buildActivity(ActivityChatNew.class, shadowOf(person).getNextStartedActivity()).setup();
		assertEquals("[hi]", contents(fromPerson.get()).toString());
		fromPerson.get().inputEdit.setText("and you?");
		fromPerson.get().photoButton.performClick();
		// receive runs the app while polling the peer's collector, so the send has time to
		// complete.
		assertEquals("and you?", peer.receive().getString("content"));
		fromPerson.pause().stop().destroy();
		AppHost.run(200);
		// After the screen is destroyed and the looper runs, the first conversation row shows the
		// text just sent.
		View newest = row((ListView) conversations().findViewById(R.id.list), 1);
		assertEquals("and you?", ((TextView) newest.findViewById(R.id.notice_text)).getText().toString());
	}

	@Test
	public void textWithAnEmoticonReachesTheOtherAccount() throws Exception {
		final ActivityChatNew chat = chatWithPeer();
		chat.inputEdit.append("see you ");
		chat.findViewById(R.id.emoji_btn).performClick();
		AppHost.run(300);
		assertEquals(View.VISIBLE, chat.emojiKeyboard.getVisibility());
		GridView page = (GridView) ((ViewPager) chat.findViewById(R.id.viewpager)).getChildAt(0);
		// The first cell of the first emoji page appends the first key of emojiKeys to the input.
		page.performItemClick(null, 0, 0);
		String emoticon = chat.emojiKeys.get(0);
		assertEquals("see you " + emoticon, chat.inputEdit.getText().toString());
		// The last page ends in empty cells, which add nothing.
		ViewPager pager = (ViewPager) chat.findViewById(R.id.viewpager);
		pager.setCurrentItem(5);
		AppHost.run(300);
		((GridView) pager.getChildAt(0)).performItemClick(null, 19, 0);
		assertEquals("see you " + emoticon, chat.inputEdit.getText().toString());
		chat.photoButton.performClick();
		final XmppMessageNew sent = chat.messages.get(chat.messages.size() - 1);
		// The message enters chat.messages at once; the loop waits for status 1, the value the
		// tests treat as sent.
		AppHost.runUntil(() -> sent.getMsgStatus() == 1);

		JSONObject body = peer.receive();
		assertEquals(0, body.getIntValue("useful"));
		assertEquals("see you " + emoticon, body.getString("content"));
		assertEquals(new UserPrefs(chat).getUserName(), body.getString("fromUserName"));
		// After sending, the box is cleared. The last message's bubble sits at position
		// messages.size() because one header precedes the rows, and it must render the emoticon as
		// exactly one ImageSpan.
		assertEquals("", chat.inputEdit.getText().toString());
		TextView bubble = (TextView) row(chat.msgListView, chat.messages.size()).findViewById(R.id.chat_content);
		Spanned shown = (Spanned) bubble.getText();
		assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
	}

	@Test
	public void pictureIsUploadedSentAndShown() throws Exception {
		final ActivityChatNew chat = chatWithPeer();
		// With an empty input the photo button opens the picker instead of sending.
		chat.photoButton.performClick();
		Activity picker = AppHost.next(chat);
		assertTrue(picker instanceof ActivitySelPhoto);
		// The pick screen hands the chosen file to the chat's callback.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		byte[] bytes = Files.readAllBytes(picked.toPath());
		// The callback is called directly with the JPEG's path; the chat then uploads it and sends
		// a picture message with useful 1.
		ActivitySelPhoto.cropCallback.onTextLoaded(picked.getPath());

		final XmppMessageNew sent = chat.messages.get(chat.messages.size() - 1);
		assertEquals(1, sent.getUseful());
		AppHost.runUntil(() -> sent.getMsgStatus() == 1);
		JSONObject body = peer.receive();
		assertEquals(1, body.getIntValue("useful"));
		ChatInput picture = JSON.parseObject(body.getString("content"), ChatInput.class);
		// The file fetched from the uploaded picpath must equal the picked file byte for byte.
		assertTrue(Arrays.equals(bytes, fetch(picture.getPicpath())));
		View bubble = row(chat.msgListView, chat.messages.size());
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.chat_content_image).getVisibility());
		assertEquals(View.GONE, bubble.findViewById(R.id.chat_progress_bar).getVisibility());
		bubble.findViewById(R.id.chat_container).performClick();
		Intent viewer = shadowOf(chat).getNextStartedActivity();
		assertEquals(ActivityShowImgs.class.getName(), viewer.getComponent().getClassName());
		assertEquals("file://" + JSON.parseObject(sent.getContent(), ChatInput.class).getFilepath(),
				viewer.getStringExtra("picpath"));

		// The peer sends a picture back: the chat shows it and a tap opens it from the server.
		ChatInput back = new ChatInput();
		back.setPicpath(picture.getPicpath());
		back.setPicpath_small(picture.getPicpath_small());
		// useful 1 marks the reply as a picture, and its content is ChatInput JSON holding only
		// the server paths.
		ChatPeer.send(peer.user, "other77", new UserPrefs(chat).getAccount(), 2, 1, JSON.toJSONString(back));
		// The loop waits until the newest message has getSendMeorHim equal to 1, as the peer's
		// picture does.
		AppHost.runUntil(() -> chat.messages.get(chat.messages.size() - 1).getSendMeorHim() == 1);
		View received = row(chat.msgListView, chat.messages.size());
		assertEquals(View.VISIBLE, received.findViewById(R.id.chat_content_image).getVisibility());
		received.findViewById(R.id.chat_container).performClick();
		// A received picture opens from its server path rather than from a local file.
		assertEquals(picture.getPicpath(), shadowOf(chat).getNextStartedActivity().getStringExtra("picpath"));
	}

	@Test
	public void messageFromAStrangerIsStoredNotifiedCountedAndTheSenderKeptAsStranger() throws Exception {
		peerWrites("hello there");
		List<XmppMessageNew> stored = new BaseDB(home).findAllWhere(XmppMessageNew.class, "Jid = ?", peerName());
		assertEquals("hello there", stored.get(0).getContent());
		// The incoming message is stored with status 0, and the sender is saved once as a Friend
		// with type 3 and the peer's id.
		assertEquals(0, stored.get(0).getMsgStatus());
		List<Friend> sender = new BaseDB(home).findAllWhere(Friend.class, "userName = ?", peerName());
		assertEquals(1, sender.size());
		assertEquals(3, sender.get(0).getType());
		assertEquals(peer.user.getString("id"), sender.get(0).getId());
		assertEquals(View.VISIBLE, ActivityHome.unreadBadge.getVisibility());
		// The notification id is the hashCode of the peer's full JID, userName@pgos. Its title is
		// the nickname, its text is the message, and its intent opens ActivityChatNew.
		Notification n = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification((peerName() + "@pgos").hashCode());
		assertEquals("Bo", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("hello there", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ActivityChatNew.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void conversationsShowTheNewestMessageWithItsUnreadCountUntilItIsRead() throws Exception {
		peerWrites("one", "two");
		ActivityMessageNew list = conversations();
		ListView rows = (ListView) list.findViewById(R.id.list);
		View first = row(rows, 1);
		assertEquals("Bo", ((TextView) first.findViewById(R.id.message_person_name)).getText().toString());
		assertEquals("two", ((TextView) first.findViewById(R.id.notice_text)).getText().toString());
		// The row shows the newest text, and its unread count of 2 covers both texts.
		assertEquals("2", ((TextView) first.findViewById(R.id.unread_text)).getText().toString());

		rows.performItemClick(null, 1, 0);
		ActivityController<ActivityChatNew> chat = Robolectric
				.buildActivity(ActivityChatNew.class, shadowOf(list).getNextStartedActivity()).setup();
		assertEquals("[one, two]", contents(chat.get()).toString());
		// Closing the chat marks the conversation read. After the looper runs, the row hides its
		// count and the home badge becomes INVISIBLE, not GONE.
		chat.pause().stop().destroy();
		AppHost.run(200);
		assertEquals(View.GONE, row(rows, 1).findViewById(R.id.unread_text).getVisibility());
		assertEquals(View.INVISIBLE, ActivityHome.unreadBadge.getVisibility());
	}

	@Test
	public void swipingAConversationOpenToDeleteRemovesItsMessages() throws Exception {
		peerWrites("hi");
		ActivityMessageNew list = conversations();
		View first = row((ListView) list.findViewById(R.id.list), 1);
		((SwipeLayout) first.findViewById(R.id.swipe_layout)).open(false);
		// The row is opened before its delete button is clicked, as a user would swipe.
		first.findViewById(R.id.delete_btn).performClick();
		// Deleting empties both the list's data and the peer's stored messages.
		assertEquals(0, list.messages.size());
		assertEquals(0, new BaseDB(home).findAllWhere(XmppMessageNew.class, "Jid = ?", peerName()).size());
	}

	@Test
	public void hiddenConversationIsListedBehindTheSettingsPasswordAndCanBeShownAgain() throws Exception {
		peerWrites("secret");
		ActivityMessageNew list = conversations();
		View first = row((ListView) list.findViewById(R.id.list), 1);
		((SwipeLayout) first.findViewById(R.id.swipe_layout)).open(false);
		first.findViewById(R.id.hide_btn).performClick();
		assertEquals(0, list.messages.size());

		home.getTabHost().setCurrentTab(4);
		Activity me = home.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.settings_text).performClick();
		ActivitySettings settings = (ActivitySettings) AppHost.next(me);
		settings.findViewById(R.id.layout_gesturepassword).performClick();
		// Each click on the row opens a new password dialog, so the latest one is fetched again
		// before the second attempt.
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.input_edit_text)).setText("wrong");
		ask.findViewById(R.id.input_positive_button).performClick();
		assertEquals("密码错误.", AppHost.lastToast());
		// A wrong password shows a toast and opens nothing.
		assertNull(shadowOf(settings).getNextStartedActivity());
		settings.findViewById(R.id.layout_gesturepassword).performClick();
		ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.input_edit_text)).setText("secret77");
		ask.findViewById(R.id.input_positive_button).performClick();
		ActivityHideMessage hidden = (ActivityHideMessage) AppHost.next(settings);
		ListView hiddenRows = (ListView) hidden.findViewById(R.id.hiddenMessageList);
		View hiddenRow = row(hiddenRows, 1);
		assertEquals("secret", ((TextView) hiddenRow.findViewById(R.id.hidemessage_item_content_textview)).getText().toString());

		((SwipeLayout) hiddenRow.findViewById(R.id.swipe)).open(false);
		hiddenRow.findViewById(R.id.hidemessage_item_unhide_imageview).performClick();
		AppHost.run(200);
		// The adapter count minus the header and footer rows is the number of hidden conversations
		// left. Unhiding the only one makes it 0 and puts it back in the conversations list.
		assertEquals(0, hiddenRows.getAdapter().getCount() - hiddenRows.getHeaderViewsCount() - hiddenRows.getFooterViewsCount());
		assertEquals(1, list.messages.size());
	}

	@Test
	public void aMessageFromTheSameDayOfAnEarlierMonthShowsItsDateNotToday() {
		// A time one calendar month back has the same day of the month but must not read as today.
		// For example, on the 15th it is the 15th of last month, and it must format as month-day
		// plus clock.
		Calendar monthAgo = Calendar.getInstance();
		monthAgo.add(Calendar.MONTH, -1);
		long t = monthAgo.getTimeInMillis();
		assertEquals(DateUtils.formatMonthDay(t) + " " + DateUtils.formatClock(t), DateUtils.formatRelativeDay(t));
	}

	@Test
	public void anEarlierChatScreenKeepsItsOwnViewsWhenAnotherOpens() throws Exception {
		peerWrites("hi");
		Friend friend = new BaseDB(home).findAllWhere(Friend.class, "userName = ?", peerName()).get(0);
		ActivityChat.start(friend, home);
		ActivityChat first = (ActivityChat) AppHost.next(home);
		ActivityChat.start(friend, home);
		AppHost.next(home);
		// Starting a second ActivityChat must not take over the first screen's views: the first
		// screen's maskLayout must still have the first activity as its context.
		assertSame(first, first.maskLayout.getContext());
	}

	@Test
	public void friendClockSetFromTheListRingsOnTheMinuteAndListsTheFriend() throws Exception {
		peerWrites("dinner at 23:58?");
		// Sleeps while more than 50 s of the current minute have passed. For example, at 12:30:55
		// it waits until 12:31:00, so the HH:mm read next still holds when the alarm fires.
		while (System.currentTimeMillis() % 60000 > 50000) {
			Thread.sleep(500); // the clock and the receiver must read the same minute
		}
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		ActivityMessageNew list = conversations();
		View first = row((ListView) list.findViewById(R.id.list), 1);
		((SwipeLayout) first.findViewById(R.id.swipe_layout)).open(false);
		// edit_btn shows the header with the time input. The switch then stores a clock for the
		// typed time, of the form userName-time-time-0, and the row shows its clock icon.
		first.findViewById(R.id.edit_btn).performClick();
		assertEquals(View.VISIBLE, list.headerLayout.getVisibility());
		list.searchInput.setText(now);
		list.switchButton.performClick();
		BaseDB db = new BaseDB(home);
		assertEquals(peerName() + "-" + now + "-" + now + "-0",
				db.findAllWhere(Friend.class, "userName = ?", peerName()).get(0).getClock());
		assertEquals(View.VISIBLE, row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.clock_icon).getVisibility());

		AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
		// The next scheduled alarm is fired by hand; notification 0 must then name the peer's
		// nickname.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		AppHost.run(200);
		Notification n = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Bo"));
		// The notification's intent opens the clock list. Opening the chat from there changes the
		// clock's last field to 1 and leaves the friend at type 3.
		ActivityColck clocks = (ActivityColck) AppHost.start(shadowOf(n.contentIntent).getSavedIntent());
		ListView clockRows = (ListView) clocks.findViewById(2131100227);
		assertEquals("Bo", ((TextView) row(clockRows, 1).findViewById(R.id.nickName)).getText().toString());
		clockRows.performItemClick(null, 1, 0);
		assertEquals("[dinner at 23:58?]", contents((ActivityChatNew) AppHost.next(clocks)).toString());
		Friend rung = db.findAllWhere(Friend.class, "userName = ?", peerName()).get(0);
		assertEquals(peerName() + "-" + now + "-" + now + "-1", rung.getClock());
		assertEquals(3, rung.getType());
	}

	@Test
	public void friendClockIsSwitchedOffInTheListAndOfferedForATimeInTheChat() throws Exception {
		peerWrites("dinner at 23:58?");
		ActivityMessageNew list = conversations();
		row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.edit_btn).performClick();
		list.searchInput.setText("23:59");
		list.switchButton.performClick();
		// The second click turns the clock off again. The stored clock keeps its time with last
		// field 1, and the row hides its clock icon.
		list.switchButton.performClick();
		BaseDB db = new BaseDB(home);
		assertEquals(peerName() + "-23:59-23:59-1", db.findAllWhere(Friend.class, "userName = ?", peerName()).get(0).getClock());
		assertEquals(View.GONE, row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.clock_icon).getVisibility());

		// An unread text with a time offers that time as the reminder.
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 1, 0);
		ActivityChatNew chat = (ActivityChatNew) AppHost.next(list);
		// Opening an unread text that holds a time shows a popup preset to that time. Checking the
		// switch stores a clock for it ending in -0.
		assertEquals(View.VISIBLE, chat.popupLayout.getVisibility());
		assertEquals("23:58", chat.popupEdit.getText().toString());
		chat.switchButton.setChecked(true);
		assertEquals(peerName() + "-23:58-23:58-0", db.findAllWhere(Friend.class, "userName = ?", peerName()).get(0).getClock());
	}

	@Test
	public void messageUnsentWithoutChatConnectionOffersResendThatSendsItLater() throws Exception {
		final ActivityChatNew chat = chatWithPeer();
		// Disconnecting the shared service makes the send fail. The loop waits for the status to
		// leave 2, and it must end at 3 with the resend button shown.
		ActivityHome.xxService.disconnect();
		sendText(chat, "anyone?");
		final XmppMessageNew sent = chat.messages.get(chat.messages.size() - 1);
		AppHost.runUntil(() -> sent.getMsgStatus() != 2);
		assertEquals(3, sent.getMsgStatus());
		View bubble = row(chat.msgListView, chat.messages.size());
		assertEquals(View.VISIBLE, bubble.findViewById(R.id.chat_resend_button).getVisibility());

		UserPrefs prefs = new UserPrefs(chat);
		// Logging in again through the static service restores the connection before the resend
		// button is pressed.
		ActivityHome.xxService.login(prefs.getAccount(), prefs.getPassword(), false);
		AppHost.runUntil(() -> ActivityHome.xxService.isAuthenticated());
		bubble.findViewById(R.id.chat_resend_button).performClick();
		assertEquals("anyone?", peer.receive().getString("content"));
		assertEquals(1, sent.getMsgStatus());
	}

	@Test
	public void recordingThatIsTooShortOrMovedUpIsNotSent() throws Exception {
		ActivityChatNew chat = chatWithPeer();
		chat.findViewById(R.id.voice_toggle_btn).performClick();
		View hold = chat.findViewById(R.id.hold_to_talk);
		// A 400 ms press is under the one-second minimum, so only the peer's hi remains in the
		// list.
		touch(hold, MotionEvent.ACTION_DOWN);
		Thread.sleep(400);
		touch(hold, MotionEvent.ACTION_UP);
		assertEquals("语音小于1秒，不能发送", AppHost.lastToast());
		assertEquals(1, chat.messages.size());

		// Waits 1300 ms before the next press. It then holds for 1500 ms and moves 200 px up
		// before releasing, and nothing is added.
		Thread.sleep(1300);
		touch(hold, MotionEvent.ACTION_DOWN);
		Thread.sleep(1500);
		long now = SystemClock.uptimeMillis();
		hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, -200, 0));
		touch(hold, MotionEvent.ACTION_UP);
		AppHost.run(300);
		assertEquals(1, chat.messages.size());
	}

	@Test
	public void clockRefusesAnUnreadableOrPastTime() throws Exception {
		peerWrites("hi");
		ActivityMessageNew list = conversations();
		row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.edit_btn).performClick();
		// soon cannot be read as a time. The switch is reset before 00:00 is tried, which is not
		// after the current time. Both are refused, and no clock is stored.
		list.searchInput.setText("soon");
		list.switchButton.performClick();
		assertEquals("无效格式,请输入正确的格式(PM|AM)", AppHost.lastToast());
		list.switchButton.setChecked(false);
		list.searchInput.setText("00:00");
		list.switchButton.performClick();
		assertEquals("闹钟时间必须大于当前时间", AppHost.lastToast());
		assertNull(new BaseDB(home).findAllWhere(Friend.class, "userName = ?", peerName()).get(0).getClock());
	}

	@Test
	public void laterMessagesOfAHiddenConversationStayHiddenWithoutANotice() throws Exception {
		peerWrites("first");
		ActivityMessageNew list = conversations();
		row((ListView) list.findViewById(R.id.list), 1).findViewById(R.id.hide_btn).performClick();
		NotificationManager notices = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are cleared so that only ones raised by the second message would count.
		notices.cancelAll();

		ChatPeer.send(peer.user, "other77", new UserPrefs(home).getAccount(), 2, 0, "second");
		final BaseDB db = new BaseDB(home);
		AppHost.runUntil(() -> db.findAllWhere(XmppMessageNew.class, "Jid = ?", peerName()).size() == 2);
		// The second message is stored already hidden, with hideMsg 1. It raises no notification
		// and stays out of the list.
		assertEquals(1, db.findAllWhere(XmppMessageNew.class, "Jid = ? AND hideMsg = 1 AND content = 'second'", peerName()).size());
		assertEquals(0, shadowOf(notices).getAllNotifications().size());
		assertEquals(0, list.messages.size());
	}

	@Test
	public void voiceMessageIsRecordedAsMp3SentAndPlayedByTheReceiver() throws Exception {
		final ActivityChatNew chat = chatWithPeer();
		// The microphone hears a 440 Hz tone, in real time.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Each read sleeps size/16 ms, so audio arrives at 16 bytes per ms, which is 8000
				// samples per second of 16-bit mono: 1600 bytes take 100 ms. Samples are written
				// low byte first with amplitude 8000.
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
		// A 1600 ms hold is past the one-second minimum. The reported length must exceed 1200 ms,
		// and the fetched file must begin with an MPEG frame header.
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
		// The row of the newest message is at its index plus the header count.
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.chat_container).performClick();
		// Playback starts asynchronously. The adapter's player must reach STARTED, and the chat
		// records the row as playingIndex.
		AppHost.runUntil(() -> chat.messageAdapter.audioPlayer.getMediaPlayer() != null);
		MediaPlayer player = chat.messageAdapter.audioPlayer.getMediaPlayer();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals(position, chat.playingIndex);
	}
}
