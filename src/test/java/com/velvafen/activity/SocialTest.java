/*
 * Drives the nearby-posts tab, its filter dialog, the two publish screens, the @ picker and the
 * photo picker through Robolectric against a live backend. Static helpers register users and post
 * through backend calls, then the tests start the app, walk screens with opened(), and read lists
 * back as '|'-joined text via rows(). Results from started screens are not delivered
 * automatically, so each test takes the finished screen's result intent and passes it to
 * onActivityResult itself. Tests wait on the main looper with AppHost.runUntil instead of fixed
 * sleeps wherever a list or toast updates asynchronously.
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
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.util.prefs.PrefsHelper;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Nearby posts, publishing with mentions, the photo picker. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/**
	 * The point the nearby list is queried from; posts are placed at offsets from it so their
	 * shown distance is predictable.
	 */
	static final double LAT = 39.915, LNG = 116.404;

	/**
	 * Asks for a captcha first, because usrReg needs the code the backend texted to that new
	 * number; the returned object is the parsed "result", whose "id" the other helpers use.
	 */
	static JSONObject register(int sex, String birthday, String nick) throws Exception {
		JSONObject user = new JSONObject();
		user.put("userMobile", RegisterTest.newPhone());
		user.put("type", 1);
		Backend.call("getCaptcha.shtml", user);
		user.put("captcha", Backend.textedCaptcha(user.getString("userMobile")));
		user.put("userPassword", "other77");
		user.put("nickName", nick);
		user.put("sex", sex);
		user.put("birthday", birthday);
		return JSON.parseObject(Backend.call("usrReg.shtml", user).getString("result"));
	}

	/**
	 * Returns the new post's id from the publish result; lat and lng are passed through unchanged,
	 * so callers pick the distance from LAT/LNG.
	 */
	static String post(JSONObject user, String text, double lat, double lng) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", user.getString("id"));
		p.put("content", text);
		p.put("lat", lat);
		p.put("lng", lng);
		return JSON.parseObject(Backend.call("publishDynamic.shtml", p).getString("result")).getString("id");
	}

	/**
	 * Always queries around LAT/LNG, whatever position the posts were made at.
	 */
	static JSONArray nearPosts(String uid) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		p.put("lat", LAT);
		p.put("lng", LNG);
		return JSON.parseArray(Backend.call("getNearDynamic.shtml", p).getString("result"));
	}

	/** Starts the app (the start page takes a location fix), logs in a new user, shows the nearby tab. */
	static Activity nearbyTab() throws Exception {
		// The launch is followed first so the start page gets its location fix before the home
		// screen loads the nearby list.
		AppHost.follow(AppHost.launch(), 2000);
		ActivityHome home = HomeActionsTest.loggedInHome();
		home.getTabHost().setCurrentTab(0);
		final Activity nearby = home.getLocalActivityManager().getCurrentActivity();
		// More than two rows means at least one post besides the list's header and footer rows, so
		// the first page has arrived.
		AppHost.runUntil(() -> ((ListView) nearby.findViewById(R.id.xlistview)).getCount() > 2);
		return nearby;
	}

	/** The screen that {@code from} (or the tab host above it) started, started in turn. */
	static Activity opened(Activity from) throws Exception {
		// A screen inside a tab records its start on the tab host instead, and some starts go
		// through the application, so the three places are checked in that order and null is
		// returned when none started anything.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null && from.getParent() != null) {
			next = shadowOf(from.getParent()).getNextStartedActivity();
		}
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next == null ? null : AppHost.start(next);
	}

	/** The texts of a list's rows as its adapter makes them. */
	static String rows(android.widget.AbsListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no recycled view, so the text is what the adapter makes
			// now, headers and footer included.
			collect(list.getAdapter().getView(i, null, list), out);
		}
		return out.toString();
	}

	/** The texts of one row and its children, each followed by '|'. */
	static String rowsOf(View row) {
		StringBuilder out = new StringBuilder();
		collect(row, out);
		return out.toString();
	}

	/**
	 * Depth-first, parent text before its children's; an EditText is a TextView, so typed text is
	 * collected too.
	 */
	private static void collect(View view, StringBuilder out) {
		if (view instanceof android.widget.TextView) {
			out.append(((android.widget.TextView) view).getText()).append('|');
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The position (headers counted) of the list row whose item shows {@code text}. */
	static int position(android.widget.AbsListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches anywhere in the item's JSON, so an id or any other field works as well as
			// visible text; the first match wins, and String.valueOf turns a null string into
			// "null" rather than failing.
			if (String.valueOf(JSON.toJSONString(list.getAdapter().getItem(i))).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void nearbyTabListsPostsByDistanceAndOpensTheAuthor() throws Exception {
		JSONObject far = register(1, "1990-01-01", "Far");
		post(far, "far post", LAT + 0.05, LNG);
		JSONObject near = register(1, "1990-01-01", "Near");
		post(near, "near post", LAT + 0.001, LNG);
		Activity nearby = nearbyTab();
		ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		String shown = rows(list);
		// 0.001 degrees of latitude is about 0.11 km and 0.05 about 5.56 km, so the near post's
		// row must come before the far one; the message shows the whole list on failure.
		assertTrue(shown, shown.indexOf("Near|36|near post| 0.11km") < shown.indexOf("Far|36|far post| 5.56km"));
		assertTrue(shown.contains("near post"));
		// The shown users are kept for the @ picker.
		assertTrue(new PrefsHelper(nearby).getString("json_listnearatuser").contains(near.getString("id")));
		// The position counts headers, as performItemClick expects on a list with a header.
		list.performItemClick(null, position(list, "near post"), 0);
		Activity info = opened(nearby);
		assertTrue(info instanceof ActivityUserInfo);
		assertEquals(near.getString("id"), info.getIntent().getStringExtra("intentkey_string_touid"));
	}

	@Test
	public void filterKeepsOnlyWomenOfTheChosenAgeAndIsStored() throws Exception {
		// The two women are born twenty years apart, so an age band can keep one and drop the
		// other, and the man is dropped by sex alone.
		post(register(1, "2000-01-01", "Man26"), "his post", LAT, LNG);
		post(register(0, "2000-01-01", "Woman26"), "her post", LAT, LNG);
		post(register(0, "1980-01-01", "Woman46"), "older post", LAT, LNG);
		final ActivityNearBy nearby = (ActivityNearBy) nearbyTab();
		final ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		AppHost.clickTitleButton(nearby, 0);
		Dialog filter = ShadowDialog.getLatestDialog();
		filter.findViewById(R.id.female).performClick();
		filter.findViewById(R.id.select_age_layout).performClick();
		Activity ages = opened(nearby);
		assertTrue(ages instanceof ActivityYearSrceen);
		ages.findViewById(R.id.age_23_relative).performClick();
		assertTrue(ages.isFinishing());
		// The age screen only sets a result, so it is forwarded by hand with the request code the
		// nearby screen expects.
		nearby.onActivityResult(61473, Activity.RESULT_OK, shadowOf(ages).getResultIntent());
		assertEquals("23-26岁", ((android.widget.TextView) filter.findViewById(R.id.select_age_text)).getText()
				.toString().replace(" ", ""));
		filter.findViewById(R.id.filter_positive_button).performClick();
		assertFalse(filter.isShowing());
		// The filtered reload is asynchronous; waiting for the man's post to vanish shows it has
		// finished before the rest is checked.
		AppHost.runUntil(() -> !rows(list).contains("his post"));
		String shown = rows(list);
		assertTrue(shown, shown.contains("her post"));
		assertFalse(shown.contains("his post") || shown.contains("older post"));
		// The filter is persisted as JSON, so the chosen sex must be in the stored string.
		assertTrue(new PrefsHelper(nearby).getString("SPJSONNEARBYSTATICSRCEEN").contains("\"sex\":0"));
	}

	/** Whether a toast with this text was shown in this test. */
	static boolean showed(String text) {
		// Checks every toast of the test, not just the last, because a later toast hides an
		// earlier one from AppHost.lastToast.
		for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (text.equals(((android.widget.TextView) toast.getView()).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	/** Writes a small photo where the picker scans for the device's camera pictures. */
	static java.io.File cameraPhoto(String name) throws Exception {
		// The folder may not exist yet in the test file system, hence mkdirs before writing.
		java.io.File file = new java.io.File(com.velvafen.util.FileUtils.cameraDir, name);
		file.getParentFile().mkdirs();
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
		// A solid colour keeps the file small while still being a decodable JPEG for the picker to
		// list.
		bitmap.eraseColor(0xff3366cc);
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	static JSONArray myPosts(String uid) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		return JSON.parseArray(Backend.call("getUserDynamicList.shtml", p).getString("result"));
	}

	/** Types {@code text} at the end of an input, as a keyboard does (the cursor follows). */
	static void typeAtEnd(EditText edit, String text) {
		// The cursor is moved to the end first so the insertion happens where a keyboard would put
		// it; the publish screen reacts to an inserted '@' by opening the @ picker.
		edit.setSelection(edit.length());
		edit.getText().insert(edit.length(), text);
	}

	/** The list of the pager page whose rows show {@code text}. */
	static ListView pageList(final android.view.ViewGroup pager, int id, final String text) throws Exception {
		// A one-slot array lets the polling lambda hand its result out, since captured locals must
		// be effectively final.
		final ListView[] found = new ListView[1];
		AppHost.runUntil(() -> {
			// The pager keeps only some pages as children and their order need not follow page
			// numbers, so every child is searched for a list holding the text.
			for (int i = 0; i < pager.getChildCount(); i++) {
				ListView list = (ListView) pager.getChildAt(i).findViewById(id);
				if (list != null && list.getAdapter() != null && rows(list).contains(text)) {
					found[0] = list;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void publishADadaPostWithAPhotoAndAMentionPickedFromTheNearbyList() throws Exception {
		JSONObject near = register(1, "1990-01-01", "Mentioned");
		// Posting puts this user in the nearby list, which is what the picker's nearby page is
		// built from.
		post(near, "mention me", LAT + 0.002, LNG);
		cameraPhoto("shot.jpg");
		Activity nearby = nearbyTab();
		nearby.findViewById(R.id.ll_dada).performClick();
		ActivityPublishDada publish = (ActivityPublishDada) opened(nearby);
		EditText content = (EditText) publish.findViewById(R.id.at_edittext_content);
		typeAtEnd(content, "hi @");
		Activity pick = opened(publish);
		assertTrue(pick instanceof ActivityPickAT);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) pick.findViewById(R.id.viewPager);
		// Page 1 is the one listing nearby users, saved by the nearby tab under
		// json_listnearatuser.
		pager.setCurrentItem(1);
		ListView nearUsers = pageList(pager, R.id.listview_at, "Mentioned");
		nearUsers.performItemClick(null, position(nearUsers, near.getString("id")), 0);
		assertTrue(pick.isFinishing());
		// The picker's result is handed over by hand; the name is added after the typed '@' with a
		// trailing space.
		publish.onActivityResult(5631, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals("hi @Mentioned ", content.getText().toString());

		publish.findViewById(R.id.imageview_photo).performClick();
		final Activity photos = opened(publish);
		assertTrue(photos instanceof ActivitySelPhoto);
		final android.widget.GridView grid = (android.widget.GridView) photos.findViewById(R.id.grid_photos);
		// The wait needs more than one grid item so that position 1, the one clicked, exists.
		AppHost.runUntil(() -> grid.getAdapter().getCount() > 1);
		grid.performItemClick(null, 1, 0);
		assertTrue(photos.isFinishing());

		AppHost.clickTitleButton(publish, 0);
		assertTrue(publish.isFinishing());
		final String me = new UserPrefs(publish).getUserId();
		// Publishing runs in the background after the screen closes, so the test waits for the
		// success toast and then checks that the sending toast was also shown on the way.
		AppHost.runUntil(() -> "发布成功".equals(AppHost.lastToast()));
		assertTrue(showed("正在发送…"));
		JSONObject mine = myPosts(me).getJSONObject(0);
		assertEquals("hi @Mentioned ", mine.getString("content"));
		// The photo must have been uploaded, so the post stores a URL on the local server rather
		// than a device path.
		assertTrue(mine.getString("picPath").startsWith("http://127.0.0.1:8080/"));
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", near.getString("id"));
		// Mentioning a user makes an "at" entry among that user's about-me items.
		assertTrue(Backend.call("getAboutMeUserDynamic.shtml", p).getString("result").contains("\"type\":\"at\""));
		// The nearby list reloads on the publish broadcast and shows the new post.
		final ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		AppHost.runUntil(() -> rows(list).contains("hi @Mentioned"));
		assertTrue(rows(list).contains("hi @Mentioned"));
	}

	@Test
	public void publishChecksTheTextTheMentionsAndTheLeaveForm() throws Exception {
		JSONObject other = register(1, "1990-01-01", "Twice");
		Activity nearby = nearbyTab();
		nearby.findViewById(R.id.ll_dada).performClick();
		ActivityPublishDada publish = (ActivityPublishDada) opened(nearby);
		String me = new UserPrefs(publish).getUserId();
		// With empty text the screen only toasts and stays open.
		AppHost.clickTitleButton(publish, 0);
		assertEquals("请输入搭搭内容", AppHost.lastToast());
		assertFalse(publish.isFinishing());

		EditText content = (EditText) publish.findViewById(R.id.at_edittext_content);
		Intent self = new Intent().putExtra("intentresultkey_atuser",
				new com.velvafen.model.ATUser(me, "1", "Bo", ""));
		typeAtEnd(content, "@");
		// Picking oneself is refused with a toast.
		publish.onActivityResult(5631, Activity.RESULT_OK, self);
		assertEquals("不能@自己", AppHost.lastToast());
		Intent twice = new Intent().putExtra("intentresultkey_atuser",
				new com.velvafen.model.ATUser(other.getString("id"), other.getString("userName"), "Twice", ""));
		typeAtEnd(content, "@");
		publish.onActivityResult(5631, Activity.RESULT_OK, twice);
		typeAtEnd(content, "@");
		// The same user picked twice is refused the second time; the final text shows that neither
		// refused pick leaves its '@' behind.
		publish.onActivityResult(5631, Activity.RESULT_OK, twice);
		assertEquals("已经@过该用户", AppHost.lastToast());
		assertEquals("@Twice ", content.getText().toString());

		// Switching to the leave form hides the mention row and makes title and detail required,
		// checked in that order.
		publish.findViewById(R.id.radiobutton_leave).performClick();
		assertEquals(View.VISIBLE, publish.findViewById(R.id.relativelayout_form).getVisibility());
		assertEquals(View.GONE, publish.findViewById(R.id.linearlayout_at).getVisibility());
		AppHost.clickTitleButton(publish, 0);
		assertEquals("请输入标题", AppHost.lastToast());
		RegisterTest.type(publish, R.id.edittext_title, "Lift");
		AppHost.clickTitleButton(publish, 0);
		assertEquals("请输入详情", AppHost.lastToast());
		RegisterTest.type(publish, R.id.edittext_detail, "to the airport");
		RegisterTest.type(publish, R.id.edittext_time, "08:30");
		publish.findViewById(R.id.radiobutton_tomorrow).performClick();
		AppHost.clickTitleButton(publish, 0);
		assertTrue(publish.isFinishing());
		AppHost.runUntil(() -> "发布成功".equals(AppHost.lastToast()));
		// The sent content is built from the day, the time, the title and the detail, as the
		// expected string shows.
		assertEquals("明天08:30前：Lift，to the airport", myPosts(me).getJSONObject(0).getString("content"));
	}

	@Test
	public void textPostWithAOneOffLocationFix() throws Exception {
		ActivityHome home = HomeActionsTest.loggedInHome();
		String me = new UserPrefs(home).getUserId();
		// Zero coordinates are set only while the first screen starts and runs, so it is the one
		// left without a usable fix.
		System.setProperty("velvafen.lat", "0");
		System.setProperty("velvafen.lng", "0");
		ActivityNearByPulish unplaced;
		try {
			unplaced = (ActivityNearByPulish) AppHost.start(new Intent(home, ActivityNearByPulish.class));
			AppHost.run(200);
		} finally {
			// Cleared in finally so a failed start still leaves later screens and tests with the
			// usual fix.
			System.clearProperty("velvafen.lat");
			System.clearProperty("velvafen.lng");
		}
		AppHost.clickTitleButton(unplaced, 0);
		assertEquals("请输入内容...", AppHost.lastToast());
		RegisterTest.type(unplaced, R.id.contentInput, "quick words");
		AppHost.clickTitleButton(unplaced, 0);
		// Content is checked before the location, so the location toast appears only once text is
		// typed.
		assertEquals("地理位置获取失败，请稍后重试", AppHost.lastToast());

		final ActivityNearByPulish publish = (ActivityNearByPulish) AppHost.start(new Intent(home, ActivityNearByPulish.class));
		AppHost.run(200);
		RegisterTest.type(publish, R.id.contentInput, "quick words");
		AppHost.clickTitleButton(publish, 0);
		// The second screen started after the properties were cleared, so its post goes through
		// and it closes itself.
		AppHost.runUntil(() -> publish.isFinishing());
		assertEquals("发布成功", AppHost.lastToast());
		assertEquals("quick words", myPosts(me).getJSONObject(0).getString("content"));
		assertTrue(nearPosts(me).toJSONString().contains("quick words"));
	}

	@Test
	public void aFullPageOffersMoreAndTheFooterLoadsTheNextPage() throws Exception {
		// Twenty-one posts fill a first page of twenty with at least one left over, so more must
		// be offered; each comes from a fresh user.
		for (int i = 0; i < 21; i++) {
			post(Backend.register(RegisterTest.newPhone(), "other77"), "paged " + i, LAT + 0.5, LNG);
		}
		Activity nearby = nearbyTab();
		final ListView list = (ListView) nearby.findViewById(R.id.xlistview);
		// Header and footer rows are subtracted to count only posts.
		final int firstPage = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		assertEquals(20, firstPage);
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals("查看更多", ((android.widget.TextView) footer.findViewById(R.id.xlistview_footer_hint_textview)).getText());
		footer.performClick();
		// The backend may hold posts from other tests, so the second page can be full or short;
		// the check below accepts either.
		AppHost.runUntil(() -> list.getAdapter().getCount() - 2 > 20);
		// A short second page turns load-more off.
		int shown = list.getAdapter().getCount() - 2;
		// Exactly 40 posts means a full second page and more may follow; any other count means a
		// short page, which stops load-more.
		assertEquals(shown == 40 ? "查看更多" : "已全部加载",
				((android.widget.TextView) footer.findViewById(R.id.xlistview_footer_hint_textview)).getText());
	}

	@Test
	public void aFilterStoredForAnotherUserIsNotReused() throws Exception {
		ActivityNearBy nearby = (ActivityNearBy) nearbyTab();
		// A stored filter whose uid differs from the logged-in user must be ignored, leaving the
		// dialog at no limit.
		new PrefsHelper(nearby).putString("SPJSONNEARBYSTATICSRCEEN", "{\"uid\":\"someone else\",\"sex\":0}");
		AppHost.clickTitleButton(nearby, 0);
		Dialog filter = ShadowDialog.getLatestDialog();
		assertTrue(((android.widget.RadioButton) filter.findViewById(R.id.sex_no_limit)).isChecked());
		// The same filter stored under the current user's uid is restored, so the female option
		// comes back checked.
		new PrefsHelper(nearby).putString("SPJSONNEARBYSTATICSRCEEN",
				"{\"uid\":\"" + new UserPrefs(nearby).getUid() + "\",\"sex\":0}");
		AppHost.clickTitleButton(nearby, 0);
		filter = ShadowDialog.getLatestDialog();
		assertTrue(((android.widget.RadioButton) filter.findViewById(R.id.female)).isChecked());
	}
}
