/*
 * Seeds leave messages, comments and follows directly through backend calls, then drives the
 * leave-message screens reached from the discover tab. It checks both what the UI shows and what
 * the backend stores afterwards. note, answer, noteDetail, follow and near each wrap one backend
 * endpoint. leaveHome brings a user to the leave-message home, card finds a message's view among
 * the pager's lists, and openNote clicks that card and waits for the detail with its comments.
 * Data is mostly seeded before leaveHome so the lists load with it; a note added later is followed
 * by a refresh broadcast or a page switch before the lookup.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Leave messages: the tabs, publishing, the detail with comments, deleting, replies to mine. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMsgTest {

	/**
	 * The id comes from the reply's result field, which is a JSON string and so is parsed a second
	 * time.
	 */
	static String note(String uid, String text, double lat, double lng) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		p.put("content", text);
		p.put("lat", lat);
		p.put("lng", lng);
		return JSON.parseObject(Backend.call("addLeaveMessage.shtml", p).getString("result")).getString("id");
	}

	/**
	 * The tests pass the note id as fid and a null rid for a first-level comment. Replies made in
	 * the UI are later checked to carry the answered comment's id as fid and its author as rid.
	 */
	static String answer(String uid, String fid, String rid, String text) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		p.put("fid", fid);
		p.put("rid", rid);
		p.put("content", text);
		return JSON.parseObject(Backend.call("replyLeaveMessages.shtml", p).getString("result")).getString("id");
	}

	/**
	 * Returns the whole reply rather than result, so callers can also read code, as the delete
	 * test does when it expects 404.
	 */
	static JSONObject noteDetail(String uid, String id) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		p.put("id", id);
		return Backend.call("getLeaveMessagesDetailsById.shtml", p);
	}

	/**
	 * Follows in one direction only; the friends test calls it both ways.
	 */
	static void follow(String from, String to) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", from);
		p.put("touid", to);
		Backend.call("addAttention.shtml", p);
	}

	/** Logs in (after the start page's location fix) and opens leave messages from the discover tab. */
	static ActivityLeaveMsgHome leaveHome() throws Exception {
		String phone = RegisterTest.newPhone();
		Backend.register(phone, "secret77");
		return leaveHome(phone);
	}

	static ActivityLeaveMsgHome leaveHome(String phone) throws Exception {
		// Follows the launch screen for 2000 ms before logging in; tab index 3 then holds the hub,
		// whose leave handler is called with a null view.
		AppHost.follow(AppHost.launch(), 2000);
		ActivityHome home = (ActivityHome) LoginTest.logIn(phone, "secret77");
		home.getTabHost().setCurrentTab(3);
		ActivityService hub = (ActivityService) home.getLocalActivityManager().getCurrentActivity();
		hub.onLeaveClick(null);
		return (ActivityLeaveMsgHome) AppHost.next(hub);
	}

	/** The card of a two-column list that shows {@code text}. */
	static View card(final ViewGroup pager, final String text) throws Exception {
		// A one-element array lets the lambda store its match, since a captured local must be
		// effectively final.
		final View[] found = new View[1];
		// Each poll walks every page child of the pager and every list row, built fresh through
		// getView. Within a row it checks each child, because one row holds two cards side by
		// side. Nothing breaks out early, so the last matching card is the one kept.
		AppHost.runUntil(() -> {
			for (int p = 0; p < pager.getChildCount(); p++) {
				ListView list = (ListView) pager.getChildAt(p).findViewById(R.id.muListView_leavemsg);
				for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					// Rows that are not view groups, or that have no item behind them, are
					// skipped.
					if (row instanceof ViewGroup && list.getAdapter().getItem(i) != null) {
						for (int c = 0; c < ((ViewGroup) row).getChildCount(); c++) {
							if (SocialTest.rowsOf(((ViewGroup) row).getChildAt(c)).contains(text)) {
								found[0] = ((ViewGroup) row).getChildAt(c);
							}
						}
					}
				}
			}
			return found[0] != null;
		});
		// Checked again after the wait so that a card which never appears fails with its text.
		if (found[0] == null) {
			throw new AssertionError("no card " + text);
		}
		return found[0];
	}

	static ActivityLeaveMsgDetail openNote(ActivityLeaveMsgHome home, String text) throws Exception {
		// linear_layout_container is the part of the card that takes the click.
		card((ViewPager) home.findViewById(R.id.viewpager), text).findViewById(R.id.linear_layout_container).performClick();
		final ActivityLeaveMsgDetail detail = (ActivityLeaveMsgDetail) SocialTest.opened(home);
		// The wait needs both the note text and at least one comment group, so callers can use
		// group 0 at once; a note with no comments would never pass it.
		AppHost.runUntil(() -> PostsTest.text(detail, R.id.emojitextview_leavemsg).equals(text)
				&& ((ExpandableListView) detail.findViewById(R.id.exlv_leavemsg)).getExpandableListAdapter().getGroupCount() > 0);
		return detail;
	}

	static String comments(ActivityLeaveMsgDetail detail) {
		return PostsTest.comments((ExpandableListView) detail.findViewById(R.id.exlv_leavemsg));
	}

	static View commentView(ActivityLeaveMsgDetail detail, int group, int child) {
		return PostsTest.commentView((ExpandableListView) detail.findViewById(R.id.exlv_leavemsg), group, child);
	}

	@Test
	public void nearbyAndFriendsTabsListLeaveMessages() throws Exception {
		JSONObject near = SocialTest.register(1, "1990-01-01", "Ivy");
		// Ivy's note is offset by 0.001 from SocialTest.LAT and Jon's by 5, so Jon's can only
		// reach this user through the friends tab, set up by follows in both directions.
		note(near.getString("id"), "near note", SocialTest.LAT + 0.001, SocialTest.LNG);
		String phone = RegisterTest.newPhone();
		String me = Backend.register(phone, "secret77").getString("id");
		JSONObject friend = SocialTest.register(1, "1990-01-01", "Jon");
		follow(me, friend.getString("id"));
		follow(friend.getString("id"), me);
		note(friend.getString("id"), "friend note far away", SocialTest.LAT + 5, SocialTest.LNG);
		ActivityLeaveMsgHome home = leaveHome(phone);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		assertTrue(SocialTest.rowsOf(card(pager, "near note")).contains("Ivy|"));
		// Page index 1 is the friends list; the short run gives it time to load.
		pager.setCurrentItem(1);
		AppHost.run(300);
		View friendCard = card(pager, "friend note far away");
		assertTrue(SocialTest.rowsOf(friendCard).contains("Jon|"));
		// The near card found across the pages must not carry the friend's text, so the two notes
		// sit in separate cards.
		assertFalse(SocialTest.rowsOf(card(pager, "near note")).contains("friend note far away"));
	}

	/** The publish screen shows the chosen photo from its file Uri, which needs real image decoding. */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void publishALeaveMessageWithItsPhoto() throws Exception {
		// Prepares a camera photo named note.jpg before the screens open, for the picker used
		// below.
		SocialTest.cameraPhoto("note.jpg");
		final ActivityLeaveMsgHome home = leaveHome();
		home.findViewById(R.id.title_right_image1).performClick();
		ActivityPublishLeaveMsg publish = (ActivityPublishLeaveMsg) SocialTest.opened(home);
		RegisterTest.type(publish, R.id.et_sendmessage, "see my car");
		// "see my car" is 10 characters, so the counter reads 10 against the limit of 140.
		assertEquals("10/140", PostsTest.text(publish, R.id.textview_leavemsg_count));
		// Title button 0 sends; without a photo the screen answers with a toast and stays open.
		AppHost.clickTitleButton(publish, 0);
		assertEquals("请选择一张照片", AppHost.lastToast());
		assertFalse(publish.isFinishing());
		publish.findViewById(R.id.imageview_select_photo).performClick();
		final Activity photos = SocialTest.opened(publish);
		final android.widget.GridView grid = (android.widget.GridView) photos.findViewById(R.id.grid_photos);
		AppHost.runUntil(() -> grid.getAdapter().getCount() > 1);
		// Picks position 1, which is why the wait above needs more than one item.
		grid.performItemClick(null, 1, 0);
		// Once a photo is chosen, sending finishes the screen right away, before the success toast
		// arrives.
		AppHost.clickTitleButton(publish, 0);
		assertTrue(publish.isFinishing());
		AppHost.runUntil(() -> "留言成功".equals(AppHost.lastToast()));
		assertEquals("留言成功", AppHost.lastToast());
		// The list reloads on the broadcast and shows the new message with its photo.
		View card = card((ViewPager) home.findViewById(R.id.viewpager), "see my car");
		// The new card is expected to show the name Bo for the freshly registered user.
		assertTrue(SocialTest.rowsOf(card).contains("Bo|"));
		// The newest note within range is expected first, with a photoPath on the backend's own
		// host.
		JSONArray mine = JSON.parseArray(near(new UserPrefs(home).getUserId()));
		assertTrue(mine.getJSONObject(0).getString("photoPath").startsWith("http://127.0.0.1:8080/"));
	}

	/**
	 * A range of 0.001 around SocialTest.LAT and LNG keeps the lookup to notes placed at the test
	 * location.
	 */
	static String near(String uid) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		p.put("lat", SocialTest.LAT);
		p.put("lng", SocialTest.LNG);
		p.put("range", 0.001);
		return Backend.call("getNearLeaveMessagesList.shtml", p).getString("result");
	}

	@Test
	public void leaveMessageDetailTakesACommentAndReplies() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Kim");
		// The note and its first comment are seeded before the reader logs in; first is the
		// comment id that the later reply must point to.
		String id = note(author.getString("id"), "note to talk", SocialTest.LAT + 0.002, SocialTest.LNG);
		String first = answer(author.getString("id"), id, null, "kim first");
		ActivityLeaveMsgHome home = leaveHome();
		final ActivityLeaveMsgDetail detail = openNote(home, "note to talk");
		assertEquals("Kim", PostsTest.text(detail, R.id.textview_name));
		// The reader is not the author, so the delete icon stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.img_delete).getVisibility());
		assertTrue(comments(detail).contains("kim first"));

		// The title image opens the input bar. The emoji button toggles the emoji panel, which
		// needs a short run to show and hides at once on the second press.
		detail.findViewById(R.id.title_right_image1).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.linearlayout_input_bar).getVisibility());
		detail.findViewById(R.id.btn_leavemsg_emoj).performClick();
		AppHost.run(500);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.emojicon_edit_emojicon).getVisibility());
		detail.findViewById(R.id.btn_leavemsg_emoj).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.emojicon_edit_emojicon).getVisibility());
		// An empty input is refused with a toast straight away.
		detail.findViewById(R.id.button_leavemsg_reply).performClick();
		assertEquals("内容不能为空", AppHost.lastToast());
		RegisterTest.type(detail, R.id.edittext_input, "bo comment");
		detail.findViewById(R.id.button_leavemsg_reply).performClick();
		AppHost.runUntil(() -> comments(detail).contains("bo comment"));
		assertEquals("回复成功", AppHost.lastToast());
		// After a successful reply the input bar is hidden again.
		assertEquals(View.GONE, detail.findViewById(R.id.linearlayout_input_bar).getVisibility());

		// Clicking the user area of the first comment turns the input into a reply to Kim, shown
		// in its hint.
		commentView(detail, 0, -1).findViewById(R.id.layout_user).performClick();
		assertEquals("回复Kim：", ((TextView) detail.findViewById(R.id.edittext_input)).getHint().toString());
		RegisterTest.type(detail, R.id.edittext_input, "to Kim");
		detail.findViewById(R.id.button_leavemsg_reply).performClick();
		AppHost.runUntil(() -> comments(detail).contains("to Kim"));
		// The backend keeps the reply under the first comment, with the author's id as rid and the
		// first comment's id as fid.
		JSONArray list = noteDetail(author.getString("id"), id).getJSONObject("result").getJSONArray("listComment");
		JSONObject reply = list.getJSONObject(0).getJSONArray("listToComment").getJSONObject(0);
		assertEquals("to Kim", reply.getString("content"));
		assertEquals(author.getString("id"), reply.getString("rid"));
		assertEquals(first, reply.getString("fid"));
	}

	@Test
	public void deleteMyLeaveMessageAndUseTheCommentMenu() throws Exception {
		JSONObject other = SocialTest.register(1, "1990-01-01", "Lee");
		ActivityLeaveMsgHome home = leaveHome();
		String me = new UserPrefs(home).getUserId();
		// The note is added after the list loaded, so the refresh broadcast is needed before its
		// card can be found.
		String id = note(me, "my note", SocialTest.LAT + 0.003, SocialTest.LNG);
		answer(other.getString("id"), id, null, "lee says");
		home.sendBroadcast(new android.content.Intent("action_listleavemsgrefresh"));
		final ActivityLeaveMsgDetail detail = openNote(home, "my note");
		// Each long click opens the comment menu anew, and PostsTest.choose picks an entry by its
		// label; reporting needs a second choice for the reason.
		commentView(detail, 0, -1).findViewById(R.id.text_comment_content).performLongClick();
		PostsTest.choose("复制文本");
		assertEquals("lee says", PostsTest.clipboard());
		commentView(detail, 0, -1).findViewById(R.id.text_comment_content).performLongClick();
		PostsTest.choose("举报");
		PostsTest.choose("虚假身份");
		AppHost.runUntil(() -> "举报成功".equals(AppHost.lastToast()));
		assertEquals("举报成功", AppHost.lastToast());
		commentView(detail, 0, -1).findViewById(R.id.text_comment_content).performLongClick();
		// As the note's author, the user can delete the other user's comment, which leaves the
		// list once the call completes.
		PostsTest.choose("删除");
		AppHost.runUntil(() -> !comments(detail).contains("lee says"));
		assertEquals("删除成功", AppHost.lastToast());

		// The delete icon shows for the author. Deleting finishes the detail, and after that the
		// backend answers 404 for the note.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_delete).getVisibility());
		detail.findViewById(R.id.img_delete).performClick();
		AppHost.runUntil(() -> detail.isFinishing());
		assertEquals("删除成功", AppHost.lastToast());
		assertEquals(404, noteDetail(me, id).getIntValue("code"));
	}

	@Test
	public void repliesToMyLeaveMessagesCanBeAnsweredFromTheList() throws Exception {
		JSONObject other = SocialTest.register(1, "1990-01-01", "Max");
		ActivityLeaveMsgHome home = leaveHome();
		String me = new UserPrefs(home).getUserId();
		// Max comments on the user's own note, so the comment appears on page index 2 once that
		// page loads.
		String id = note(me, "about me note", SocialTest.LAT + 0.004, SocialTest.LNG);
		String first = answer(other.getString("id"), id, null, "max asks");
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		AppHost.run(300);
		final ListView list = SocialTest.pageList(pager, R.id.lv_me_comment, "max asks");
		// The header count is the adapter position of the first data row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.replyme_itemlayout).performClick();
		// The input area lies outside the list, so the test climbs parent views until one contains
		// edt_comment.
		View page = (View) list.getParent();
		while (page.findViewById(R.id.edt_comment) == null) {
			page = (View) page.getParent();
		}
		TextView input = (TextView) page.findViewById(R.id.edt_comment);
		assertEquals("回复Max：", input.getHint().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_input).getVisibility());
		// Sending an empty reply is refused with a toast.
		page.findViewById(R.id.iv_comment_input).performClick();
		assertEquals("请输入回复内容", AppHost.lastToast());
		input.setText("max, yes");
		page.findViewById(R.id.iv_comment_input).performClick();
		AppHost.runUntil(() -> "回复成功".equals(AppHost.lastToast()));
		// The stored reply points to Max's comment as fid and to Max as rid.
		JSONObject reply = noteDetail(me, id).getJSONObject("result").getJSONArray("listComment").getJSONObject(0)
				.getJSONArray("listToComment").getJSONObject(0);
		assertEquals("max, yes", reply.getString("content"));
		assertEquals(first, reply.getString("fid"));
		assertEquals(other.getString("id"), reply.getString("rid"));

		// A plain item click on the same row opens the note's detail instead of the reply input.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertTrue(SocialTest.opened(home) instanceof ActivityLeaveMsgDetail);
	}
}
