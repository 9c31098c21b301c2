/*
 * Drives the shop application end to end under Robolectric. A logged-in home's Me tab opens the
 * base-data screen, which opens the map picker and then the qualification screen. Results between
 * screens are handed back by hand through returnResult. The backend stub is then queried directly
 * to confirm what was stored. The other tests check the order in which empty fields are refused,
 * and that a user who has already applied gets the server's refusal while the screen stays open.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Applying as a shop: base data, the address picked on the map, qualification. */
@RunWith(RobolectricTestRunner.class)
public class BusinessApplyTest {

	/** The Me tab of a freshly logged-in user's home. */
	static Activity meTab(ActivityHome home) {
		// Index 4 is the Me tab. The tab's activity comes from RealTabHost's LocalActivityManager
		// shadow, which builds it the first time it is started, so getCurrentActivity returns that
		// instance.
		home.getTabHost().setCurrentTab(4);
		return home.getLocalActivityManager().getCurrentActivity();
	}

	/** Hands the result that {@code callee} finished with back to {@code caller}. */
	static void returnResult(Activity caller, Activity callee) {
		// The callee must already have finished. receiveResult matches the callee's start intent
		// to the request the caller made, then delivers the callee's result code and data to the
		// caller's onActivityResult.
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
	}

	/** A small picture file, as the photo picker hands it back. */
	static String picture(String name) throws Exception {
		File file = File.createTempFile(name, ".png");
		// The bitmap is 40 by 30 and filled with one colour, saved as a full-quality PNG. Only the
		// path is returned, which is the form cropCallback.onTextLoaded takes.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/**
	 * Sends a down, a move and an up at 0, 50 and 100 ms, starting at (100, 100) and shifted by dx
	 * and dy, so the view sees one drag. For example, dx -200 and dy 100 end at (-100, 200).
	 */
	static void drag(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}

	/**
	 * Builds a parameter map holding only the uid, the form the backend calls below take. Callers
	 * add further keys to it.
	 */
	static Map<String, Object> uid(String uid) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", uid);
		return p;
	}

	@Test
	public void userAppliesWithAnAddressPickedOnTheMapAndTheQualification() throws Exception {
		// A fresh user is registered and logged in, so the shop read back from the backend at the
		// end is the one this test created.
		ActivityHome home = HomeActionsTest.loggedInHome();
		String uid = new UserPrefs(home).getUserId();
		Activity me = meTab(home);
		me.findViewById(R.id.business_layout).performClick();
		ActivityBusinessBaseData base = (ActivityBusinessBaseData) AppHost.next(me);
		RegisterTest.type(base, R.id.edittext_business_name, "Fast Fix");
		RegisterTest.type(base, R.id.edittext_business_tel, "010-5550123");

		base.findViewById(R.id.image_get_address).performClick();
		ActivityPointLocation map = (ActivityPointLocation) AppHost.next(base);
		// The looper runs before and after the drag so the map screen can settle and then update
		// the address text for the new point.
		AppHost.run(300);
		drag(map.findViewById(R.id.mapview), -200, 100);
		AppHost.run(300);
		String address = ((TextView) map.findViewById(R.id.textview_address)).getText().toString();
		// Only the label prefix is checked, so the test does not need to know the exact
		// coordinates of the picked point.
		assertTrue(address, address.startsWith("纬度"));
		// Title button 0 confirms the pick and finishes the map screen; returnResult then passes
		// that result to the base-data screen, whose address field must show the same text.
		AppHost.clickTitleButton(map, 0);
		returnResult(base, map);
		assertEquals(address, ((TextView) base.findViewById(R.id.edittext_business_address)).getText().toString());

		AppHost.clickTitleButton(base, 0);
		ActivityAuthQualification auth = (ActivityAuthQualification) AppHost.next(base);
		RegisterTest.type(auth, R.id.edittext_name, "Li Lei");
		RegisterTest.type(auth, R.id.edittext_contact_tel, "13900001111");
		// Each of the three picture views opens ActivitySelPhoto. The test answers through the
		// static cropCallback with a file path, rather than working the pick screen.
		for (int id : new int[] { R.id.imageview_id_front, R.id.imagbview_id_back, R.id.imageview_license }) {
			auth.findViewById(id).performClick();
			assertTrue(AppHost.next(auth) instanceof ActivitySelPhoto);
			ActivitySelPhoto.cropCallback.onTextLoaded(picture("card"));
		}
		AppHost.clickTitleButton(auth, 0);
		// Submitting goes to the backend asynchronously, so the looper runs until the
		// qualification screen finishes, for at most 30 s of real time.
		AppHost.runUntil(() -> auth.isFinishing());
		assertEquals("申请成功", AppHost.lastToast());
		returnResult(base, auth);
		// Receiving the qualification result makes the base-data screen finish too.
		assertTrue(base.isFinishing());

		// The backend is queried directly: the stored name must be the typed one, and the stored
		// address must be the text the map screen showed.
		JSONObject shop = Backend.call("getDetailedBusinessInfoForMaintenance.shtml", uid(uid)).getJSONObject("result");
		assertEquals("Fast Fix", shop.getString("businessName"));
		assertEquals(address, shop.getString("businessAddress"));
		Map<String, Object> p = uid(uid);
		p.put("buId", shop.getString("id"));
		JSONObject detail = Backend.call("getDetailedBusinessInfo.shtml", p).getJSONObject("result");
		// The shop stands at the picked point, south-east of the device's position.
		String picked = String.format(java.util.Locale.US, "纬度%.5f, 经度%.5f", detail.getDouble("lat"),
				detail.getDouble("lng"));
		// The stored lat and lng are formatted like the map screen's text, with five decimals in
		// Locale.US. The result must reproduce that text exactly, so the address and the
		// coordinates come from the same point.
		assertEquals(address, picked);
		assertTrue(detail.getDouble("lng") > 116.404);
	}

	@Test
	public void eachStepRefusesAnEmptyFieldInOrder() throws Exception {
		ActivityHome home = HomeActionsTest.loggedInHome();
		Activity me = meTab(home);
		me.findViewById(R.id.business_layout).performClick();
		ActivityBusinessBaseData base = (ActivityBusinessBaseData) AppHost.next(me);
		// Each row fills one more field than the one before: first nothing, then the name, then
		// the name and the phone. Each click should therefore be refused at a later field, with
		// toasts[i] as its message.
		String[][] steps = { { "", "", "" }, { "A", "", "" }, { "A", "1", "" } };
		int[] toasts = { 2131427584, 2131427585, 2131427586 };
		for (int i = 0; i < steps.length; i++) {
			RegisterTest.type(base, R.id.edittext_business_name, steps[i][0]);
			RegisterTest.type(base, R.id.edittext_business_tel, steps[i][1]);
			RegisterTest.type(base, R.id.edittext_business_address, steps[i][2]);
			AppHost.clickTitleButton(base, 0);
			assertEquals(base.getString(toasts[i]), AppHost.lastToast());
			// getNextStartedActivity consumes the intent it returns, so a refusal must leave it
			// null in every round.
			assertNull(shadowOf(base).getNextStartedActivity());
		}
		RegisterTest.type(base, R.id.edittext_business_address, "Road 1");
		AppHost.clickTitleButton(base, 0);
		ActivityAuthQualification auth = (ActivityAuthQualification) AppHost.next(base);

		// There are five rounds on the qualification screen. Round 0 has nothing filled, round 1
		// follows the name and round 2 the phone, and rounds 3 and 4 follow the first and second
		// pictures. Each round expects its own toast, which fixes the order name, phone, pictures.
		int[] authToasts = { 2131427588, 2131427589, 2131427590, 2131427591, 2131427592 };
		int[] pictures = { R.id.imageview_id_front, R.id.imagbview_id_back, R.id.imageview_license };
		for (int i = 0; i < authToasts.length; i++) {
			if (i == 1)
				RegisterTest.type(auth, R.id.edittext_name, "Li");
			if (i == 2)
				RegisterTest.type(auth, R.id.edittext_contact_tel, "139");
			if (i >= 3) {
				// The pick screen started here is not followed; the callback alone supplies the
				// picture.
				auth.findViewById(pictures[i - 3]).performClick();
				ActivitySelPhoto.cropCallback.onTextLoaded(picture("card"));
			}
			AppHost.clickTitleButton(auth, 0);
			assertEquals(auth.getString(authToasts[i]), AppHost.lastToast());
		}
	}

	@Test
	public void aSecondApplicationIsRefusedByTheServerAndTheScreenStays() throws Exception {
		ActivityHome home = HomeActionsTest.loggedInHome();
		Map<String, Object> p = uid(new UserPrefs(home).getUserId());
		p.put("businessName", "First");
		// Applying once straight through the backend makes the app's later submission this user's
		// second application.
		Backend.call("applyBusinesses.shtml", p);
		Activity me = meTab(home);
		me.findViewById(R.id.business_layout).performClick();
		ActivityBusinessBaseData base = (ActivityBusinessBaseData) AppHost.next(me);
		RegisterTest.type(base, R.id.edittext_business_name, "Second");
		RegisterTest.type(base, R.id.edittext_business_tel, "1");
		RegisterTest.type(base, R.id.edittext_business_address, "Road 2");
		AppHost.clickTitleButton(base, 0);
		ActivityAuthQualification auth = (ActivityAuthQualification) AppHost.next(base);
		RegisterTest.type(auth, R.id.edittext_name, "Li");
		RegisterTest.type(auth, R.id.edittext_contact_tel, "139");
		for (int id : new int[] { R.id.imageview_id_front, R.id.imagbview_id_back, R.id.imageview_license }) {
			auth.findViewById(id).performClick();
			ActivitySelPhoto.cropCallback.onTextLoaded(picture("card"));
		}
		AppHost.clickTitleButton(auth, 0);
		// Waits until a toast starting with the refusal's first characters appears, so toasts
		// shown earlier in the flow do not end the wait.
		AppHost.runUntil(() -> AppHost.lastToast() != null && AppHost.lastToast().startsWith("您已经"));
		assertEquals("您已经申请过商家", AppHost.lastToast());
		// A refused submission leaves the qualification screen open.
		assertTrue(!auth.isFinishing());
	}
}
