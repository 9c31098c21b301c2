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

/** A post's detail, likes, comments and replies, likers, and a user's post list (issue 8, jobs 6 to 11 and 13). */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

	static String comment(JSONObject user, String post, String fid, String to, String text) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", user.getString("id"));
		p.put("id", post);
		p.put("fid", fid);
		p.put("touid", to);
		p.put("content", text);
		return JSON.parseObject(Backend.call("replyUserDynamic.shtml", p).getString("result")).getString("id");
	}

	static void like(JSONObject user, String post) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", user.getString("id"));
		p.put("dynamicId", post);
		p.put("type", 1);
		Backend.call("userDynamicPraise.shtml", p);
	}

	static JSONObject detail(String uid, String post) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		p.put("dynamicId", post);
		return Backend.call("getUserDynamicDetail.shtml", p);
	}

	/** From the nearby tab, opens the profile of the author of the row showing {@code text}, posts shown. */
	static ActivityUserInfo profileOf(Activity nearby, String text) throws Exception {
		ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		list.performItemClick(null, SocialTest.position(list, text), 0);
		final ActivityUserInfo info = (ActivityUserInfo) SocialTest.opened(nearby);
		AppHost.runUntil(() -> info.dynamicAdapter.getRealCount() > 0);
		info.findViewById(R.id.rl_userinfo_dynamics).performClick();
		// The host lays out no real scroll: stop the list's smooth scroll as a touch would.
		((ListView) info.findViewById(R.id.lv_userinfo)).smoothScrollBy(0, 0);
		return info;
	}

	/** The row of the profile's post list that shows {@code text}. */
	static View postRow(ActivityUserInfo info, String text) {
		ListView list = (ListView) info.findViewById(R.id.lv_userinfo);
		for (int i = 0; i < info.dynamicAdapter.getCount(); i++) {
			View row = info.dynamicAdapter.getView(i, null, list);
			if (((TextView) row.findViewById(R.id.list_item_movement_content)).getText().toString().equals(text)) {
				return row;
			}
		}
		throw new AssertionError("no post row " + text);
	}

	/** Opens the detail of the profile's post {@code text} and waits for it to load. */
	static ActivityDynamicDetail openDetail(ActivityUserInfo info, String text, int button) throws Exception {
		postRow(info, text).findViewById(button).performClick();
		final ActivityDynamicDetail detail = (ActivityDynamicDetail) SocialTest.opened(info);
		AppHost.runUntil(() -> text(detail, R.id.dynamicitem_content).equals(text));
		return detail;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of the detail's comments and their replies, as its adapter shows them. */
	static String comments(ActivityDynamicDetail detail) {
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.dynamicdetail_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder out = new StringBuilder();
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
		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.dynamicdetail_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		return child < 0 ? adapter.getGroupView(group, true, null, list)
				: adapter.getChildView(group, child, false, null, list);
	}

	@Test
	public void postDetailShowsTheTextLikersAndCommentsWithReplies() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Ann");
		JSONObject fan = SocialTest.register(1, "1990-01-01", "Ben");
		String post = SocialTest.post(author, "detail post", SocialTest.LAT, SocialTest.LNG + 0.01);
		String c = comment(fan, post, post, null, "nice one");
		comment(author, post, c, fan.getString("id"), "thanks");
		like(fan, post);
		ActivityUserInfo info = profileOf(SocialTest.nearbyTab(), "detail post");
		ActivityDynamicDetail detail = openDetail(info, "detail post", R.id.list_item_movement);
		assertEquals("Ann", text(detail, R.id.dynamicitem_nickname));
		assertEquals("Ben", text(detail, R.id.dynamicitem_supporter_names));
		assertEquals("觉得很赞", text(detail, R.id.dynamic_supporter_more_count));
		assertEquals("赞", text(detail, R.id.dynamicitem_praise_text));
		assertEquals(View.GONE, detail.findViewById(R.id.dynamicitem_delete).getVisibility());
		String shown = comments(detail);
		assertTrue(shown, shown.contains("Ben|") && shown.contains("nice one|"));
		assertTrue(shown, shown.contains("Ann|Ben|") && shown.contains("thanks"));
		detail.findViewById(R.id.dynamicitem_nickname).performClick();
		Activity author2 = SocialTest.opened(detail);
		assertEquals(author.getString("id"), author2.getIntent().getStringExtra("intentkey_string_touid"));
	}
}
