package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Full-screen pictures and the album's edit mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

	/** Posts jsonRst and one file part to the stub backend, as the app's multipart requests do. */
	static JSONObject upload(String path, JSONObject params, String field, File file) throws Exception {
		// A new boundary on each call, from System.nanoTime, makes it unlikely that the boundary
		// text also turns up inside the JPEG bytes written later.
		String b = "----part" + System.nanoTime();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8080/ddserver/" + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		// params is nested under a jsonRst key inside a part that is itself named jsonRst, giving
		// a part body like {"jsonRst":{"uid":...}}, the same shape ProfileTest.postFile writes.
		JSONObject wrapper = new JSONObject();
		wrapper.put("jsonRst", params);
		OutputStream out = conn.getOutputStream();
		// The headers of both parts go out in one write. The file part's headers end with a blank
		// line, so the raw image bytes can follow directly.
		out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"jsonRst\"\r\n\r\n" + wrapper.toJSONString()
				+ "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + file.getName()
				+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		out.write(Files.readAllBytes(file.toPath()));
		// The closing delimiter is the boundary with two trailing dashes; without it the body has
		// no end marker.
		out.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		out.close();
		// Reading the input stream completes the request. The whole reply body is parsed and
		// returned as one JSON object.
		return JSON.parseObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"));
	}

	@Test
	public void aPostsPictureOpensFullScreenAndATapClosesIt() throws Exception {
		JSONObject author = SocialTest.register(1, "1990-01-01", "Nia");
		JSONObject p = new JSONObject();
		p.put("uid", author.getString("id"));
		p.put("content", "with picture");
		// Each post in these tests sits at its own longitude step past SocialTest.LNG (0.09 here,
		// 0.01 to 0.1 in PostsTest), so posts made by different tests are kept apart.
		p.put("lat", SocialTest.LAT);
		p.put("lng", SocialTest.LNG + 0.09);
		// The picture goes in the file field named pic, so the post has an image and the detail
		// shows dynamicitem_img.
		upload("publishDynamic.shtml", p, "pic", SocialTest.cameraPhoto("post.jpg"));
		ActivityUserInfo info = PostsTest.profileOf(SocialTest.nearbyTab(), "with picture");
		ActivityDynamicDetail detail = PostsTest.openDetail(info, "with picture", R.id.list_item_movement);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamicitem_img).getVisibility());
		detail.findViewById(R.id.dynamicitem_img).performClick();
		Activity full = SocialTest.opened(detail);
		assertTrue(full instanceof ActivityShowImgs);
		// The viewer gets the image by URL from the stub server, not by a local path.
		assertTrue(full.getIntent().getStringExtra("picpath").startsWith("http://127.0.0.1:8080/"));
		// With a single post picture, the picture bar is hidden and the pager holds exactly one
		// page.
		assertEquals(View.GONE, full.findViewById(R.id.show_picbar).getVisibility());
		assertEquals(1, ((android.support.v4.view.ViewPager) full.findViewById(R.id.show_viewpager)).getAdapter().getCount());
		// A bare ACTION_UP at (1,1), with time and meta state 0, is enough for the viewer to
		// finish.
		full.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(full.isFinishing());
	}

	/** The album photo views of the profile editor. */
	static View albumPhoto(Activity edit, int index) {
		// index counts the album layout's tiles. The click is on each tile's gridalbum_img child,
		// not on the tile itself.
		ViewGroup album = (ViewGroup) edit.findViewById(R.id.editprofile_album_layout);
		return album.getChildAt(index).findViewById(R.id.gridalbum_img);
	}

	@Test
	public void albumEditModeAddsACroppedPhotoAndDeletesOne() throws Exception {
		String phone = RegisterTest.newPhone();
		JSONObject me = Backend.register(phone, "secret77");
		JSONObject p = new JSONObject();
		p.put("uid", me.getString("id"));
		p.put("filetype", "3");
		// One photo is put on the server before login, so the editor's album starts with one
		// photo. After the add below, the expected total is 2.
		upload("uploadFile.shtml", p, "uploadfile", SocialTest.cameraPhoto("album.jpg"));
		LoginTest.logIn(phone, "secret77");
		Activity edit = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivityEditProfile.class));
		// Tapping the first tile opens ActivityShowImgs in edit mode, which shows both the delete
		// and the add controls.
		albumPhoto(edit, 0).performClick();
		final ActivityShowImgs album = (ActivityShowImgs) SocialTest.opened(edit);
		assertEquals(View.VISIBLE, album.findViewById(R.id.show_delete_layout).getVisibility());
		assertEquals(View.VISIBLE, album.findViewById(R.id.show_addbtn).getVisibility());

		album.findViewById(R.id.show_addbtn).performClick();
		final Activity photos = SocialTest.opened(album);
		final android.widget.GridView grid = (android.widget.GridView) photos.findViewById(R.id.grid_photos);
		// Position 1 is clicked next, so the picker's adapter must first hold at least two
		// entries.
		AppHost.runUntil(() -> grid.getAdapter().getCount() > 1);
		grid.performItemClick(null, 1, 0);
		Activity crop = SocialTest.opened(photos);
		assertTrue(crop instanceof ActivityCorpImage);
		AppHost.clickTitleButton(crop, 0); // rotate
		crop.findViewById(R.id.send_email).performClick();
		// Sending from the crop screen finishes both the crop screen and the picker that started
		// it.
		assertTrue(crop.isFinishing() && photos.isFinishing());
		AppHost.runUntil(() -> album.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// 2 = the photo seeded before login plus the one just cropped.
		assertEquals(2, JSON.parseArray(new UserPrefs(album).getAlbum()).size());

		// Open the second photo and delete it.
		Intent again = new Intent(album.getIntent()).putExtra("CLICKIMAGE", new UserPrefs(album).getAlbum())
				.putExtra("CLICKIMAGENUM", 1);
		// The new viewer reuses the album screen's intent but takes the stored album JSON and
		// index 1, so it opens on the added photo.
		final ActivityShowImgs second = (ActivityShowImgs) AppHost.start(again);
		second.findViewById(R.id.show_delbtn).performClick();
		// Delete waits for the latest dialog's confirm button. The wait on the next line covers
		// the request that follows.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		AppHost.runUntil(() -> "删除成功".equals(AppHost.lastToast()));
		// The result code is set before finishing, so it is already RESULT_OK once the screen is
		// finished by hand.
		second.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
		assertEquals(1, JSON.parseArray(new UserPrefs(second).getAlbum()).size());
		JSONObject q = new JSONObject();
		q.put("uid", me.getString("id"));
		q.put("touid", me.getString("id"));
		// The server's albumList also drops to one, so the delete was sent and not only applied
		// locally.
		assertEquals(1, JSON.parseObject(Backend.call("getDetailedUserInfo.shtml", q).getString("result"))
				.getJSONArray("albumList").size());
	}

	@Test
	public void shopPhotosShowTheirCaptionAndPlace() throws Exception {
		java.util.ArrayList<com.velvafen.model.BusinessPhoto> photos = new java.util.ArrayList<com.velvafen.model.BusinessPhoto>();
		for (String caption : new String[] { "front door", "workshop" }) {
			// Both photos share one path and differ only in description, so the caption shown is
			// what tells the pages apart.
			photos.add(JSON.parseObject("{\"photoPath\":\"http://127.0.0.1:8080/none.jpg\",\"description\":\""
					+ caption + "\"}", com.velvafen.model.BusinessPhoto.class));
		}
		// intentkey_int_initindex 1 makes the viewer open on the second photo, workshop.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShowImgIntro.class)
				.putExtra("intentkey_list_businessphoto", photos).putExtra("intentkey_int_initindex", 1);
		ActivityShowImgIntro intro = (ActivityShowImgIntro) AppHost.start(intent);
		assertEquals("workshop", PostsTest.text(intro, R.id.txt_description));
		// The index label is read before paging back. It must contain 2, then 1 after the move to
		// page 0, so the label is one-based.
		String second = PostsTest.text(intro, R.id.txt_index);
		((android.support.v4.view.ViewPager) intro.findViewById(R.id.viewPager)).setCurrentItem(0);
		assertEquals("front door", PostsTest.text(intro, R.id.txt_description));
		assertTrue(second, second.contains("2") && PostsTest.text(intro, R.id.txt_index).contains("1"));
		intro.onPhotoTapped(0);
		assertTrue(intro.isFinishing());
	}
}
