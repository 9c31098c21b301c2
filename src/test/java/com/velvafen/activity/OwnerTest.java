/*
 * Covers shop owners and their customers in a simulated Android runtime: reservations seen from
 * both sides, QR-code confirmation, and editing the shop's info, album and services. Each test
 * builds its data straight through Backend calls, then walks the app's screens with AppHost and
 * checks both the views and the backend's stored state. The helpers chain: ownerHome registers an
 * owner, applies for a shop, adds services, logs in through the real login screen and puts uid and
 * buId in the caller's map; order books the shop's first service; shopInfo opens the shop info
 * from the me tab; received and scan continue from there.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.QRUtil;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.adapter.FragmentStateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

/** Reservations on both sides, and the owner's tools for the shop. */
@RunWith(RobolectricTestRunner.class)
public class OwnerTest {

	/**
	 * Arguments come as alternating keys and values, built the same way as in ShopTest.
	 */
	static Map<String, Object> params(Object... kv) {
		return ShopTest.params(kv);
	}

	/** An owner whose shop has the given services; logs in through the app and returns home. */
	static ActivityHome ownerHome(Map<String, Object> out, String... services) throws Exception {
		String phone = RegisterTest.newPhone();
		String uid = Backend.register(phone, "owner77").getString("id");
		// This fixed name, phone and address are what ownerEditsTheShopInfoAndHeadPhoto later
		// expects on the info screen.
		String buId = Backend.call("applyBusinesses.shtml", params("uid", uid, "businessName", "Garage",
				"businessTel", "010-5550100", "businessAddress", "Ring Road 9", "lat", 39.9, "lng", 116.4))
				.getJSONObject("result").getString("id");
		// Each service is priced 80; with no names given the shop has no services.
		for (String service : services)
			Backend.call("addBusinessService.shtml", params("uid", uid, "buId", buId, "serviceName", service,
					"serviceDesc", "", "price", 80));
		// The ids go into out because the method returns only the home screen; later calls in each
		// test read them back from this map.
		out.put("uid", uid);
		out.put("buId", buId);
		// The cast fails if login opens anything other than ActivityHome; a refused login returns
		// null, which casts to null.
		return (ActivityHome) LoginTest.logIn(phone, "owner77");
	}

	/**
	 * Reads the shop's services from the backend on each call, so tests can compare server state
	 * after UI actions.
	 */
	static JSONArray services(Object buId) throws Exception {
		return Backend.call("getBusinessServiceList.shtml", params("buId", buId)).getJSONArray("result");
	}

	/** A reservation of the shop's first service by a new customer; returns its id. */
	static String order(Object buId, Object customer, int minutes) throws Exception {
		// Always books the first service listed for the shop; minutes goes in the time field, and
		// this mobile number is what the owner's row later shows.
		return Backend.call("OrderBusinessService.shtml", params("uid", customer, "serviceId",
				services(buId).getJSONObject(0).getString("id"), "time", minutes, "userMobile", "13900003333"))
				.getJSONObject("result").getString("id");
	}

	static ActivityBusinessInfo shopInfo(ActivityHome home) throws Exception {
		// The wait ends once the name field has text, since the shop info is filled in after the
		// screen opens.
		Activity me = BusinessApplyTest.meTab(home);
		me.findViewById(R.id.business_layout).performClick();
		final ActivityBusinessInfo info = (ActivityBusinessInfo) AppHost.next(me);
		AppHost.runUntil(() -> ((TextView) info.findViewById(R.id.business_text_name)).length() > 0);
		return info;
	}

	static ListView tabList(ViewPager pager, int tab, int id) {
		// The list is looked up inside the fragment's view, so the page must already have been
		// created and given a view.
		Fragment page = ((FragmentStateAdapter) pager.getAdapter()).getItem(tab);
		return (ListView) page.getView().findViewById(id);
	}

	static String decode(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// getPixels fills the array row by row with stride w, so it needs exactly w*h entries; a
		// 300 by 300 bitmap takes 90000 ints.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// The code is the whole bitmap; zxing's finder alone misses some flawless codes.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(w, h, pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE))
				.getText();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void customerSeesPendingReservationsCountingDownWithAQrCodeAndFinishedOnes() throws Exception {
		Map<String, Object> owner = new java.util.HashMap<String, Object>();
		ownerHome(owner, "Oil change");
		ActivityHome home = HomeActionsTest.loggedInHome();
		String me = new com.velvafen.util.prefs.UserPrefs(home).getUserId();
		// The customer books the same shop twice, for 60 and 30 minutes; the owner handles the
		// 30-minute one, so the pending tab holds one row and the finished tab the other.
		String pending = order(owner.get("buId"), me, 60);
		String done = order(owner.get("buId"), me, 30);
		Backend.call("handleBusinessService.shtml", params("uid", owner.get("uid"), "oid", done));

		Activity tab = BusinessApplyTest.meTab(home);
		tab.findViewById(R.id.reserve_text).performClick();
		Activity reserves = AppHost.next(tab);
		final ViewPager pager = (ViewPager) reserves.findViewById(R.id.viewpager);
		// Both lists load after the screen opens, so the wait covers tab 0 (pending) and tab 1
		// (finished) together.
		AppHost.runUntil(() -> ShopTest.rows(tabList(pager, 0, R.id.listViewReserves)) == 1
				&& ShopTest.rows(tabList(pager, 1, R.id.listViewReserves)) == 1);
		ListView waiting = tabList(pager, 0, R.id.listViewReserves);
		View row = ShopTest.items(waiting).getView(0, null, waiting);
		assertEquals("Garage", ((TextView) row.findViewById(R.id.item_reserved_businessNameTextView)).getText());
		// The hour label is a worded duration from the order's minutes: 60 here, 30 for the
		// finished row below.
		assertEquals("一小时", ((TextView) row.findViewById(R.id.item_reserved_serviceHourTextView)).getText());
		assertEquals("Oil change", ((TextView) row.findViewById(R.id.item_reserved_serviceNameTextView)).getText());
		TextView countdown = (TextView) row.findViewById(R.id.item_reserved_countdownTextView);
		String first = countdown.getText().toString();
		// Time may pass between booking and drawing the row, so the countdown is either exactly
		// 01:00:00 or anywhere from 00:59:00 to 00:59:59.
		assertTrue(first, first.matches("00:59:[0-5]\\d|01:00:00"));
		// After two more seconds the text must differ, showing the countdown is refreshed and not
		// drawn once.
		AppHost.run(2000);
		assertNotEquals(first, countdown.getText().toString());

		// A long click on a pending row is handled and shows the QR layout; the code must decode
		// to the pending order's id, and clicking the layout hides it again.
		assertTrue(row.performLongClick());
		View qr = row.findViewById(R.id.layoutQR);
		assertEquals(View.VISIBLE, qr.getVisibility());
		Bitmap code = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.qrImageView)).getDrawable()).getBitmap();
		assertEquals(pending, decode(code));
		qr.performClick();
		assertEquals(View.GONE, qr.getVisibility());

		reserves.findViewById(R.id.title_right_ev).performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView finished = tabList(pager, 1, R.id.listViewReserves);
		View old = ShopTest.items(finished).getView(0, null, finished);
		new android.widget.FrameLayout(reserves).addView(old);
		assertEquals("半小时", ((TextView) old.findViewById(R.id.item_reserved_serviceHourTextView)).getText());
		// On a finished row the status layout is hidden and a long click is not handled, so no QR
		// code is offered for a handled order.
		assertEquals(View.GONE, old.findViewById(R.id.item_reserved_layoutStatus).getVisibility());
		assertFalse(old.performLongClick());
	}

	/** The owner's received reservations, from the shop info's title button. */
	static ViewPager received(ActivityBusinessInfo info) throws Exception {
		// Title button 0 of the shop info opens the owner's own reservation list, whose pager has
		// a different id from the customer's.
		AppHost.clickTitleButton(info, 0);
		Activity reserves = AppHost.next(info);
		assertTrue(reserves instanceof ActivityReserves4B);
		return (ViewPager) reserves.findViewById(R.id.viewpager_4b);
	}

	static File qrPicture(String text) throws Exception {
		// The code image is written to a temporary PNG because the scanner is pointed at a file
		// path.
		File file = File.createTempFile("qrcode", ".png");
		FileOutputStream out = new FileOutputStream(file);
		QRUtil.createQR(text, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Taps the scanner button, lets the scanner read the picture and hands its result back. */
	static void scan(final Activity reserves, File picture) throws Exception {
		// The scanner is given its picture through a system property; the finally block clears it
		// so a later scan or test cannot read a stale path.
		System.setProperty("velvafen.scan_image", picture.getPath());
		try {
			reserves.findViewById(R.id.title_right_img).performClick();
			final Activity scanner = AppHost.next(reserves);
			assertTrue(scanner instanceof ActivityScanner);
			// Only once the scanner is finishing is its result handed back to the reservations
			// screen.
			AppHost.runUntil(() -> scanner.isFinishing());
			BusinessApplyTest.returnResult(reserves, scanner);
		} finally {
			System.clearProperty("velvafen.scan_image");
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ownerConfirmsAReservationByScanningTheCustomersQrCode() throws Exception {
		Map<String, Object> owner = new java.util.HashMap<String, Object>();
		ActivityHome home = ownerHome(owner, "Tyres");
		String customer = Backend.register(RegisterTest.newPhone(), "cust77").getString("id");
		// A 180-minute booking counts down from 03:00:00, so the check below accepts an hour of 02
		// or 03.
		String oid = order(owner.get("buId"), customer, 180);
		final ViewPager pager = received(shopInfo(home));
		// The reservations activity comes from the pager's context, since received returns only
		// the pager.
		Activity reserves = (Activity) pager.getContext();
		AppHost.runUntil(() -> ShopTest.rows(tabList(pager, 0, R.id.listViewReserves)) == 1);
		ListView waiting = tabList(pager, 0, R.id.listViewReserves);
		View row = ShopTest.items(waiting).getView(0, null, waiting);
		assertEquals("Bo", ((TextView) row.findViewById(R.id.item_reserved_sim_nickname)).getText());
		assertEquals("13900003333", ((TextView) row.findViewById(R.id.item_reserved_sim_mobile)).getText());
		assertEquals("Tyres", ((TextView) row.findViewById(R.id.item_reserved_sim_service_name)).getText());
		assertTrue(((TextView) row.findViewById(R.id.item_reserved_sim_countdown)).getText().toString()
				.matches("0[23]:[0-5]\\d:[0-5]\\d"));

		scan(reserves, qrPicture(oid));
		// After the first scan the order moves from pending (tab 0) to processed (tab 1); both
		// counts are awaited together.
		AppHost.runUntil(() -> ShopTest.rows(tabList(pager, 1, R.id.listViewReserves)) == 1
				&& ShopTest.rows(tabList(pager, 0, R.id.listViewReserves)) == 0);
		assertEquals("订单已处理", AppHost.lastToast());
		assertEquals(0, ShopTest.rows(tabList(pager, 0, R.id.listViewReserves)));
		ListView processed = tabList(pager, 1, R.id.listViewReserves);
		View done = ShopTest.items(processed).getView(0, null, processed);
		assertEquals(View.GONE, done.findViewById(R.id.item_reserved_countingLayout).getVisibility());

		// Scanning the same order again and scanning text that is not an order id are each refused
		// with their own toast.
		scan(reserves, qrPicture(oid));
		AppHost.runUntil(() -> "该订单已处理".equals(AppHost.lastToast()));
		assertEquals("该订单已处理", AppHost.lastToast());
		scan(reserves, qrPicture("not-an-order"));
		AppHost.runUntil(() -> "订单不存在".equals(AppHost.lastToast()));
		assertEquals("订单不存在", AppHost.lastToast());
	}

	@Test
	public void ownerEditsTheShopInfoAndHeadPhoto() throws Exception {
		Map<String, Object> owner = new java.util.HashMap<String, Object>();
		final ActivityBusinessInfo info = shopInfo(ownerHome(owner, "Wash", "Wax"));
		assertEquals("Garage", ((TextView) info.findViewById(R.id.business_text_name)).getText());
		assertEquals("010-5550100", ((TextView) info.findViewById(R.id.business_text_tel)).getText());
		assertEquals("Ring Road 9", ((TextView) info.findViewById(R.id.business_text_address)).getText());
		// Both services are priced 80, shown as ¥80.0.
		assertEquals("¥80.0", ((TextView) info.findViewById(R.id.business_text_price)).getText());

		// The name row opens an input dialog prefilled with the current name; confirming updates
		// the field after the wait below.
		info.findViewById(R.id.business_layout_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Garage", ((EditText) dialog.findViewById(R.id.input_edit_text)).getText().toString());
		((EditText) dialog.findViewById(R.id.input_edit_text)).setText("Garage Two");
		dialog.findViewById(R.id.input_positive_button).performClick();
		AppHost.runUntil(() -> "Garage Two".equals(((TextView) info.findViewById(R.id.business_text_name))
				.getText().toString()));
		assertEquals("修改成功", AppHost.lastToast());

		// headPhoto is read before and after, since a new photo shows only as a different stored
		// value.
		String before = Backend.call("getDetailedBusinessInfoForMaintenance.shtml", params("uid", owner.get("uid")))
				.getJSONObject("result").getString("headPhoto");
		info.findViewById(R.id.business_image_photo).performClick();
		assertTrue(AppHost.next(info) instanceof ActivitySelPhoto);
		// The picker's result is supplied by calling its static cropCallback directly with a
		// prepared picture.
		ActivitySelPhoto.cropCallback.onTextLoaded(BusinessApplyTest.picture("head"));
		AppHost.runUntil(() -> "头像修改成功".equals(AppHost.lastToast()));
		JSONObject shop = Backend.call("getDetailedBusinessInfoForMaintenance.shtml", params("uid", owner.get("uid")))
				.getJSONObject("result");
		assertNotEquals(before, shop.getString("headPhoto"));
		// The earlier name change must still be stored after the photo update.
		assertEquals("Garage Two", shop.getString("businessName"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ownerAddsDescribesAndDeletesAlbumPhotos() throws Exception {
		Map<String, Object> owner = new java.util.HashMap<String, Object>();
		// No services are needed; the album starts with one photo added through ShopTest.
		ActivityHome home = ownerHome(owner);
		ShopTest.addPhotos(owner.get("uid"), 1);
		ActivityBusinessInfo info = shopInfo(home);
		assertEquals("1", ((TextView) info.findViewById(R.id.business_text_count)).getText());
		info.findViewById(R.id.business_layout_photo).performClick();
		final Activity album = AppHost.next(info);
		final ListView list = (ListView) album.findViewById(R.id.business_list_photo);
		AppHost.runUntil(() -> list.getAdapter().getCount() == 1);

		// Title button 0 is clicked before the footer is used and again later to save, which
		// brings the save toast.
		AppHost.clickTitleButton(album, 0);
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		list.performItemClick(footer, list.getCount() - 1, 0);
		assertTrue(AppHost.next(album) instanceof ActivitySelPhoto);
		ActivitySelPhoto.cropCallback.onTextLoaded(BusinessApplyTest.picture("shop"));
		// The new photo is in the list before saving: two entries not counting the footer.
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		View added = list.getAdapter().getView(1, null, list);
		((EditText) added.findViewById(R.id.business_edit_photo_description_edittext)).setText("Front door");
		AppHost.clickTitleButton(album, 0);
		AppHost.runUntil(() -> "保存成功".equals(AppHost.lastToast()));
		JSONArray photos = Backend.call("getBusinessAlbumList.shtml", params("buId", owner.get("buId")))
				.getJSONArray("result");
		assertEquals(2, photos.size());
		// The new photo is stored second, after the existing one, with the typed description.
		assertEquals("Front door", photos.getJSONObject(1).getString("description"));

		View first = list.getAdapter().getView(0, null, list);
		// Deleting the first photo leaves only the described one, now at index 0 on the server.
		first.findViewById(R.id.business_edit_photo_delete).performClick();
		AppHost.runUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", AppHost.lastToast());
		photos = Backend.call("getBusinessAlbumList.shtml", params("buId", owner.get("buId"))).getJSONArray("result");
		assertEquals(1, photos.size());
		assertEquals("Front door", photos.getJSONObject(0).getString("description"));
	}

	@Test
	public void ownerMarksDeletesAndAddsServices() throws Exception {
		final Map<String, Object> owner = new java.util.HashMap<String, Object>();
		ActivityBusinessInfo info = shopInfo(ownerHome(owner, "Wash", "Wax"));
		info.findViewById(R.id.business_layout_supportservice).performClick();
		final Activity manage = AppHost.next(info);
		final ListView list = (ListView) manage.findViewById(R.id.manage_service_list);
		// The list is ready when its adapter is set and its one add footer attached; the count
		// minus that footer gives the two services.
		AppHost.runUntil(() -> list.getAdapter() != null && list.getFooterViewsCount() == 1);
		assertEquals(2, list.getCount() - 1);
		View wash = list.getAdapter().getView(0, null, list);
		assertEquals("Wash", ((TextView) wash.findViewById(R.id.manage_service_content)).getText());
		// On this service the edit button sets specialServicesFlg to 1 on the server; the test
		// waits for both the toast and the stored flag, then runs 500 ms more before checking that
		// the button shows the more-detail label.
		wash.findViewById(R.id.manage_service_edit_button).performClick();
		AppHost.runUntil(() -> "修改成功".equals(AppHost.lastToast()));
		AppHost.runUntil(() -> services(owner.get("buId")).getJSONObject(0).getIntValue("specialServicesFlg") == 1);
		AppHost.run(500);
		assertEquals(manage.getString(R.string.miscellaneous_more_detail), ((TextView) list.getAdapter()
				.getView(0, null, list).findViewById(R.id.manage_service_edit_button)).getText());

		// Deleting the second service leaves one row and one service on the server.
		list.getAdapter().getView(1, null, list).findViewById(R.id.manage_service_delete_button).performClick();
		AppHost.runUntil(() -> list.getCount() - list.getFooterViewsCount() == 1);
		assertEquals("删除成功", AppHost.lastToast());
		assertEquals(1, services(owner.get("buId")).size());

		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		list.performItemClick(footer, list.getCount() - 1, 0);
		final Activity add = AppHost.next(manage);
		assertTrue(add instanceof ActivityNewService);
		// Saving with nothing typed is refused with the select-title prompt; a price of only a dot
		// is refused and keeps the screen open; 120 is accepted and closes it.
		AppHost.clickTitleButton(add, 0);
		assertEquals(add.getString(R.string.alert_service_select_title), AppHost.lastToast());
		RegisterTest.type(add, R.id.titleInput, "Polish");
		RegisterTest.type(add, R.id.priceInput, ".");
		AppHost.clickTitleButton(add, 0);
		assertEquals("请输入正确的价格", AppHost.lastToast());
		assertFalse(add.isFinishing());
		RegisterTest.type(add, R.id.priceInput, "120");
		AppHost.clickTitleButton(add, 0);
		AppHost.runUntil(() -> add.isFinishing());
		assertEquals("添加成功", AppHost.lastToast());
		AppHost.runUntil(() -> list.getCount() - list.getFooterViewsCount() == 2);
		assertEquals("Polish", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.manage_service_content)).getText());
		// The added service is second on the server, priced 120.
		assertEquals(120.0, services(owner.get("buId")).getJSONObject(1).getDoubleValue("price"), 0.01);
	}

	@Test
	public void carEvaluationFromTheHubLabelsEachRatingAndPublishes() throws Exception {
		ActivityHome home = HomeActionsTest.loggedInHome();
		// Tab 3 holds the service hub, and the evaluation entry is found by its visible text, not
		// an id.
		home.getTabHost().setCurrentTab(3);
		ActivityService hub = (ActivityService) home.getLocalActivityManager().getCurrentActivity();
		java.util.ArrayList<View> entry = new java.util.ArrayList<View>();
		hub.getWindow().getDecorView().findViewsWithText(entry, "车辆评估", View.FIND_VIEWS_WITH_TEXT);
		entry.get(0).performClick();
		Activity form = AppHost.next(hub);
		assertTrue(form instanceof ActivityEvaluation);
		((RatingBar) form.findViewById(R.id.ratingBar_1)).setRating(4);
		((RatingBar) form.findViewById(R.id.ratingBar_2)).setRating(1);
		((RatingBar) form.findViewById(R.id.ratingBar_3)).setRating(3);
		((RatingBar) form.findViewById(R.id.ratingBar_4)).setRating(5);
		// Each bar sets its own label: the overall score shows the number 4, while the other three
		// show a worded level for ratings 1, 3 and 5.
		assertEquals("4", ((TextView) form.findViewById(R.id.tv_overall_satisfaction_score)).getText());
		assertEquals("很不满意", ((TextView) form.findViewById(R.id.tv_count_number)).getText());
		assertEquals("一般", ((TextView) form.findViewById(R.id.tv_level)).getText());
		assertEquals("非常满意", ((TextView) form.findViewById(R.id.tv_other)).getText());
		// Publishing is title button 0 and closes the form.
		AppHost.clickTitleButton(form, 0);
		assertTrue(form.isFinishing());
	}
}
