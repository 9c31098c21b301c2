/*
 * Robolectric tests for a post's detail screen and for the post list on a profile: likes,
 * comments, replies, long-press menus, deletion and the likers list. Each test seeds users, posts,
 * comments and likes directly through Backend calls. It then reaches the post as a user would,
 * from the nearby tab to the author's profile (profileOf) and on to the detail (openDetail).
 * Checks cover both what the screen shows and what the server returns afterwards. comments
 * flattens the detail's expandable list into one text line per top-level comment, and most
 * assertions search that line with contains or startsWith.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** A post's detail, likes, comments and replies, likers, and a user's post list. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

	/**
	 * Sends a comment and returns the new comment's id from the reply. fid is the post id for a
	 * top-level comment, or a comment id for a reply under that comment. to is the answered user's
	 * id, or null when nobody is answered.
	 */
	static String comment(JSONObject user, String post, String fid, String to, String text) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", user.getString("id"));
		p.put("id", post);
		p.put("fid", fid);
		p.put("touid", to);
		p.put("content", text);
		// The result field holds JSON as a string, so it is parsed a second time to get the id.
		return JSON.parseObject(Backend.call("replyUserDynamic.shtml", p).getString("result")).getString("id");
	}

	static void like(JSONObject user, String post) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", user.getString("id"));
		p.put("dynamicId", post);
		p.put("type", 1);
		Backend.call("userDynamicPraise.shtml", p);
	}

	/**
	 * Returns the whole reply for user uid. Callers read isPraise, count and dynamicCommentList
	 * from its result.
	 */
	static JSONObject detail(String uid, String post) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		p.put("dynamicId", post);
		return Backend.call("getUserDynamicDetail.shtml", p);
	}

	/** From the nearby tab, opens the profile of the author of the row showing {@code text}, posts shown. */
	static ActivityUserInfo profileOf(Activity nearby, String text) throws Exception {
		ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		// The row is found by its text through SocialTest.position. A missing row is therefore
		// caught there, not by a wrong click.
		list.performItemClick(null, SocialTest.position(list, text), 0);
		final ActivityUserInfo info = (ActivityUserInfo) SocialTest.opened(nearby);
		// The wait ensures the post list has loaded before the posts entry is tapped below.
		// Without it, postRow could find no rows.
		AppHost.runUntil(() -> info.dynamicAdapter.getRealCount() > 0);
		// The list then scrolls smoothly to the posts; that ends only when frames take time, so
		// from here on frames come with the clock instead of at once.
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
		info.findViewById(R.id.rl_userinfo_dynamics).performClick();
		return info;
	}

	/** The row of the profile's post list that shows {@code text}. */
	static View postRow(ActivityUserInfo info, String text) {
		ListView list = (ListView) info.findViewById(R.id.lv_userinfo);
		// Each row is built fresh with a null convert view instead of read from the ListView's
		// children, so rows that are off screen are still found. The first row whose content
		// equals text exactly is returned.
		for (int i = 0; i < info.dynamicAdapter.getCount(); i++) {
			View row = info.dynamicAdapter.getView(i, null, list);
			if (((TextView) row.findViewById(R.id.list_item_movement_content)).getText().toString().equals(text)) {
				return row;
			}
		}
		// No match fails the test at once, naming the missing text.
		throw new AssertionError("no post row " + text);
	}

	/** Opens the detail of the profile's post {@code text} and waits for it to load. */
	static ActivityDynamicDetail openDetail(ActivityUserInfo info, String text, int button) throws Exception {
		// button picks the part of the row that is clicked. The row body (list_item_movement)
		// opens the plain detail. The comment icon opens it with the reply bar showing.
		postRow(info, text).findViewById(button).performClick();
		final ActivityDynamicDetail detail = (ActivityDynamicDetail) SocialTest.opened(info);
		// The detail loads its content on its own, so its text is only compared once it has
		// arrived.
		AppHost.runUntil(() -> text(detail, R.id.dynamicitem_content).equals(text));
		return detail;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of the detail's comments and their replies, as its adapter shows them. */
	static String comments(ActivityDynamicDetail detail) {
		return comments((ExpandableListView) detail.findViewById(R.id.dynamicdetail_list));
	}

	static String comments(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder out = new StringBuilder();
		// Each group adds its own rows and then all its children's rows, followed by a newline.
		// For example, Ben's comment with Ann's reply to him becomes one line holding Ben|, nice
		// one| and Ann|Ben|：thanks|.
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			out.append(SocialTest.rowsOf(adapter.getGroupView(g, true, null, list)));
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				out.append(SocialTest.rowsOf(adapter.getChildView(g, c, false, null, list)));
			}
			out.append('\n');
		}
		return out.toString();
	}

	static View commentView(ActivityDynamicDetail detail, int group, int child) {
		return commentView((ExpandableListView) detail.findViewById(R.id.dynamicdetail_list), group, child);
	}

	static View commentView(ExpandableListView list, int group, int child) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// A negative child selects the top-level comment's own view. The tests use -1 for this.
		return child < 0 ? adapter.getGroupView(group, true, null, list)
				: adapter.getChildView(group, child, false, null, list);
	}

	@Test
	public void postDetailShowsTheTextLikersAndCommentsWithReplies() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Ann");
		JSONObject fan = SocialTest.register(1, "1990-01-01", "Ben");
		String post = SocialTest.post(author, "detail post", SocialTest.LAT, SocialTest.LNG + 0.01);
		// Ben's comment uses the post id as fid, so it is top-level. Ann's reply then uses that
		// comment's id as fid and Ben's id as the target.
		String c = comment(fan, post, post, null, "nice one");
		comment(author, post, c, fan.getString("id"), "thanks");
		like(fan, post);
		ActivityUserInfo info = profileOf(SocialTest.nearbyTab(), "detail post");
		ActivityDynamicDetail detail = openDetail(info, "detail post", R.id.list_item_movement);
		assertEquals("Ann", text(detail, R.id.dynamicitem_nickname));
		assertEquals("Ben", text(detail, R.id.dynamicitem_supporter_names));
		assertEquals("觉得很赞", text(detail, R.id.dynamic_supporter_more_count));
		assertEquals("赞", text(detail, R.id.dynamicitem_praise_text));
		// The viewer is not the author, so the delete control stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.dynamicitem_delete).getVisibility());
		String shown = comments(detail);
		assertTrue(shown, shown.contains("Ben|") && shown.contains("nice one|"));
		assertTrue(shown, shown.contains("Ann|Ben|：thanks|"));
		detail.findViewById(R.id.dynamicitem_nickname).performClick();
		Activity author2 = SocialTest.opened(detail);
		// Tapping the author's name opens a profile screen for the author's id.
		assertEquals(author.getString("id"), author2.getIntent().getStringExtra("intentkey_string_touid"));
	}

	/** Chooses {@code action} in the latest item list dialog (the long-press menu). */
	static void choose(String action) {
		com.velvafen.dialog.ItemListDialog menu = (com.velvafen.dialog.ItemListDialog) ShadowDialog.getLatestDialog();
		ListView items = (ListView) menu.findViewById(R.id.list_view);
		// The dialog's items array and the list view's positions line up, so the index where
		// action matches is the position clicked.
		for (int i = 0; i < menu.getItems().length; i++) {
			if (action.equals(menu.getItems()[i])) {
				items.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError("no " + action + " in the menu");
	}

	static String clipboard() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString();
	}

	@Test
	public void likeAndUnlikeAPostFromItsDetail() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Cat");
		final String post = SocialTest.post(author, "like me", SocialTest.LAT, SocialTest.LNG + 0.02);
		ActivityUserInfo info = profileOf(SocialTest.nearbyTab(), "like me");
		final ActivityDynamicDetail detail = openDetail(info, "like me", R.id.list_item_movement);
		// The logged-in user's id, used to ask the server how this user sees the post.
		final String me = new UserPrefs(detail).getUserId();
		// With no likes yet, the likers row is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.dynamicdetail_supporter_layout).getVisibility());
		detail.findViewById(R.id.dynamicitem_praise).performClick();
		// The label changes right after the click. The likers row only shows after the wait on the
		// next line.
		assertEquals("已赞", text(detail, R.id.dynamicitem_praise_text));
		AppHost.runUntil(() -> detail.findViewById(R.id.dynamicdetail_supporter_layout).getVisibility() == View.VISIBLE);
		// Bo is the nickname these tests expect for the logged-in user.
		assertEquals("Bo", text(detail, R.id.dynamicitem_supporter_names));
		// isPraise 1 in the server's view for this user shows the like was sent.
		assertEquals(1, detail(me, post).getJSONObject("result").getIntValue("isPraise"));
		detail.findViewById(R.id.dynamicitem_praise).performClick();
		assertEquals("赞", text(detail, R.id.dynamicitem_praise_text));
		AppHost.runUntil(() -> detail.findViewById(R.id.dynamicdetail_supporter_layout).getVisibility() == View.GONE);
		// After the unlike, the server's count is 0, not just the label.
		assertEquals(0, detail(me, post).getJSONObject("result").getIntValue("count"));
	}

	@Test
	public void commentOnAPostThenReplyToACommentAndToAReply() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Dan");
		String post = SocialTest.post(author, "talk to me", SocialTest.LAT, SocialTest.LNG + 0.03);
		// Dan comments first, so his comment is group 0 when the detail opens.
		comment(author, post, post, null, "first");
		ActivityUserInfo info = profileOf(SocialTest.nearbyTab(), "talk to me");
		// The comment icon of the row opens the detail with the input bar.
		final ActivityDynamicDetail detail = openDetail(info, "talk to me", R.id.list_item_movement_comment);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamicdetail_reply_bar).getVisibility());
		// The emoji button hides the soft keyboard, then shows the emoji keyboard.
		detail.findViewById(R.id.dynamicdetail_emoji).performClick();
		// Half a second of clock is run, so the emoji keyboard has had time to appear after the
		// soft keyboard is hidden.
		AppHost.run(500);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamicdetail_emojikeyboard).getVisibility());
		detail.findViewById(R.id.dynamicdetail_emoji).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.dynamicdetail_emojikeyboard).getVisibility());
		detail.findViewById(R.id.dynamicdetail_send).performClick();
		// An empty input is refused with a toast, and nothing is sent.
		assertEquals("消息不能为空", AppHost.lastToast());

		RegisterTest.type(detail, R.id.dynamicdetail_input, "my comment");
		detail.findViewById(R.id.dynamicdetail_send).performClick();
		// The input is cleared as soon as send is pressed, before the comment shows in the list.
		assertEquals("", text(detail, R.id.dynamicdetail_input));
		AppHost.runUntil(() -> comments(detail).contains("my comment"));
		assertEquals("评论成功", AppHost.lastToast());
		// After a successful comment, the reply bar hides again.
		assertEquals(View.GONE, detail.findViewById(R.id.dynamicdetail_reply_bar).getVisibility());

		// Dan's comment is first: tapping it makes him the target.
		commentView(detail, 0, -1).findViewById(R.id.layout_user).performClick();
		// Tapping a comment's author area sets Dan as the reply target, and the hint names him.
		assertEquals("回复Dan：", ((TextView) detail.findViewById(R.id.dynamicdetail_input)).getHint().toString());
		RegisterTest.type(detail, R.id.dynamicdetail_input, "to Dan");
		detail.findViewById(R.id.dynamicdetail_send).performClick();
		AppHost.runUntil(() -> comments(detail).contains("to Dan"));
		String shown = comments(detail);
		// Bo's reply to Dan sits inside Dan's group: the line starts with Dan| and holds
		// |Bo|Dan|：to Dan|.
		assertTrue(shown, shown.startsWith("Dan|") && shown.contains("|Bo|Dan|：to Dan|"));

		// Dan answers; tapping his reply answers under the same comment.
		String first = detail(new UserPrefs(detail).getUserId(), post).getJSONObject("result")
				.getJSONArray("dynamicCommentList").getJSONObject(0).getString("id");
		comment(author, post, first, new UserPrefs(detail).getUserId(), "ok Bo");
		// A reply begun to Dan and then left for the comment button becomes a comment on the post.
		commentView(detail, 0, -1).findViewById(R.id.layout_user).performClick();
		detail.findViewById(R.id.dynamicitem_comment).performClick();
		RegisterTest.type(detail, R.id.dynamicdetail_input, "plain");
		detail.findViewById(R.id.dynamicdetail_send).performClick();
		// Both texts must be present: Dan's reply, delivered by reload, and Bo's plain comment.
		AppHost.runUntil(() -> comments(detail).contains("ok Bo") && comments(detail).contains("plain"));
		for (String line : comments(detail).split("\n"))
			assertTrue(line, !line.contains("plain") || line.startsWith("Bo|"));
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.dynamicdetail_list);
		// Child 1 of group 0 is Dan's ok Bo, after Bo's to Dan at child 0. Clicking it makes Dan
		// the target under the same comment.
		detail.onChildClick(list, null, 0, 1, 0);
		RegisterTest.type(detail, R.id.dynamicdetail_input, "again Dan");
		detail.findViewById(R.id.dynamicdetail_send).performClick();
		AppHost.runUntil(() -> comments(detail).contains("again Dan"));
		// Group 0 stays on the first line, so the new reply is checked there.
		assertTrue(comments(detail).split("\n")[0].contains("|Bo|Dan|：again Dan|"));
	}

	@Test
	public void copyReportAndDeleteACommentOnMyPost() throws Exception {
		JSONObject fan = SocialTest.register(1, "1990-01-01", "Eve");
		Activity nearby = SocialTest.nearbyTab();
		// Only an id is needed, because SocialTest.post reads the author from it.
		JSONObject me = new JSONObject();
		me.put("id", new UserPrefs(nearby).getUserId());
		String post = SocialTest.post(me, "my own post", SocialTest.LAT, SocialTest.LNG + 0.04);
		comment(fan, post, post, null, "rude words");
		((com.velvafen.xlistview.XListView) nearby.findViewById(R.id.xlistview)).startRefresh();
		final ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		AppHost.runUntil(() -> SocialTest.rows(list).contains("my own post"));
		ActivityUserInfo info = profileOf(nearby, "my own post");
		final ActivityDynamicDetail detail = openDetail(info, "my own post", R.id.list_item_movement);
		// Each choice needs its own long press. choose reads the latest dialog, so each press
		// brings up a fresh menu.
		commentView(detail, 0, -1).findViewById(R.id.text_comment_content).performLongClick();
		choose("复制文本");
		assertEquals("rude words", clipboard());
		commentView(detail, 0, -1).findViewById(R.id.text_comment_content).performLongClick();
		choose("举报");
		assertEquals("举报成功", AppHost.lastToast());
		commentView(detail, 0, -1).findViewById(R.id.text_comment_content).performLongClick();
		choose("删除");
		AppHost.runUntil(() -> !comments(detail).contains("rude words"));
		assertEquals("删除成功", AppHost.lastToast());
		// The server holds no comments either, so the delete was sent and not only applied
		// locally.
		assertEquals(0, detail(me.getString("id"), post).getJSONObject("result").getJSONArray("dynamicCommentList").size());
	}

	@Test
	public void othersCommentsOfferNoDeleteAndMyOwnCannotBeAnswered() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Fay");
		String post = SocialTest.post(author, "not mine", SocialTest.LAT, SocialTest.LNG + 0.05);
		comment(author, post, post, null, "hers");
		ActivityUserInfo info = profileOf(SocialTest.nearbyTab(), "not mine");
		final ActivityDynamicDetail detail = openDetail(info, "not mine", R.id.list_item_movement);
		commentView(detail, 0, -1).findViewById(R.id.text_comment_content).performLongClick();
		// On someone else's comment the menu has just two items, with no delete.
		assertEquals("[复制文本, 举报]", java.util.Arrays.toString(
				((com.velvafen.dialog.ItemListDialog) ShadowDialog.getLatestDialog()).getItems()));
		detail.findViewById(R.id.dynamicitem_comment).performClick();
		RegisterTest.type(detail, R.id.dynamicdetail_input, "mine");
		detail.findViewById(R.id.dynamicdetail_send).performClick();
		AppHost.runUntil(() -> comments(detail).contains("mine"));
		// A DynamicComment is built by a JSON round trip from the server's second comment, which
		// is the viewer's own mine. Passing it to onCommentClicked leaves the plain comment hint,
		// so no reply target is set.
		detail.onCommentClicked(JSON.parseObject(JSON.toJSONString(
				detail(new UserPrefs(detail).getUserId(), post).getJSONObject("result").getJSONArray("dynamicCommentList")
						.getJSONObject(1)), com.velvafen.model.DynamicComment.class));
		assertEquals("评论", ((TextView) detail.findViewById(R.id.dynamicdetail_input)).getHint().toString());
	}

	@Test
	public void deleteMyPostFromItsDetailAndTheProfileListDropsIt() throws Exception {
		Activity nearby = SocialTest.nearbyTab();
		JSONObject me = new JSONObject();
		me.put("id", new UserPrefs(nearby).getUserId());
		// Both posts share one place. The profile list starts with two, and one should remain
		// after the delete.
		SocialTest.post(me, "keep this", SocialTest.LAT, SocialTest.LNG + 0.06);
		SocialTest.post(me, "drop this", SocialTest.LAT, SocialTest.LNG + 0.06);
		final ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		((com.velvafen.xlistview.XListView) list).startRefresh();
		AppHost.runUntil(() -> SocialTest.rows(list).contains("drop this"));
		final ActivityUserInfo info = profileOf(nearby, "drop this");
		final ActivityDynamicDetail detail = openDetail(info, "drop this", R.id.list_item_movement);
		// On the viewer's own post the delete control is shown.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamicitem_delete).getVisibility());
		detail.findViewById(R.id.dynamicitem_delete).performClick();
		AppHost.runUntil(() -> detail.isFinishing());
		assertEquals("删除成功", AppHost.lastToast());
		// The profile list drops the deleted post without reopening. The server is checked
		// separately on the last line.
		AppHost.runUntil(() -> info.dynamicAdapter.getRealCount() == 1);
		assertEquals("keep this", info.dynamicAdapter.getItem(0).getContent());
		assertEquals(1, SocialTest.myPosts(me.getString("id")).size());
	}

	@Test
	public void likersListShowsWhoLikedAndOpensTheirProfile() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Gus");
		JSONObject fan = SocialTest.register(1, "1990-01-01", "Hal");
		String post = SocialTest.post(author, "liked post", SocialTest.LAT, SocialTest.LNG + 0.07);
		like(fan, post);
		// The author's own like counts too, so the likers list shows both Gus and Hal.
		like(author, post);
		ActivityUserInfo info = profileOf(SocialTest.nearbyTab(), "liked post");
		ActivityDynamicDetail detail = openDetail(info, "liked post", R.id.list_item_movement);
		detail.findViewById(R.id.dynamicdetail_supporter_layout).performClick();
		final Activity likers = SocialTest.opened(detail);
		assertTrue(likers instanceof ActivitySupporterList);
		final ListView list = (ListView) likers.findViewById(R.id.list_listview);
		AppHost.runUntil(() -> SocialTest.rows(list).contains("Hal"));
		assertTrue(SocialTest.rows(list).contains("Gus|") && SocialTest.rows(list).contains("Hal|"));
		// The row is found by the fan's id, which SocialTest.position also matches, and its click
		// opens that user's profile.
		list.performItemClick(null, SocialTest.position(list, fan.getString("id")), 0);
		assertEquals(fan.getString("id"), SocialTest.opened(likers).getIntent().getStringExtra("intentkey_string_touid"));
	}

	@Test
	public void profilePostListLikesCopiesCommentsAndDeletesMyPosts() throws Exception {
		Activity nearby = SocialTest.nearbyTab();
		JSONObject me = new JSONObject();
		me.put("id", new UserPrefs(nearby).getUserId());
		SocialTest.post(me, "list one", SocialTest.LAT, SocialTest.LNG + 0.08);
		final String two = SocialTest.post(me, "list two", SocialTest.LAT, SocialTest.LNG + 0.08);
		final ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		((com.velvafen.xlistview.XListView) list).startRefresh();
		AppHost.runUntil(() -> SocialTest.rows(list).contains("list two"));
		final ActivityUserInfo info = profileOf(nearby, "list two");
		// Both of the user's posts are in the profile list.
		assertEquals(2, info.dynamicAdapter.getCount());
		View row = postRow(info, "list two");
		row.findViewById(R.id.list_item_movement_like).performClick();
		// Item 0 is list two, the row just liked. isPraise is set before the server replies, and
		// the server's count is awaited on the next line.
		assertEquals(1, info.dynamicAdapter.getItem(0).getIsPraise());
		AppHost.runUntil(() -> detail(me.getString("id"), two).getJSONObject("result").getIntValue("count") == 1);
		// The row is rebuilt through postRow, so the like count shown comes from the updated item.
		assertEquals("1", ((TextView) postRow(info, "list two").findViewById(R.id.list_item_movement_likes_count)).getText());

		// A long press on a profile row opens a popup window, not a dialog, so clickPopup is used
		// here instead of choose.
		postRow(info, "list two").findViewById(R.id.list_item_movement).performLongClick();
		clickPopup(info, "复制");
		assertEquals("list two", clipboard());
		postRow(info, "list two").findViewById(R.id.list_item_movement).performLongClick();
		clickPopup(info, "删除");
		// The row leaves the adapter at once. The server's list is awaited afterwards.
		assertEquals(1, info.dynamicAdapter.getRealCount());
		AppHost.runUntil(() -> SocialTest.myPosts(me.getString("id")).size() == 1);
		assertEquals("list one", SocialTest.myPosts(me.getString("id")).getJSONObject(0).getString("content"));
	}

	@Test
	public void aLikeTheServerRefusesIsUndoneInTheProfileList() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Ola");
		String post = SocialTest.post(author, "soon gone", SocialTest.LAT, SocialTest.LNG + 0.1);
		ActivityUserInfo info = profileOf(SocialTest.nearbyTab(), "soon gone");
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", author.getString("id"));
		p.put("id", post);
		// The post is deleted on the server first, so the like sent from the still-showing row is
		// refused.
		Backend.call("deleteUserDynamic.shtml", p);
		postRow(info, "soon gone").findViewById(R.id.list_item_movement_like).performClick();
		// The like is shown before the server answers. After the refusal toast it is undone to 0,
		// and the count goes back to 0.
		assertEquals(1, info.dynamicAdapter.getItem(0).getIsPraise());
		AppHost.runUntil(() -> "动态不存在".equals(AppHost.lastToast()));
		assertEquals(0, info.dynamicAdapter.getItem(0).getIsPraise());
		assertEquals("0", ((TextView) postRow(info, "soon gone").findViewById(R.id.list_item_movement_likes_count)).getText());
	}

	static void clickPopup(Activity screen, String title) {
		// The latest popup window is taken from the application's shadow, and its item is found by
		// visible text.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		java.util.List<View> found = new java.util.ArrayList<View>();
		content.findViewsWithText((java.util.ArrayList<View>) found, title, View.FIND_VIEWS_WITH_TEXT);
		View item = found.get(0);
		// The matching view may be a text label without a listener, so the search climbs parents
		// to the nearest view that has one and clicks that.
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
	}
}
