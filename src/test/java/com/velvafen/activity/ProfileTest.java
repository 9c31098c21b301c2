/*
 * Robolectric tests for the Me tab, the own profile and its editor, and other users' profiles.
 * Most tests start from loggedInHome, which registers a fresh phone with a head photo and logs in,
 * then walk from the Me tab to the own profile to the editor with AppHost.next. Each edit is
 * checked in three places: the screen, UserPrefs and the server's getDetailedUserInfo reply.
 * Robolectric does not carry a finished screen's result back by itself, so returnResult hands it
 * to the starting screen before that screen's reload is checked. The leave-message test sets
 * location system properties, and the @After method clears them.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.util.FileUtils;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** Posts jsonRst with a small PNG as the multipart file {@code field}, the way the app uploads. */
	static void postFile(String path, String json, String field) throws Exception {
		// The boundary is b plus System.nanoTime, so it differs on each call.
		String b = "b" + System.nanoTime();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8080/ddserver/" + path)
				.openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		// The file content is a blank 40 by 40 ARGB bitmap saved as PNG at quality 100. Its pixels
		// are never checked.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		OutputStream out = conn.getOutputStream();
		// json is pasted in as raw text inside {"jsonRst": ...}, so callers must pass a complete
		// JSON object.
		out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"jsonRst\"\r\n\r\n{\"jsonRst\":" + json
				+ "}\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"h.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
		out.write(png.toByteArray());
		out.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		out.close();
		// Only the HTTP status is checked; the reply body is not read.
		assertEquals(200, conn.getResponseCode());
	}

	/** Registers a user with a head photo, as registering through the app does. */
	static JSONObject registerWithPhoto(String phone, String password) throws Exception {
		JSONObject user = Backend.register(phone, password);
		// The head photo is posted right after registration, under the new user's id.
		postFile("updateHeadPhoto.shtml", "{\"uid\":\"" + user.getString("id") + "\"}", "headPhoto");
		return user;
	}

	static ActivityHome loggedInHome() throws Exception {
		String phone = RegisterTest.newPhone();
		registerWithPhoto(phone, "secret77");
		return (ActivityHome) LoginTest.logIn(phone, "secret77");
	}

	static ActivityPersonal meTab(ActivityHome home) {
		// The cast on the next line requires the tab at index 4 to host ActivityPersonal. Tab 2
		// and tab 3 are used later for contacts and the service hub.
		home.getTabHost().setCurrentTab(4);
		return (ActivityPersonal) home.getLocalActivityManager().getCurrentActivity();
	}

	/** The own profile, opened from the Me tab's head row, once its detail reply is shown. */
	static ActivityUserInfo ownProfile(ActivityPersonal me) throws Exception {
		// The head row opens the own profile. The wait until user is set ensures the profile's
		// data has arrived before anything is read.
		me.findViewById(R.id.avatar_layout).performClick();
		final ActivityUserInfo info = (ActivityUserInfo) AppHost.next(me);
		AppHost.runUntil(() -> info.user != null);
		return info;
	}

	static ActivityEditProfile editor() throws Exception {
		ActivityUserInfo info = ownProfile(meTab(loggedInHome()));
		// Title button 0 on the own profile opens the editor. The tests click it the same way when
		// they step through by hand.
		AppHost.clickTitleButton(info, 0);
		return (ActivityEditProfile) AppHost.next(info);
	}

	/** Picks the photo {@code color} through ActivitySelPhoto and its crop screen. */
	static void pickAndCrop(Activity from, int color) throws Exception {
		// The file name comes from the color's int value. For example, 0xFF3366CC is negative as
		// an int, which gives p-13408564.png.
		File photo = new File(FileUtils.cameraDir, "p" + color + ".png");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		// The whole 60 by 60 image is one color, so any pixel sampled later should show that
		// color.
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The caller must already have clicked the control that opens ActivitySelPhoto, because
		// this takes the next started screen.
		final ActivitySelPhoto pick = (ActivitySelPhoto) AppHost.next(from);
		final GridView grid = (GridView) pick.findViewById(R.id.grid_photos);
		// The adapter may still be null before the photo list loads, so it is checked before its
		// count. Position 1 is clicked, so at least two entries are needed.
		AppHost.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		grid.performItemClick(null, 1, 1);
		((ActivityCorpImage) AppHost.next(pick)).findViewById(R.id.send_email).performClick();
	}

	/** Types into the open InputDialog and confirms it. */
	static void typeInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input_edit_text)).setText(text);
		dialog.findViewById(R.id.input_positive_button).performClick();
	}

	static JSONObject serverUser(String uid) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		// The user comes back as a JSON string inside result, so it is parsed a second time.
		return JSONObject.parseObject(Backend.call("getDetailedUserInfo.shtml", p).getString("result"));
	}

	/** Delivers the result that {@code done} set to the screen that started it. */
	static void returnResult(Activity from, Activity done) {
		// The finished screen's own intent stands in as the request intent. Its result code and
		// data go to the starting screen through receiveResult.
		shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
				shadowOf(done).getResultIntent());
	}

	@Test
	public void meTabShowsNameAccountBusinessAndTheAboutMeBadge() throws Exception {
		ActivityHome home = loggedInHome();
		ActivityPersonal me = meTab(home);
		UserPrefs prefs = new UserPrefs(me);
		List<String> texts = AppHost.texts(me);
		assertTrue(texts.contains("Bo"));
		// The account label is a fixed prefix followed by the account stored in prefs.
		assertTrue(texts.contains("搭搭号：" + prefs.getAccount()));
		assertTrue(texts.contains("申请成为商家"));
		// The badge starts hidden, and a message from another user below should make it show.
		assertEquals(View.GONE, me.findViewById(R.id.me_aboutus_badgeimage).getVisibility());

		JSONObject other = Backend.register(RegisterTest.newPhone(), "other77");
		com.velvafen.ChatPeer.send(other, "other77", prefs.getAccount(), 1, 7, "{\"dynamicId\":\"d1\",\"msg\":\"@you\"}");
		final View badge = me.findViewById(R.id.me_aboutus_badgeimage);
		AppHost.runUntil(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, badge.getVisibility());

		// Each entry opens its screen.
		int[] entries = { R.id.business_layout, R.id.reserve_text, R.id.goloud_text, R.id.settings_text,
				R.id.help_text, R.id.aboutus_text };
		Class<?>[] screens = { ActivityBusinessBaseData.class, ActivityReserves.class, ActivityDadaAuth.class,
				ActivitySettings.class, ActivityHelp.class, ActivityAbout.class };
		for (int i = 0; i < entries.length; i++) {
			me.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void ownProfileShowsTheStoredUserAndOpensTheEditor() throws Exception {
		ActivityPersonal me = meTab(loggedInHome());
		ActivityUserInfo info = ownProfile(me);
		assertTrue(AppHost.texts(info).contains("Bo"));
		assertTrue(AppHost.texts(info).contains(new UserPrefs(me).getAccount()));
		AppHost.clickTitleButton(info, 0);
		ActivityEditProfile edit = (ActivityEditProfile) AppHost.next(info);
		// The editor field with id editprofile_album shows the nickname, and editprofile_birthday
		// shows the registration birthday.
		assertEquals("Bo", ((TextView) edit.findViewById(R.id.editprofile_album)).getText().toString());
		assertEquals("1990-01-01", ((TextView) edit.findViewById(R.id.editprofile_birthday)).getText().toString());
	}

	@Test
	public void headPhotoIsPickedCroppedUploadedAndShownOnTheMeTab() throws Exception {
		ActivityPersonal me = meTab(loggedInHome());
		final UserPrefs prefs = new UserPrefs(me);
		// The URL is saved before the change, so the wait below can notice when prefs takes the
		// uploaded one.
		final String before = prefs.getHeadPhoto();
		final ActivityUserInfo info = ownProfile(me);
		info.findViewById(R.id.iv_userinfo_avatar).performClick();
		pickAndCrop(info, 0xFF3366CC);
		AppHost.runUntil(() -> !prefs.getHeadPhoto().equals(before));
		String url = prefs.getHeadPhoto();
		assertTrue(url.contains("/upload/"));
		// The server's headPhoto_small must be the same URL that prefs now holds.
		assertEquals(url, serverUser(prefs.getUserId()).getString("headPhoto_small"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_userinfo_avatar)).getDrawable())
				.getBitmap();
		// The profile shows the cropped bitmap itself, so the exact color is expected at (5,5).
		assertEquals(0xFF3366CC, shown.getPixel(5, 5));
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		// Back on the Me tab the new photo is loaded from the server.
		returnResult(me, info);
		final ImageView avatar = (ImageView) me.findViewById(R.id.avatar_image);
		AppHost.runUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& Color.blue(((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5)) > 0xC0);
		int pixel = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5); // JPEG: near 0x3366CC
		// 0x3366CC has blue 0xCC, above 0xC0, and red 0x33, below 0x40. These ranges allow for
		// JPEG drift while still telling the color apart.
		assertTrue(Color.blue(pixel) > 0xC0 && Color.red(pixel) < 0x40 && Color.alpha(pixel) == 0xFF);
	}

	@Test
	public void nicknameAndTextFieldsAreSentAndKeptAndTheMeTabShowsTheName() throws Exception {
		ActivityPersonal me = meTab(loggedInHome());
		final ActivityUserInfo info = ownProfile(me);
		AppHost.clickTitleButton(info, 0);
		final ActivityEditProfile edit = (ActivityEditProfile) AppHost.next(info);
		final UserPrefs prefs = new UserPrefs(edit);
		edit.findViewById(R.id.editprofile_album).performClick();
		// The 17-character name is cut to its first 12, Carolina Mar, matching the 12 in the input
		// dialog's counter.
		typeInDialog("Carolina Marta Lu");
		AppHost.runUntil(() -> prefs.getNickName().startsWith("Carolina"));
		assertEquals("Carolina Mar", prefs.getNickName());
		assertEquals("Carolina Mar", ((TextView) edit.findViewById(R.id.editprofile_album)).getText().toString());
		edit.findViewById(R.id.editprofile_job).performClick();
		typeInDialog("driver");
		AppHost.runUntil(() -> "driver".equals(prefs.getJob()));
		edit.findViewById(R.id.editprofile_hometown).performClick();
		typeInDialog("west lake");
		AppHost.runUntil(() -> "west lake".equals(prefs.getHometown()));
		JSONObject u = serverUser(prefs.getUserId());
		assertEquals("Carolina Mar", u.getString("nickName"));
		assertEquals("driver", u.getString("occupation"));
		// The server keeps the hometown under hauntedPlaces and the job under occupation.
		assertEquals("west lake", u.getString("hauntedPlaces"));
		assertEquals("west lake", ((TextView) edit.findViewById(R.id.editprofile_hometown)).getText().toString());
		// Back on the profile, which reloads, and on the Me tab, which rereads the stored name.
		final TextView title = (TextView) info.findViewById(R.id.title_right_text);
		returnResult(info, edit);
		// Once the result is handed back, the profile reloads, and its title shows the new name.
		AppHost.runUntil(() -> "Carolina Mar".equals(title.getText().toString()));
		assertTrue(AppHost.texts(info).contains("driver"));
		returnResult(me, info);
		// The Me tab rereads the stored name after the result reaches it.
		assertEquals("Carolina Mar", ((TextView) me.findViewById(R.id.nickname_text)).getText().toString());
	}

	@Test
	public void emptyNicknameOrSchoolIsRefusedAndNothingIsSent() throws Exception {
		final ActivityEditProfile edit = editor();
		UserPrefs prefs = new UserPrefs(edit);
		edit.findViewById(R.id.editprofile_album).performClick();
		// The counter shows the current length over the limit: Bo has 2 characters.
		assertEquals("2/12", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input_count_text))
				.getText().toString());
		typeInDialog("");
		assertEquals("长度必须大于0", AppHost.lastToast());
		// The dialog closes even though the empty name is refused.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A second of clock gives any request that might have been sent time to finish, so the
		// unchanged name on the server means nothing was sent.
		AppHost.run(1000);
		assertEquals("Bo", prefs.getNickName());
		assertEquals("Bo", serverUser(prefs.getUserId()).getString("nickName"));

		edit.findViewById(R.id.editprofile_school).performClick();
		ActivityEditSchool school = (ActivityEditSchool) AppHost.next(edit);
		RegisterTest.type(school, R.id.school_Input, "无此学校");
		// A name outside the bundled list matches nothing.
		assertEquals(0, ((ListView) school.findViewById(R.id.school_list)).getAdapter().getCount());
		RegisterTest.type(school, R.id.school_Input, "");
		AppHost.clickTitleButton(school, 0);
		assertEquals("请输入学校名称", AppHost.lastToast());
		// With the input empty, the school screen refuses to finish and shows a toast instead.
		assertFalse(school.isFinishing());
	}

	@Test
	public void birthdayIsPickedSentAndShown() throws Exception {
		final ActivityEditProfile edit = editor();
		final UserPrefs prefs = new UserPrefs(edit);
		edit.findViewById(R.id.editprofile_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May and the label should read
		// 1992-05-17.
		picker.updateDate(1992, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final TextView label = (TextView) edit.findViewById(R.id.editprofile_birthday);
		AppHost.runUntil(() -> "1992-05-17".equals(label.getText().toString()));
		assertEquals("1992-05-17", label.getText().toString());
		// The server stores the birthday as epoch milliseconds in a string, and prefs keeps the
		// same string.
		String ms = serverUser(prefs.getUserId()).getString("birthday");
		assertEquals(ms, prefs.getBirthday());
		// Formatting those milliseconds in the default time zone must give back the picked day.
		assertEquals("1992-05-17", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(ms))));
	}

	@Test
	public void schoolIsSearchedInTheBundledListPickedAndSent() throws Exception {
		final ActivityEditProfile edit = editor();
		final UserPrefs prefs = new UserPrefs(edit);
		edit.findViewById(R.id.editprofile_school).performClick();
		ActivityEditSchool school = (ActivityEditSchool) AppHost.next(edit);
		RegisterTest.type(school, R.id.school_Input, "北京");
		ListView list = (ListView) school.findViewById(R.id.school_list);
		// The query matches two bundled schools, and position 1 is picked.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals("北京师范大学", ((EditText) school.findViewById(R.id.school_Input)).getText().toString());
		AppHost.clickTitleButton(school, 0);
		assertTrue(school.isFinishing());
		// The school screen's result only reaches the editor once it is handed over, and that
		// triggers the upload awaited next.
		returnResult(edit, school);
		AppHost.runUntil(() -> "北京师范大学".equals(prefs.getSchool()));
		assertEquals("北京师范大学", serverUser(prefs.getUserId()).getString("school"));
		assertEquals("北京师范大学", ((TextView) edit.findViewById(R.id.editprofile_school)).getText().toString());
	}

	@Test
	public void relationshipStatusIsChosenSentAndShown() throws Exception {
		final ActivityEditProfile edit = editor();
		final UserPrefs prefs = new UserPrefs(edit);
		edit.findViewById(R.id.editprofile_love_status).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, choice.findViewById(R.id.first_select).getVisibility());
		// The third option closes the dialog, and its value is 2 both in prefs and on the server.
		choice.findViewById(R.id.third_camera).performClick();
		assertFalse(choice.isShowing());
		final TextView label = (TextView) edit.findViewById(R.id.editprofile_love_status);
		AppHost.runUntil(() -> "恋爱中".equals(label.getText().toString()));
		assertEquals(2, prefs.getLoveStatus());
		assertEquals(2, serverUser(prefs.getUserId()).getIntValue("emotionStatus"));
	}

	@Test
	public void albumPhotoIsAddedViewedAndDeleted() throws Exception {
		ActivityUserInfo info = ownProfile(meTab(loggedInHome()));
		final View grid = info.findViewById(R.id.gv_userinfo_albums);
		// With no album photos, the profile's album grid is hidden.
		assertEquals(View.GONE, grid.getVisibility());
		AppHost.clickTitleButton(info, 0);
		final ActivityEditProfile edit = (ActivityEditProfile) AppHost.next(info);
		final UserPrefs prefs = new UserPrefs(edit);
		final ViewGroup album = (ViewGroup) edit.findViewById(R.id.editprofile_album_layout);
		// One tile before any photo. Tapping it goes through the picker and crop screens.
		assertEquals(1, album.getChildCount());
		album.getChildAt(0).findViewById(R.id.gridalbum_img).performClick();
		pickAndCrop(edit, 0xFF22AA44);
		AppHost.runUntil(() -> album.getChildCount() == 2);
		// The server's albumList holds the new photo, and the editor's result is RESULT_OK, so the
		// profile knows to reload.
		assertEquals(1, serverUser(prefs.getUserId()).getJSONArray("albumList").size());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// Back on the own profile, the reload shows the album grid.
		returnResult(info, edit);
		AppHost.runUntil(() -> grid.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, grid.getVisibility());

		album.getChildAt(0).findViewById(R.id.gridalbum_img).performClick();
		final ActivityShowImgs show = (ActivityShowImgs) AppHost.next(edit);
		// Delete is called directly with a null view, and then confirmed in the latest dialog.
		show.onClickDelImage(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		AppHost.runUntil(() -> show.isFinishing());
		// Prefs hold an empty JSON array once the only photo is gone.
		assertEquals("[]", prefs.getAlbums());
		returnResult(edit, show);
		// After the viewer's result is handed back, the editor shows its single starting tile
		// again.
		assertEquals(1, album.getChildCount());
		assertEquals(0, serverUser(prefs.getUserId()).getJSONArray("albumList").size());
	}

	@Test
	public void anotherUsersProfileShowsTheirDetailsPostsAndCharm() throws Exception {
		JSONObject other = registerWithPhoto(RegisterTest.newPhone(), "other77");
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", other.getString("id"));
		// baseInfoSql carries the changed fields as one JSON string.
		p.put("baseInfoSql", "{\"occupation\":\"pilot\",\"school\":\"复旦大学\",\"emotionStatus\":\"1\"}");
		Backend.call("updateUserInfo.shtml", p);
		p.remove("baseInfoSql");
		// The same map, now without baseInfoSql, publishes one post for this user.
		p.put("content", "first post");
		Backend.call("publishDynamic.shtml", p);
		// The car-authentication request gives the profile the car name A4 and its certified
		// badge.
		postFile("dadaAuthenticationApply.shtml", "{\"uid\":\"" + other.getString("id")
				+ "\",\"carBrandId\":\"1\",\"carName\":\"A4\"}", "drivingLicense");

		ActivityHome home = loggedInHome();
		home.getTabHost().setCurrentTab(2);
		Activity contacts = home.getLocalActivityManager().getCurrentActivity();
		contacts.findViewById(R.id.title_right_image1).performClick();
		final ActivityAddFriend add = (ActivityAddFriend) AppHost.next(contacts);
		RegisterTest.type(add, R.id.edittext_friend_input, other.getString("userName"));
		add.findViewById(R.id.button_add_friend).performClick();
		// The search result opens the profile asynchronously, so the started intent is awaited
		// before AppHost.next takes it.
		AppHost.runUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
		final ActivityUserInfo info = (ActivityUserInfo) AppHost.next(add);
		// dynamicCount above 0 means the user's posts have loaded, so the header shows the post
		// and its count.
		AppHost.runUntil(() -> info.dynamicCount > 0);
		List<String> texts = AppHost.texts(info);
		assertTrue(texts.contains("pilot"));
		assertTrue(texts.contains("复旦大学"));
		// emotionStatus 1 is shown with the expected status label.
		assertTrue(texts.contains("单身"));
		// Another user's profile shows no edit entry.
		assertFalse(texts.contains("编辑"));
		// The latest post and the post count sit in the fourth header.
		ListView list = (ListView) info.findViewById(R.id.lv_userinfo);
		View posts = list.getAdapter().getView(3, null, list);
		assertEquals("first post", ((TextView) posts.findViewById(R.id.tv_dynamic_content)).getText().toString());
		assertEquals("1", ((TextView) posts.findViewById(R.id.tv_userinfo_count)).getText().toString());

		assertEquals(View.GONE, info.findViewById(R.id.ll_contact_hobby).getVisibility());
		assertTrue(texts.contains("A4"));
		assertEquals(View.VISIBLE, info.findViewById(R.id.iv_car_certified).getVisibility());
		// Their head photo opens in the viewer as a one-photo album.
		info.findViewById(R.id.iv_userinfo_avatar).performClick();
		Intent viewer = shadowOf(info).getNextStartedActivity();
		assertEquals(ActivityShowImgs.class.getName(), viewer.getComponent().getClassName());
		// The viewer gets a JSON array holding one photo, whose photoPath is the user's head
		// photo.
		assertEquals(info.user.getHeadPhoto(), JSONObject.parseArray(viewer.getStringExtra("CLICKIMAGE"))
				.getJSONObject(0).getString("photoPath"));

		info.findViewById(R.id.ll_userinfo_charm).performClick();
		ActivityUserCP cp = (ActivityUserCP) AppHost.next(info);
		// The charm screen's total matches the loaded user's charm total.
		assertEquals(String.valueOf(info.user.getCharmMap().getTotal()),
				((TextView) cp.findViewById(R.id.usercp_total_text)).getText().toString());
		assertEquals("已完成", ((TextView) cp.findViewById(R.id.usercp_dynamic_text)).getText().toString());
		assertEquals("已完成", ((TextView) cp.findViewById(R.id.usercp_pushauth_text)).getText().toString());
		// No album photos yet, so the picture wall shows 0 of 8.
		assertEquals("0/8", ((TextView) cp.findViewById(R.id.usercp_picwall_text)).getText().toString());
	}

	/**
	 * The location properties are cleared after every test, so only the leave-message test sees
	 * the chosen place.
	 */
	@After
	public void leaveThePlace() {
		System.clearProperty("velvafen.lat");
		System.clearProperty("velvafen.lng");
	}

	@Test
	public void aLeaveMessageAuthorsProfileShowsTheirDetailsAndHeadPhotoTile() throws Exception {
		JSONObject other = registerWithPhoto(RegisterTest.newPhone(), "other77");
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", other.getString("id"));
		p.put("baseInfoSql", "{\"company\":\"acme\",\"emotionStatus\":\"4\"}");
		Backend.call("updateUserInfo.shtml", p);
		// A place of its own, so that the nearby list holds this leave message alone.
		LeaveMsgTest.note(other.getString("id"), "hi there", 21.5, 101.5);
		// The logged-in user is placed at the note's coordinates.
		System.setProperty("velvafen.lat", "21.5");
		System.setProperty("velvafen.lng", "101.5");

		ActivityHome home = loggedInHome();
		home.getTabHost().setCurrentTab(3);
		ActivityService hub = (ActivityService) home.getLocalActivityManager().getCurrentActivity();
		// The leave-message entry is opened by calling its handler directly with a null view.
		hub.onLeaveClick(null);
		final ActivityLeaveMsgHome notes = (ActivityLeaveMsgHome) AppHost.next(hub);
		AppHost.runUntil(() -> AppHost.texts(notes).contains("hi there"));
		((com.velvafen.fragment.FragmentLeaveMsg) notes.pagerAdapter.getItem(0)).onItemClick(0);
		Activity detail = AppHost.next(notes);
		// Three seconds of clock let the note's detail load before its head image is tapped.
		AppHost.run(3000);
		detail.findViewById(R.id.imageview_head).performClick();
		final ActivityPersonalInformation person = (ActivityPersonalInformation) AppHost.next(detail);
		// Fields are read only after user is set, once the person's data has arrived.
		AppHost.runUntil(() -> person.user != null);
		List<String> texts = AppHost.texts(person);
		assertTrue(texts.contains("Bo"));
		assertTrue(texts.contains(other.getString("userName")));
		assertTrue(texts.contains("acme"));
		// emotionStatus 4 is shown with the expected status label.
		assertTrue(texts.contains("同性"));
		// With no album photos the head photo is the one tile.
		assertEquals(1, ((ViewGroup) person.findViewById(R.id.album_layout)).getChildCount());
	}
}
