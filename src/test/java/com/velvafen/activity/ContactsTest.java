package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.ChatPeer;
import com.velvafen.R;
import com.velvafen.db.BaseDB;
import com.velvafen.model.BlackMylist;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.xlistview.XListView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/** A registered user with the given nickname; "phone" holds the number to log in with. */
	static JSONObject user(String nickName) throws Exception {
		String phone = RegisterTest.newPhone();
		JSONObject u = Backend.register(phone, "secret77");
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", u.getString("id"));
		p.put("baseInfoSql", "{\"nickName\":\"" + nickName + "\"}");
		Backend.call("updateUserInfo.shtml", p);
		u.put("nickName", nickName);
		u.put("phone", phone);
		return u;
	}

	/**
	 * Sends uid=from and touid=to to a backend path. addAttention and cancleAttention through here
	 * change only the backend relation, and no chat notice reaches the other user.
	 */
	static void call(String path, JSONObject from, JSONObject to) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", from.getString("id"));
		p.put("touid", to.getString("id"));
		Backend.call(path, p);
	}

	static ActivityHome logIn(JSONObject u) throws Exception {
		// Logs in through the login screen with the shared password, then keeps the app running
		// until the home's static chat service exists and is connected. Without that wait, chat
		// notices sent right after login could arrive before anyone listens.
		ActivityHome home = (ActivityHome) LoginTest.logIn(u.getString("phone"), "secret77");
		AppHost.runUntil(() -> ActivityHome.xxService != null && ActivityHome.xxService.connected);
		return home;
	}

	/** Drags the list down and lets go, as a finger pulls it to refresh. */
	static void pull(XListView list) {
		// All three events share down time t, so the list takes them as one gesture: a press at y
		// 0, a move to y 400 after 50 ms, and a release there.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 400, 0));
	}

	/** The first text of every row of a list (the nickname), as its adapter draws the rows. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// The bounds skip header and footer rows. With one header and one footer, an adapter count
		// of 5 gives data positions 1 to 3, which is why other tests read rowTexts at position 1
		// for the first data row.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(rowTexts(list, i).get(0));
		}
		return out;
	}

	static List<String> rowTexts(ListView list, int position) {
		List<String> texts = new ArrayList<String>();
		// A null convertView makes the adapter build a new row, so the texts come from the current
		// data and not from a recycled view.
		collect(list.getAdapter().getView(position, null, list), texts);
		return texts;
	}

	/**
	 * Walks the row depth first in layout order. A view that is not VISIBLE is skipped along with
	 * all its children, and empty texts are left out, so index 0 is the first shown, non-empty
	 * text.
	 */
	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	static ActivityContact contactsTab(ActivityHome home) {
		// Tab index 2 holds the contacts screen. The cast holds only while that tab's current
		// activity is ActivityContact.
		home.getTabHost().setCurrentTab(2);
		return (ActivityContact) home.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void contactsTabPullShowsFriendsFollowsAndFansAndSearchFindsThem() throws Exception {
		// Amy and Ben follow each other, Amy follows Cat one way, and Dan follows Amy one way. The
		// list should show all three, and the counts should show Cat as one follow and Dan as one
		// fan.
		JSONObject amy = user("Amy"), ben = user("Ben"), cat = user("Cat"), dan = user("Dan");
		call("addAttention.shtml", amy, ben);
		call("addAttention.shtml", ben, amy);
		call("addAttention.shtml", amy, cat);
		call("addAttention.shtml", dan, amy);
		final ActivityContact contacts = contactsTab(logIn(amy));
		final XListView list = (XListView) contacts.findViewById(R.id.listview);
		// Nothing is shown before a pull, even though the backend already holds the relations.
		assertEquals(0, rows(list).size());

		pull(list);
		AppHost.runUntil(() -> rows(list).containsAll(Arrays.asList("Ben", "Cat", "Dan")));
		assertEquals(3, rows(list).size());
		// The follow and fan counts each show 1, so the mutual friend Ben is counted in neither.
		assertTrue(AppHost.texts(contacts).containsAll(Arrays.asList("关注 (1)", "粉丝 (1)")));

		EditText search = (EditText) contacts.findViewById(R.id.search_edittext);
		search.requestFocus();
		// "at" keeps only Cat. "zz" matches no one, and the no-results text shows instead.
		search.setText("at");
		assertEquals(Arrays.asList("Cat"), rows(list));
		search.setText("zz");
		assertTrue(AppHost.texts(contacts).contains("抱歉，没有找到相关结果"));
		search.setText("at");

		contacts.findViewById(R.id.rl_follow).performClick();
		Activity follows = AppHost.next(contacts);
		// Opening the follows page lists only Cat, and the fans page only Dan.
		assertEquals(Arrays.asList("Cat"), rows((ListView) follows.findViewById(R.id.messageList)));
		contacts.findViewById(R.id.rl_follower).performClick();
		Activity fans = AppHost.next(contacts);
		final ListView fanList = (ListView) fans.findViewById(R.id.messageList);
		assertEquals(Arrays.asList("Dan"), rows(fanList));

		// Dan stops following while no notice reaches Amy: the next pull drops him.
		call("cancleAttention.shtml", dan, amy);
		// The pull on the contacts list refreshes the fans page that is already open, without
		// reopening it.
		pull(list);
		AppHost.runUntil(() -> rows(fanList).isEmpty());
		assertEquals(0, rows(fanList).size());
	}

	/** The other user's own chat connection, collecting the messages that reach it. */
	static PacketCollector listen(JSONObject u) throws Exception {
		// Logs in as the user's userName with the shared password and resource "test" on the local
		// server at port 5222. The collector keeps only Message packets, so presence and other
		// packets never reach received.
		XMPPConnection connection = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "pgos"));
		connection.connect();
		connection.login(u.getString("userName"), "secret77", "test");
		return connection.createPacketCollector(new PacketTypeFilter(Message.class));
	}

	/** The next message body that reaches the collector while the app runs. */
	static JSONObject received(final PacketCollector inbox) throws Exception {
		// The one-slot array lets the lambda store the polled message. pollResult returns null at
		// once when nothing has arrived, so runUntil keeps the app looping until a message comes.
		final Message[] got = new Message[1];
		AppHost.runUntil(() -> (got[0] = (Message) inbox.pollResult()) != null);
		return JSON.parseObject(got[0].getBody());
	}

	/** Opens the user's profile the way a user adds a friend: contacts tab, add, account number. */
	static ActivityUserInfo findByAccountNumber(ActivityHome home, JSONObject other) throws Exception {
		ActivityContact contacts = contactsTab(home);
		// The title's right image opens the add-friend screen. The lookup by userName answers
		// asynchronously, so the helper first waits for an activity start to be queued, then for
		// the profile to load its user.
		contacts.findViewById(R.id.title_right_image1).performClick();
		final ActivityAddFriend add = (ActivityAddFriend) AppHost.next(contacts);
		RegisterTest.type(add, R.id.edittext_friend_input, other.getString("userName"));
		add.findViewById(R.id.button_add_friend).performClick();
		AppHost.runUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
		final ActivityUserInfo profile = (ActivityUserInfo) AppHost.next(add);
		AppHost.runUntil(() -> profile.user != null);
		return profile;
	}

	static void confirm() {
		// Clicks the confirm button on the most recent dialog, so it must follow the click that
		// opened that dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
	}

	@Test
	public void addFriendByAccountNumberOpensTheirProfile() throws Exception {
		JSONObject amy = user("Amy"), ben = user("Ben");
		ActivityUserInfo profile = findByAccountNumber(logIn(amy), ben);
		// The profile opened by the search carries the found user's id as its touid extra.
		assertEquals(ben.getString("id"), profile.getIntent().getStringExtra("intentkey_string_touid"));
		assertTrue(AppHost.texts(profile).contains("Ben"));
	}

	@Test
	public void addFriendRefusesOnesOwnNumberAndSaysWhenNoUserHasIt() throws Exception {
		JSONObject amy = user("Amy");
		ActivityContact contacts = contactsTab(logIn(amy));
		contacts.findViewById(R.id.title_right_image1).performClick();
		final ActivityAddFriend add = (ActivityAddFriend) AppHost.next(contacts);
		RegisterTest.type(add, R.id.edittext_friend_input, amy.getString("userName"));
		add.findViewById(R.id.button_add_friend).performClick();
		// The own-number refusal is checked right after the click with no wait. The unknown-number
		// toast only comes after the backend answers, so that one is awaited.
		assertEquals("不能添加自己为好友", AppHost.lastToast());
		RegisterTest.type(add, R.id.edittext_friend_input, "nobody-here");
		add.findViewById(R.id.button_add_friend).performClick();
		AppHost.runUntil(() -> "没有找到该用户".equals(AppHost.lastToast()));
		assertEquals("没有找到该用户", AppHost.lastToast());
		// Neither attempt starts a profile activity.
		assertEquals(null, shadowOf(add).peekNextStartedActivity());
	}

	@Test
	public void followAndUnfollowFromAProfileTellTheOtherUser() throws Exception {
		JSONObject amy = user("Amy"), ben = user("Ben");
		PacketCollector bens = listen(ben);
		final ActivityUserInfo profile = findByAccountNumber(logIn(amy), ben);
		// Following sends Ben a notice with messageType 1 and useful 3 from Amy, hides the follow
		// row, and puts Amy first in Ben's backend fan list.
		profile.findViewById(R.id.rl_useryinfo_follow).performClick();
		confirm();
		JSONObject notice = received(bens);
		assertEquals(1, notice.getIntValue("messageType"));
		assertEquals(3, notice.getIntValue("useful"));
		assertEquals(amy.getString("id"), notice.getString("fromUserID"));
		assertEquals(View.GONE, profile.findViewById(R.id.rl_useryinfo_follow).getVisibility());
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", ben.getString("id"));
		assertEquals(amy.getString("id"), Backend.call("getFansList.shtml", p).getJSONArray("result")
				.getJSONObject(0).getString("id"));

		// Unfollowing goes through the first title button's menu, then the confirm dialog. Ben
		// then gets two messages in order: messageType 0 with useful 4, then one with messageType
		// 1. Reading them in that order matters, because received takes the next one.
		AppHost.clickTitleButton(profile, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select).performClick();
		confirm();
		notice = received(bens);
		assertEquals(0, notice.getIntValue("messageType"));
		assertEquals(4, notice.getIntValue("useful"));
		assertEquals(1, received(bens).getIntValue("messageType"));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_useryinfo_follow).getVisibility());
		assertEquals(0, Backend.call("getFansList.shtml", p).getJSONArray("result").size());
	}

	static String latestNotice(Activity any) {
		// Returns the text of the last notification posted through the shadow manager, or null
		// when there is none.
		List<Notification> all = shadowOf((NotificationManager) any.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		return all.isEmpty() ? null : all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void beingFollowedAndUnfollowedShowsTheNoticeAndChangesTheFans() throws Exception {
		JSONObject amy = user("Amy"), ben = user("Ben");
		ActivityHome home = logIn(amy);
		final ActivityContact contacts = contactsTab(home);
		final XListView list = (XListView) contacts.findViewById(R.id.listview);
		// Ben's app follows Amy: the backend keeps it, and the chat server brings Amy the notice.
		call("addAttention.shtml", ben, amy);
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 1, 3, "");
		AppHost.runUntil(() -> rows(list).contains("Ben") && latestNotice(home) != null);
		assertEquals(Arrays.asList("Ben"), rows(list));
		assertTrue(AppHost.texts(contacts).contains("粉丝 (1)"));
		assertEquals("关注了您!", latestNotice(home));

		call("cancleAttention.shtml", ben, amy);
		// An unfollow is announced with useful 4 under messageType 0 and again under 1. After
		// both, the fan row is gone, the fan count reads 0 and the notification changes.
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 0, 4, "");
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 1, 4, "");
		AppHost.runUntil(() -> rows(list).isEmpty() && "取消对您的关注!".equals(latestNotice(home)));
		assertEquals(0, rows(list).size());
		assertTrue(AppHost.texts(contacts).contains("粉丝 (0)"));
		assertEquals("取消对您的关注!", latestNotice(home));
	}

	@Test
	public void aFollowBackMakesAFriendAndItsUndoingAFollowAgain() throws Exception {
		JSONObject amy = user("Amy"), ben = user("Ben");
		// Amy already follows Ben, so after the pull the follow count is 1.
		call("addAttention.shtml", amy, ben);
		ActivityHome home = logIn(amy);
		final ActivityContact contacts = contactsTab(home);
		pull((XListView) contacts.findViewById(R.id.listview));
		AppHost.runUntil(() -> AppHost.texts(contacts).contains("关注 (1)"));
		AppHost.run(300); // the pull's friend and fan lists arrive too, before Ben follows back
		call("addAttention.shtml", ben, amy);
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 1, 3, "");
		// When Ben follows back, the one-way follow becomes a friend: the follow count drops to 0,
		// the friend notice shows, and Ben's local Friend row gets type 0.
		AppHost.runUntil(() -> AppHost.texts(contacts).contains("关注 (0)") && latestNotice(home) != null);
		assertEquals("与您成为了好友", latestNotice(home));
		assertEquals(0, new BaseDB(home).findAllWhere(Friend.class, "id = ?", ben.getString("id")).get(0).getType());

		call("cancleAttention.shtml", ben, amy);
		// When Ben undoes the follow, the count goes back to 1 and his Friend row's type becomes
		// 1.
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 0, 4, "");
		AppHost.runUntil(() -> AppHost.texts(contacts).contains("关注 (1)"));
		assertEquals(1, new BaseDB(home).findAllWhere(Friend.class, "id = ?", ben.getString("id")).get(0).getType());
	}

	@Test
	public void blockFromAProfileAndUnblockInSettingsTellTheOtherUser() throws Exception {
		JSONObject amy = user("Amy"), ben = user("Ben");
		PacketCollector bens = listen(ben);
		ActivityHome home = logIn(amy);
		ActivityUserInfo profile = findByAccountNumber(home, ben);
		// Blocking from the profile sends Ben a notice with messageType 0 and useful 5, and shows
		// a success toast.
		profile.findViewById(R.id.rl_userinfo_blacklist).performClick();
		confirm();
		JSONObject notice = received(bens);
		assertEquals(0, notice.getIntValue("messageType"));
		assertEquals(5, notice.getIntValue("useful"));
		assertEquals("拉黑成功", AppHost.lastToast());
		// While Amy blocks Ben, the chat server delivers nothing between them, either way.
		final BaseDB db = new BaseDB(home);
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 2, 0, "still there?");
		ChatPeer.send(amy, "secret77", ben.getString("userName"), 2, 0, "bye");
		// After a second of running, Ben's collector is still empty and Amy's database has no
		// message stored under Ben's userName.
		AppHost.run(1000);
		assertNull(bens.pollResult());
		assertEquals(0, db.findAllWhere(XmppMessageNew.class, "Jid = ?", ben.getString("userName")).size());

		// Tab 4 is the me tab. From there, settings leads to the blacklist.
		home.getTabHost().setCurrentTab(4);
		Activity me = home.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.settings_text).performClick();
		Activity settings = AppHost.next(me);
		settings.findViewById(R.id.layout_blacklistsetting).performClick();
		final ActivityBlackList blacklist = (ActivityBlackList) AppHost.next(settings);
		final ListView list = (ListView) blacklist.findViewById(R.id.blacklist_list);
		AppHost.runUntil(() -> rows(list).size() == 1);
		// The row's visible texts are the nickname, then a label followed by Ben's userName.
		assertEquals(Arrays.asList("Ben", "搭搭号：" + ben.getString("userName")), rowTexts(list, 1));

		// The delete button is clicked on a newly built row view, not on one attached to the list.
		list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
		AppHost.runUntil(() -> rows(list).isEmpty());
		assertEquals("取消拉黑成功", AppHost.lastToast());
		// Unblocking sends useful 6. Ben's next chat message then reaches Amy and is stored, and
		// the backend blacklist for Amy is empty.
		assertEquals(6, received(bens).getIntValue("useful"));
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 2, 0, "back?");
		AppHost.runUntil(() -> db.findAllWhere(XmppMessageNew.class, "Jid = ?", ben.getString("userName")).size() == 1);
		assertEquals("back?", db.findAllWhere(XmppMessageNew.class, "Jid = ?", ben.getString("userName")).get(0).getContent());
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", amy.getString("id"));
		assertEquals(0, Backend.call("getBlackListList.shtml", p).getJSONArray("result").size());
	}

	@Test
	public void beingBlockedAndUnblockedIsKeptForTheChat() throws Exception {
		JSONObject amy = user("Amy"), ben = user("Ben");
		final ActivityHome home = logIn(amy);
		final BaseDB db = new BaseDB(home);
		// Selects the local BlackMylist row recording that Ben blocked Amy. A notice with useful 5
		// should create that row, and one with useful 6 should remove it.
		final String where = "userId = '" + ben.getString("id") + "' AND Myid = '" + amy.getString("id") + "'";
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 0, 5, "");
		AppHost.runUntil(() -> db.findAllWhere(BlackMylist.class, where).size() == 1);
		assertEquals(1, db.findAllWhere(BlackMylist.class, where).size());
		ChatPeer.send(ben, "secret77", amy.getString("userName"), 0, 6, "");
		AppHost.runUntil(() -> db.findAllWhere(BlackMylist.class, where).isEmpty());
		assertEquals(0, db.findAllWhere(BlackMylist.class, where).size());
	}

	@Test
	public void commentNoticeLightsTheMeTabBadgeAndLeadsToTheList() throws Exception {
		JSONObject amy = user("Amy"), ben = user("Ben");
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", amy.getString("id"));
		p.put("content", "New wheels");
		String post = Backend.call("publishDynamic.shtml", p).getJSONObject("result").getString("id");
		// The map is reused: uid switches to Ben, id names Amy's post, and content becomes the
		// comment, ready for the reply call after login.
		p.put("uid", ben.getString("id"));
		p.put("id", post);
		p.put("content", "Nice car");
		final ActivityHome home = logIn(amy);
		// The badge must start hidden, so the later check shows that the comment notice turned it
		// on.
		assertTrue(home.leaveMsgBadge.getVisibility() != View.VISIBLE);

		// Ben comments on Amy's post; the backend sends Amy the notice.
		Backend.call("replyUserDynamic.shtml", p);
		AppHost.runUntil(() -> home.leaveMsgBadge.getVisibility() == View.VISIBLE && latestNotice(home) != null);
		assertEquals(View.VISIBLE, home.leaveMsgBadge.getVisibility());
		assertEquals("Ben评论了您", latestNotice(home));
		// A post of Ben's that names Amy (@) brings her a notice too.
		Map<String, Object> at = new HashMap<String, Object>();
		at.put("uid", ben.getString("id"));
		at.put("content", "Road trip with Amy");
		// atuserId makes Ben's new post name Amy, which brings her a second notice.
		at.put("atuserId", amy.getString("id"));
		Backend.call("publishDynamic.shtml", at);
		AppHost.runUntil(() -> "Ben@了您".equals(latestNotice(home)));
		assertEquals("Ben@了您", latestNotice(home));
		home.getTabHost().setCurrentTab(4);
		Activity me = home.getLocalActivityManager().getCurrentActivity();
		assertEquals(View.VISIBLE, me.findViewById(R.id.me_aboutus_badgeimage).getVisibility());
		me.findViewById(R.id.aboutus_text).performClick();
		ActivityAbout about = (ActivityAbout) AppHost.next(me);
		final ListView list = (ListView) about.findViewById(R.id.about_list);
		// The about list shows both items as data rows 1 and 2: the post naming Amy first, then
		// the comment.
		AppHost.runUntil(() -> rows(list).size() == 2);
		assertTrue(rowTexts(list, 1).contains("Road trip with Amy"));
		assertTrue(rowTexts(list, 2).contains("Nice car"));
	}

	@Test
	public void startAChatFromAProfileKeepsTheUserAsAStranger() throws Exception {
		JSONObject amy = user("Amy"), ben = user("Ben");
		ActivityUserInfo profile = findByAccountNumber(logIn(amy), ben);
		((ViewGroup) profile.findViewById(R.id.ll_userinfo_more)).getChildAt(2).performClick();
		Activity chat = AppHost.next(profile);
		assertTrue(chat instanceof ActivityChatNew);
		assertTrue(AppHost.texts(chat).contains("Ben"));
		List<Friend> rows = new BaseDB(chat).findAllWhere(Friend.class, "id = ?", ben.getString("id"));
		assertEquals(3, rows.get(0).getType());
	}

	@Test
	public void unfollowFromTheFollowsListsProfileEmptiesTheList() throws Exception {
		JSONObject amy = user("Amy"), cat = user("Cat");
		call("addAttention.shtml", amy, cat);
		PacketCollector cats = listen(cat);
		final ActivityContact contacts = contactsTab(logIn(amy));
		final XListView all = (XListView) contacts.findViewById(R.id.listview);
		pull(all);
		AppHost.runUntil(() -> rows(all).contains("Cat"));
		contacts.findViewById(R.id.rl_follow).performClick();
		Activity follows = AppHost.next(contacts);
		final ListView list = (ListView) follows.findViewById(R.id.messageList);
		// Position 1 is the first data row, Cat. It opens a profile screen whose first title
		// button shows the unfollow and block menu.
		list.performItemClick(null, 1, 0);
		final ActivityPersonalInformation profile = (ActivityPersonalInformation) AppHost.next(follows);
		AppHost.runUntil(() -> profile.user != null);
		assertTrue(AppHost.texts(profile).contains("Cat"));

		AppHost.clickTitleButton(profile, 0);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("取消关注", ((TextView) menu.findViewById(R.id.dialog_select)).getText().toString());
		assertEquals("拉黑", ((TextView) menu.findViewById(R.id.dialog_capture)).getText().toString());
		menu.findViewById(R.id.dialog_select).performClick();
		confirm();
		// Unfollowing from there sends Cat useful 4, empties the open follows list, and sets the
		// contacts follow count back to 0.
		assertEquals(4, received(cats).getIntValue("useful"));
		AppHost.runUntil(() -> rows(list).isEmpty());
		assertEquals(0, rows(list).size());
		assertTrue(AppHost.texts(contacts).contains("关注 (0)"));
	}
}
