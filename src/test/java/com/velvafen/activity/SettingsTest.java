/*
 * Exercises the Me tab's settings screens and the "about me" notice list against the backend,
 * through helpers that register users, post, comment, and open screens. The about-me tests follow
 * one shared state: rows kept in the local About table, and a counter in the "aboutIndex" prefs
 * store that rises when a notice arrives and returns to 0 once the list is reopened. The other
 * tests check that message switches, stealth mode, and cache clearing are saved and shown again on
 * a later visit.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.ChatPeer;
import com.velvafen.R;
import com.velvafen.db.BaseDB;
import com.velvafen.model.About;
import com.velvafen.model.Dynamic;
import com.velvafen.model.SettingMessage;
import com.velvafen.util.FileUtils;
import com.velvafen.util.prefs.PrefsStore;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.DSwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The Me tab of a newly logged-in user. */
	static Activity meTab(ActivityHome home) {
		// Tab index 4 is the Me tab, and its activity is fetched from the home screen's
		// LocalActivityManager.
		home.getTabHost().setCurrentTab(4);
		return home.getLocalActivityManager().getCurrentActivity();
	}

	/** Opens Settings from the Me tab, then the settings row {@code id}. */
	static Activity settingsRow(int id) throws Exception {
		Activity me = meTab(HomeActionsTest.loggedInHome());
		me.findViewById(R.id.settings_text).performClick();
		Activity settings = AppHost.next(me);
		settings.findViewById(id).performClick();
		// The cache-clearing row opens a dialog rather than a new screen, so the settings activity
		// itself is returned for it. Every other row returns the screen it opens.
		return id == R.id.layout_clearsetting ? settings : AppHost.next(settings);
	}

	/** Registers the user ("me") and an "other" one, who comments on my new post ("postId"). */
	static JSONObject postWithComment(String phone) throws Exception {
		// Returns an object with keys "me" and "other" (the two registration replies) and
		// "postId", so tests can act as either user on that post.
		JSONObject me = Backend.register(phone, "secret77");
		JSONObject other = Backend.register(RegisterTest.newPhone(), "other77");
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("uid", me.getString("id"));
		post.put("content", "New tyres today");
		// publishDynamic replies with the new post under result.id.
		String postId = Backend.call("publishDynamic.shtml", post).getJSONObject("result").getString("id");
		comment(other.getString("id"), postId, "Which brand?");
		JSONObject made = new JSONObject();
		made.put("me", me);
		made.put("other", other);
		made.put("postId", postId);
		return made;
	}

	/** User {@code uid} comments on the post {@code postId}. */
	static void comment(String uid, String postId, String text) throws Exception {
		Map<String, Object> comment = new HashMap<String, Object>();
		comment.put("uid", uid);
		// The reply call takes the post's id under "id", not "dynamicId".
		comment.put("id", postId);
		comment.put("content", text);
		Backend.call("replyUserDynamic.shtml", comment);
	}

	/** Opens "about me" from the Me tab and waits until it lists {@code rows} rows. */
	static ActivityAbout openAbout(Activity tab, final int rows) throws Exception {
		tab.findViewById(R.id.aboutus_text).performClick();
		final ActivityAbout about = (ActivityAbout) AppHost.next(tab);
		// Blocks until the list has exactly the expected number of rows, so a caller passing the
		// wrong count waits on the condition instead of failing at once.
		AppHost.runUntil(() -> about.aboutList.size() == rows);
		return about;
	}

	@Test
	public void aboutMeListsACommentOnMyPostAndOpensThatPost() throws Exception {
		String phone = RegisterTest.newPhone();
		String postId = postWithComment(phone).getString("postId");
		Activity tab = meTab((ActivityHome) LoginTest.logIn(phone, "secret77"));
		ActivityAbout about = openAbout(tab, 1);
		final ListView list = (ListView) about.findViewById(R.id.about_list);
		// The single notice is read at adapter position 1, and the item click that follows uses
		// the same position.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("评论了你的动态", ((TextView) row.findViewById(R.id.about_subtitle_text)).getText());
		assertEquals("Which brand?", ((TextView) row.findViewById(R.id.about_content_text)).getText());
		list.performItemClick(row, 1, 1);
		// getNextStartedActivity consumes the recorded intent, and it is then started by hand so
		// the detail screen can be checked for the post's text.
		Intent detail = shadowOf(about).getNextStartedActivity();
		assertEquals(ActivityDynamicDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(postId, ((Dynamic) detail.getSerializableExtra("intentkey_dynamic_detail")).getId());
		final Activity shown = AppHost.start(detail);
		AppHost.runUntil(() -> AppHost.texts(shown).contains("New tyres today"));
		assertTrue(AppHost.texts(shown).contains("New tyres today"));
	}

	@Test
	public void aboutMeShowsItsKeptRowsUntilANoticeArrives() throws Exception {
		String phone = RegisterTest.newPhone();
		JSONObject made = postWithComment(phone);
		JSONObject other = made.getJSONObject("other");
		final Activity tab = meTab((ActivityHome) LoginTest.logIn(phone, "secret77"));
		// Local rows are filtered by the Myid column, so rows of other users on the same database
		// are not counted.
		final String where = "Myid = '" + new UserPrefs(tab).getUserId() + "'";
		openAbout(tab, 1);
		// The first visit stores its one row locally before the test goes on.
		AppHost.runUntil(() -> new BaseDB(tab).findAllWhere(About.class, where).size() == 1);
		Map<String, Object> like = new HashMap<String, Object>();
		like.put("uid", other.getString("id"));
		like.put("dynamicId", made.getString("postId"));
		Backend.call("userDynamicPraise.shtml", like);
		// A like sends no notice: the kept row shows, without asking the server.
		ActivityAbout kept = openAbout(tab, 1);
		// Waiting 1.5 s gives a server refresh time to happen. The list still holding one row
		// shows the kept row was used.
		AppHost.run(1500);
		assertEquals(1, kept.aboutList.size());

		// The other user sends a chat payload naming this post and a message. This should raise
		// the aboutIndex counter, and reopening the list then fetches two rows and resets the
		// counter to 0.
		ChatPeer.send(other, "other77", made.getJSONObject("me").getString("userName"), 1, 7,
				"{\"dynamicId\":\"" + made.getString("postId") + "\",\"msg\":\"Michelin?\"}");
		final PrefsStore index = new PrefsStore(tab, "aboutIndex");
		AppHost.runUntil(() -> index.getInt("index") > 0);
		assertEquals(2, openAbout(tab, 2).aboutList.size());
		assertEquals(0, index.getInt("index"));
	}

	@Test
	public void eachMessageSwitchIsKeptForTheNextVisit() throws Exception {
		Activity screen = settingsRow(R.id.layout_messagesetting);
		DSwitchButton sound = (DSwitchButton) screen.findViewById(R.id.switch_sound);
		DSwitchButton content = (DSwitchButton) screen.findViewById(R.id.switch_showcontent);
		// Both switches start checked on a first visit.
		assertTrue(sound.isChecked() && content.isChecked());
		sound.performClick();
		content.performClick();
		// Turning sound off is reflected at once in the settings held by ActivityHome.xxService.
		assertEquals(0, ActivityHome.xxService.messageSettings.getSound());

		// A new instance must read the saved state. The two switches tapped come back off, the
		// untouched reminder switch stays on, and the stored row has showContent 0 and shake still
		// 1.
		Activity again = AppHost.start(new Intent(screen, ActivitySettingMessage.class));
		assertFalse(((DSwitchButton) again.findViewById(R.id.switch_sound)).isChecked());
		assertFalse(((DSwitchButton) again.findViewById(R.id.switch_showcontent)).isChecked());
		assertTrue(((DSwitchButton) again.findViewById(R.id.switch_messageremind)).isChecked());
		SettingMessage row = new BaseDB(screen).findAllWhere(SettingMessage.class,
				"Myid = '" + new UserPrefs(screen).getUserId() + "'").get(0);
		assertEquals(0, row.getShowContent());
		assertEquals(1, row.getShake());
	}

	@Test
	public void stealthModeIsSentAndShownAgainOnTheNextVisit() throws Exception {
		final Activity screen = settingsRow(R.id.layout_stealthmode);
		// Choosing mode two shows its tick and hides the "none" tick. Once prefs record mode 2,
		// the server's profile of this user reports hiddenModel 2.
		screen.findViewById(R.id.hidden_mode_model_two_rl).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hidden_mode_model_two_image).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.hidden_mode_none_image).getVisibility());
		AppHost.runUntil(() -> new UserPrefs(screen).getHiddenMode() == 2);
		Map<String, Object> ask = new HashMap<String, Object>();
		UserPrefs prefs = new UserPrefs(screen);
		ask.put("uid", prefs.getUserId());
		ask.put("touid", prefs.getUserId());
		assertEquals(2, Backend.call("getDetailedUserInfo.shtml", ask).getJSONObject("result").getIntValue("hiddenModel"));

		screen.findViewById(R.id.hidden_mode_none_rl).performClick();
		AppHost.runUntil(() -> new UserPrefs(screen).getHiddenMode() == 0);
		// Reopening after switching back to none shows only the none tick.
		Activity again = AppHost.start(new Intent(screen, ActivityStealthMode.class));
		assertEquals(View.VISIBLE, again.findViewById(R.id.hidden_mode_none_image).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.hidden_mode_model_one_image).getVisibility());
	}

	@Test
	public void clearCacheShowsTheSizeAndEmptiesTheAppFolder() throws Exception {
		final Activity settings = settingsRow(R.id.layout_clearsetting);
		// The first tap opened a dialog before any cache existed, so it is dismissed before the
		// file is written.
		ShadowDialog.getLatestDialog().dismiss();
		File cached = new File(FileUtils.cacheDir, "big.jpg");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		// 3 MiB of zeros, so the size in the dialog title must read 3 MB, with or without
		// decimals.
		out.write(new byte[3 * 1024 * 1024]);
		out.close();
		settings.findViewById(R.id.layout_clearsetting).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String title = ((TextView) dialog.findViewById(R.id.valid_dialog_content)).getText().toString();
		assertTrue(title, title.matches("是否清除缓存\\(3(\\.\\d+)?MB\\)"));
		// Confirming reports completion and deletes the file written under FileUtils.cacheDir.
		dialog.findViewById(R.id.dialog_confirm).performClick();
		AppHost.runUntil(() -> "清除缓存完成".equals(AppHost.lastToast()));
		assertEquals("清除缓存完成", AppHost.lastToast());
		assertFalse(cached.exists());
	}
}
