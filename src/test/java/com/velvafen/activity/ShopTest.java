/*
 * Tests the customer side of the shops against the backend. Each test first places the device at
 * its own latitude through system properties, then builds owners, shops, services, reviews, and
 * photos with Backend calls and the multipart helper. It then walks the UI: nearby list, shop
 * page, options dialog, reservation screen, and collection list. Helpers such as openShop and
 * reserveScreen chain these screens, using AppHost.next for screen hand-offs and AppHost.runUntil
 * for server replies. Distances are set in kilometres north of the device, at 111.2 km per degree
 * of latitude.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.adapter.BusinessSimAdapter;
import com.velvafen.model.BusinessSim;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/** A customer's side of the shops: nearby list, shop page, reviews, collections, options, reserving. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** Each test stands somewhere else, so that the nearby list holds only its own shops. */
	static double lat, lng;
	/**
	 * Counts tests run in this JVM, so each placeTheDevice call picks a new spot.
	 */
	private static int places;

	@Before
	public void placeTheDevice() {
		// Latitudes run -70, -68, … up to 68 and then repeat after 70 tests. For example, the
		// fourth test (places 3) stands at -64, and nearby tests are 2 degrees (about 222 km)
		// apart.
		lat = -70 + 2 * (places++ % 70);
		lng = 100;
		// The device position is published as system properties and cleared again in
		// restoreThePlace after each test.
		System.setProperty("velvafen.lat", String.valueOf(lat));
		System.setProperty("velvafen.lng", String.valueOf(lng));
	}

	@After
	public void restoreThePlace() {
		System.clearProperty("velvafen.lat");
		System.clearProperty("velvafen.lng");
	}

	static Map<String, Object> params(Object... kv) {
		// Takes alternating keys and values. An odd argument count throws
		// ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
		// repeated key keeps its last value.
		Map<String, Object> p = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			p.put((String) kv[i], kv[i + 1]);
		return p;
	}

	/** A new owner with a shop {@code km} north of the device and its services; returns uid and buId. */
	static Map<String, Object> shop(String name, double km, String... services) throws Exception {
		// Each shop gets a newly registered owner. Its latitude is the device's plus km / 111.2,
		// so km 2 adds about 0.01799 degrees, and its longitude equals the device's, making it due
		// north.
		String uid = Backend.register(RegisterTest.newPhone(), "owner77").getString("id");
		String buId = Backend.call("applyBusinesses.shtml", params("uid", uid, "businessName", name,
				"businessTel", "010-5550199", "businessAddress", name + " Road", "lat", lat + km / 111.2, "lng", lng))
				.getJSONObject("result").getString("id");
		// Every service is priced 50 with an empty description. With no services, the shop has
		// none.
		for (String service : services)
			Backend.call("addBusinessService.shtml", params("uid", uid, "buId", buId, "serviceName", service,
					"serviceDesc", "", "price", 50));
		return params("uid", uid, "buId", buId);
	}

	/** Photos posted to the shop's album as the owner's batch upload posts them (multipart). */
	static void addPhotos(Object uid, int count) throws Exception {
		// A nanoTime-based boundary is unlikely to appear inside the PNG bytes.
		String boundary = "b" + System.nanoTime();
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://127.0.0.1:8080/ddserver/batchUploadBusinessAlbum.shtml").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		JSONArray list = new JSONArray();
		for (int i = 0; i < count; i++)
			list.add(params("uid", uid, "photoPath", "p" + i, "description", "photo " + i));
		OutputStream out = c.getOutputStream();
		// The first part is the "jsonRst" field holding {"jsonRst":[…]}. Entry i names "p" + i as
		// its photoPath, which matches the form-field name of file part i below.
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"jsonRst\"\r\n\r\n{\"jsonRst\":"
				+ list.toJSONString() + "}\r\n").getBytes("UTF-8"));
		// Every part carries the same picture file, read once.
		byte[] png = Files.readAllBytes(Paths.get(BusinessApplyTest.picture("album")));
		for (int i = 0; i < count; i++) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"p" + i + "\"; filename=\"p" + i
					+ ".png\"\r\n\r\n").getBytes("UTF-8"));
			out.write(png);
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary ends with "--", as multipart/form-data requires.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		// Reading the response makes HttpURLConnection actually send the request, and an error
		// status throws here as an IOException.
		c.getInputStream().close();
	}

	/** The collection list, opened from the Me tab's settings. */
	static Activity collections(ActivityHome home) throws Exception {
		Activity me = BusinessApplyTest.meTab(home);
		me.findViewById(R.id.settings_text).performClick();
		Activity settings = AppHost.next(me);
		settings.findViewById(R.id.layout_collectsetting).performClick();
		return AppHost.next(settings);
	}

	static int rows(ListView list) {
		// Counts data rows only, leaving out the list's header and footer views.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static ListAdapter items(ListView list) {
		// Works only while the list wraps its adapter in a HeaderViewListAdapter, which ListView
		// does once header or footer views are added.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Taps the list's footer, which loads the next page. */
	static void loadMore(ListView list) {
		// The last position is the footer, so its view is built and clicked directly.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
	}

	static void pick(Dialog dialog, int which) {
		((ListView) dialog.findViewById(R.id.list_view)).performItemClick(null, which, 0);
	}

	/** The nearby shops of the discover hub's car-service entry, once loaded. */
	static ListView nearbyShops(ActivityHome home) throws Exception {
		// Tab 3 is the discover hub. The list is created by the car-service entry, so the wait
		// first checks that it exists, then that it has rows.
		home.getTabHost().setCurrentTab(3);
		final ActivityService hub = (ActivityService) home.getLocalActivityManager().getCurrentActivity();
		hub.onCarServiceClick(null);
		AppHost.runUntil(() -> hub.findViewById(R.id.xlistview_business) != null
				&& rows((ListView) hub.findViewById(R.id.xlistview_business)) > 0);
		return (ListView) hub.findViewById(R.id.xlistview_business);
	}

	/** Opens the named shop from the nearby list and waits for the server's copy. */
	static ActivityBusinessDetail openShop(ActivityHome home, String name) throws Exception {
		ListView list = nearbyShops(home);
		BusinessSimAdapter adapter = (BusinessSimAdapter) items(list);
		// Scans adapter positions for the name, then adds the header count to turn the adapter
		// index into a list position. A latitude of 0 means the server copy has not arrived yet.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((BusinessSim) adapter.getItem(i)).getBusinessName().equals(name)) {
				list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
				final ActivityBusinessDetail detail = (ActivityBusinessDetail) AppHost
						.next(home.getLocalActivityManager().getCurrentActivity());
				AppHost.runUntil(() -> detail.business.getLat() != 0);
				return detail;
			}
		}
		// Reached only when no loaded row has that name.
		throw new AssertionError("no shop " + name);
	}

	@Test
	public void nearbyShopsComeByDistanceAndRefreshLoadMoreAndOpenOne() throws Exception {
		// 21 shops at 1, 1.5, … 11 km. The first page holds the nearest 20, and Shop 1 at 1.5 km
		// shows as "1.50km".
		for (int i = 0; i < 21; i++)
			shop("Shop " + i, 1 + i * 0.5, "Wash");
		ActivityHome home = HomeActionsTest.loggedInHome();
		ListView list = nearbyShops(home);
		assertEquals(20, rows(list));
		BusinessSimAdapter adapter = (BusinessSimAdapter) items(list);
		assertEquals("Shop 0", ((BusinessSim) adapter.getItem(0)).getBusinessName());
		assertEquals("Shop 19", ((BusinessSim) adapter.getItem(19)).getBusinessName());
		android.view.View row = adapter.getView(1, null, list);
		assertEquals("1.50km", ((TextView) row.findViewById(R.id.business_search_item_distance_text)).getText());
		assertEquals("Shop 1 Road", ((TextView) row.findViewById(R.id.business_search_item_address_text)).getText());

		// The footer tap loads the second page, whose only row is Shop 20.
		loadMore(list);
		AppHost.runUntil(() -> rows(list) == 21);
		assertEquals("Shop 20", ((BusinessSim) adapter.getItem(20)).getBusinessName());

		// Corner, at 0.2 km, is nearer than all the others. After refresh it must come first, and
		// the list drops back to a single page of 20.
		shop("Corner", 0.2, "Tyres");
		((com.velvafen.xlistview.XListView) list).startRefresh();
		AppHost.runUntil(() -> "Corner".equals(((BusinessSim) adapter.getItem(0)).getBusinessName()));
		assertEquals(20, rows(list));

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity detail = AppHost.next(home.getLocalActivityManager().getCurrentActivity());
		assertTrue(detail instanceof ActivityBusinessDetail);
		assertEquals("Corner", ((ActivityBusinessDetail) detail).business.getBusinessName());
	}

	@Test
	public void shopPageShowsScoreServicesReviewsPhotosAndTheMarker() throws Exception {
		// 13 photos and review scores 3, 4, 5, 4, which average 16 / 4 = 4.0. The page lists 3 of
		// the 4 reviews.
		Map<String, Object> owner = shop("Sparkle", 2, "Wash", "Wax");
		addPhotos(owner.get("uid"), 13);
		String reviewer = Backend.register(RegisterTest.newPhone(), "other77").getString("id");
		for (int score : new int[] { 3, 4, 5, 4 })
			Backend.call("addBusinessReview.shtml", params("uid", reviewer, "buId", owner.get("buId"), "score", score,
					"evaluation", "ok " + score));
		ActivityBusinessDetail detail = openShop(HomeActionsTest.loggedInHome(), "Sparkle");

		assertEquals("4.0", ((TextView) detail.findViewById(R.id.panel_text_score)).getText().toString()
				.replaceAll("[^0-9.]", ""));
		assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.panel_rating_bar)).getRating(), 0.01);
		assertEquals("2.00km", ((TextView) detail.findViewById(R.id.panel_text_distance)).getText());
		assertEquals("Sparkle Road", ((TextView) detail.findViewById(R.id.detail_text_address)).getText());
		assertEquals("Wash Wax", ((TextView) detail.findViewById(R.id.service_text)).getText());
		assertEquals(3, ((ListView) detail.findViewById(R.id.comment_list)).getAdapter().getCount());

		// Child 1 of the sliding panel toggles it, and the arrow icon flips from up to down.
		android.view.View panel = ((ViewGroup) detail.findViewById(R.id.sliding_panel)).getChildAt(1);
		panel.performClick();
		assertEquals(R.drawable.btn_sliding_up, shadowOf(((android.widget.ImageView) detail
				.findViewById(R.id.panel_icon_arrow)).getDrawable()).getCreatedFromResId());
		panel.performClick();
		assertEquals(R.drawable.btn_sliding_down, shadowOf(((android.widget.ImageView) detail
				.findViewById(R.id.panel_icon_arrow)).getDrawable()).getCreatedFromResId());

		// Four photos a page; paging on drops the first page and builds the fourth.
		ViewPager pager = (ViewPager) detail.findViewById(R.id.photo_pager);
		// 13 photos at four a page give ceil(13 / 4) = 4 pages. Moving to page 2 leaves pages 1–3
		// built, whose first photos have indices 4, 8 and 12, passed to the image viewer as
		// intentkey_int_initindex.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		AppHost.run(200);
		pager.setCurrentItem(2);
		AppHost.run(200);
		java.util.Set<Integer> shown = new java.util.TreeSet<Integer>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).findViewById(R.id.photo0).performClick();
			Intent show = shadowOf(detail).getNextStartedActivity();
			assertEquals(ActivityShowImgIntro.class.getName(), show.getComponent().getClassName());
			shown.add(show.getIntExtra("intentkey_int_initindex", -1));
		}
		assertEquals("[4, 8, 12]", shown.toString());

		// After 1.2 s, the map must be centred on the shop's own latitude, lat + 2 / 111.2.
		AppHost.run(1200);
		LatLng centre = detail.mapView.getMap().getMapStatus().target;
		assertEquals(detail.business.getLat(), centre.latitude, 1e-9);
		assertEquals(lat + 2 / 111.2, centre.latitude, 1e-6);
	}

	@Test
	public void allReviewsComeTwentyAPage() throws Exception {
		Map<String, Object> owner = shop("Busy", 1, "Wash");
		String reviewer = Backend.register(RegisterTest.newPhone(), "other77").getString("id");
		// 21 five-star reviews. The newest, "visit 20", comes first. Loading more brings the 21st,
		// and the footer then shows the all-loaded hint.
		for (int i = 0; i < 21; i++)
			Backend.call("addBusinessReview.shtml", params("uid", reviewer, "buId", owner.get("buId"), "score", 5,
					"evaluation", "visit " + i));
		ActivityBusinessDetail detail = openShop(HomeActionsTest.loggedInHome(), "Busy");
		detail.findViewById(R.id.detail_text_comment).performClick();
		Activity comments = AppHost.next(detail);
		final ListView list = (ListView) comments.findViewById(R.id.business_comments_list);
		AppHost.runUntil(() -> rows(list) > 0);
		assertEquals(20, rows(list));
		android.view.View first = items(list).getView(0, null, list);
		assertEquals("visit 20", ((TextView) first.findViewById(R.id.business_detail_comment_item_evaluation)).getText());
		loadMore(list);
		AppHost.runUntil(() -> rows(list) == 21);
		assertEquals(21, rows(list));
		assertEquals(comments.getString(R.string.xlistview_footer_hint_all), ((TextView) list.getAdapter()
				.getView(list.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint_textview)).getText());
	}

	@Test
	public void ratingAShopPostsTheReview() throws Exception {
		Map<String, Object> owner = shop("Rated", 1, "Wash");
		ActivityBusinessDetail detail = openShop(HomeActionsTest.loggedInHome(), "Rated");
		// The rating dialog posts score and text. The server's review list then shows the review
		// with score 4.0.
		detail.findViewById(R.id.detail_text_comment_score).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
		((EditText) dialog.findViewById(R.id.edit_text)).setText("Quick and clean");
		dialog.findViewById(R.id.rating_positive_button).performClick();
		AppHost.runUntil(() -> "评价成功".equals(AppHost.lastToast()));
		assertEquals("评价成功", AppHost.lastToast());
		JSONObject review = Backend.call("getBusinessReviewList.shtml", params("buId", owner.get("buId")))
				.getJSONArray("result").getJSONObject(0);
		assertEquals("Quick and clean", review.getString("evaluation"));
		assertEquals(4.0, review.getDoubleValue("score"), 0.01);
	}

	@Test
	public void collectingFromTheShopPageFillsTheCollectionListWhereRowsOpenAndRemove() throws Exception {
		shop("Kept", 1, "Wash");
		ActivityHome home = HomeActionsTest.loggedInHome();
		final ActivityBusinessDetail detail = openShop(home, "Kept");
		// Collecting asks for confirmation naming the shop, flips the business flag, and switches
		// the icon. The collection list row then shows the shop name and its service.
		assertFalse(detail.business.isCollection());
		detail.findViewById(R.id.detail_layout_collection).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定收藏“Kept”吗？", ((TextView) confirm.findViewById(R.id.message_text)).getText());
		confirm.findViewById(R.id.message_positive_button).performClick();
		AppHost.runUntil(() -> detail.business.isCollection());
		assertEquals("收藏成功", AppHost.lastToast());
		assertEquals(R.drawable.btn_collection_checked, shadowOf(((android.widget.ImageView) detail
				.findViewById(R.id.panel_icon_collection)).getDrawable()).getCreatedFromResId());

		Activity collect = collections(home);
		final ListView list = (ListView) collect.findViewById(R.id.collect_list);
		AppHost.runUntil(() -> rows(list) == 1);
		android.view.View row = items(list).getView(0, null, list);
		assertEquals("Kept", ((TextView) row.findViewById(R.id.business_collected_business_name)).getText());
		assertEquals("Wash", ((TextView) row.findViewById(R.id.business_collected_service_name)).getText());

		// Opening the row loads a new detail screen that already knows the shop is collected.
		// Withdrawing asks for confirmation, clears the flag, and resets the icon.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		final ActivityBusinessDetail again = (ActivityBusinessDetail) AppHost.next(collect);
		AppHost.runUntil(() -> again.business.getLat() != 0);
		assertEquals("Kept", again.business.getBusinessName());
		assertTrue(again.business.isCollection());
		again.findViewById(R.id.detail_layout_collection).performClick();
		Dialog withdraw = ShadowDialog.getLatestDialog();
		assertEquals(again.getString(R.string.text_withdraw_collection, "Kept"),
				((TextView) withdraw.findViewById(R.id.message_text)).getText());
		withdraw.findViewById(R.id.message_positive_button).performClick();
		AppHost.runUntil(() -> !again.business.isCollection());
		assertEquals("已取消收藏", AppHost.lastToast());
		assertEquals(R.drawable.btn_collection, shadowOf(((android.widget.ImageView) again
				.findViewById(R.id.panel_icon_collection)).getDrawable()).getCreatedFromResId());
		// Collecting again gives the list row's delete button a live collection to remove. After
		// the delete, the list is empty and the server count is 0.
		again.findViewById(R.id.detail_layout_collection).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_positive_button).performClick();
		AppHost.runUntil(() -> again.business.isCollection());

		row.findViewById(R.id.business_collected_action_delete).performClick();
		AppHost.runUntil(() -> rows(list) == 0);
		assertEquals("已取消收藏", AppHost.lastToast());
		assertEquals(0, Backend.call("getUserBusinessCollection.shtml",
				params("uid", new UserPrefs(home).getUserId())).getIntValue("count"));
	}

	@Test
	public void twoCollectionsDeletedBeforeEitherReplyBothGo() throws Exception {
		Object first = shop("One", 1, "Wash").get("buId"), second = shop("Two", 2, "Wash").get("buId");
		ActivityHome home = HomeActionsTest.loggedInHome();
		String uid = new UserPrefs(home).getUserId();
		// saveFlg 1 adds each collection straight on the server, so the list opens with two rows.
		for (Object buId : new Object[] { first, second })
			Backend.call("addOrCancleUserBusinessCollection.shtml", params("uid", uid, "buId", buId, "saveFlg", 1));
		final ListView list = (ListView) collections(home).findViewById(R.id.collect_list);
		AppHost.runUntil(() -> rows(list) == 2);
		// Both delete buttons are tapped without waiting for the first reply, and both collections
		// must still be gone locally and on the server.
		items(list).getView(0, null, list).findViewById(R.id.business_collected_action_delete).performClick();
		items(list).getView(1, null, list).findViewById(R.id.business_collected_action_delete).performClick();
		AppHost.runUntil(() -> rows(list) == 0);
		assertEquals(0, rows(list));
		assertEquals(0, Backend.call("getUserBusinessCollection.shtml", params("uid", uid)).getIntValue("count"));
	}

	@Test
	public void shopOptionsDialTheShopOpenTheOwnerAndReserve() throws Exception {
		Map<String, Object> owner = shop("Phoned", 1, "Wash");
		ActivityBusinessDetail detail = openShop(HomeActionsTest.loggedInHome(), "Phoned");
		// The options dialog offers dialling at 0, the owner's profile at 1, and reserving at 2.
		// Dialling first shows the number and, once confirmed, starts ACTION_DIAL from the
		// application context with a tel: URI and closes the dialog.
		detail.findViewById(R.id.detail_text_map).performClick();
		pick(ShadowDialog.getLatestDialog(), 0);
		Dialog number = ShadowDialog.getLatestDialog();
		assertEquals("010-5550199", ((TextView) number.findViewById(R.id.message_text)).getText());
		number.findViewById(R.id.message_positive_button).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-5550199", dial.getDataString());
		assertFalse(number.isShowing());

		detail.findViewById(R.id.detail_text_map).performClick();
		pick(ShadowDialog.getLatestDialog(), 1);
		Intent profile = shadowOf(detail).getNextStartedActivity();
		assertEquals(ActivityPersonalInformation.class.getName(), profile.getComponent().getClassName());
		assertEquals(owner.get("uid"), profile.getStringExtra(ActivityPersonalInformation.EXTRA_USER_UID));

		detail.findViewById(R.id.detail_text_map).performClick();
		pick(ShadowDialog.getLatestDialog(), 2);
		assertTrue(AppHost.next(detail) instanceof ActivityBusinessReserve);
	}

	@Test
	public void reservingSendsThePickedServiceDurationAndPhone() throws Exception {
		Map<String, Object> owner = shop("Booked", 1, "Wash", "Wax");
		ActivityHome home = HomeActionsTest.loggedInHome();
		ActivityBusinessDetail detail = openShop(home, "Booked");
		detail.findViewById(R.id.detail_text_map).performClick();
		pick(ShadowDialog.getLatestDialog(), 2);
		final ActivityBusinessReserve reserve = (ActivityBusinessReserve) AppHost.next(detail);
		// The reservation screen opens on the half-hour duration and the first service. Picking
		// entry 1 in each dialog gives Wax and one hour, which the order stores as time 60.
		assertEquals("半小时", ((TextView) reserve.findViewById(R.id.reserve_text_servicetype)).getText());
		assertEquals("Wash", ((TextView) reserve.findViewById(R.id.reserve_text_servicename)).getText());

		reserve.findViewById(R.id.reserve_layout_servicename).performClick();
		pick(ShadowDialog.getLatestDialog(), 1);
		reserve.findViewById(R.id.reserve_layout_servicetype).performClick();
		pick(ShadowDialog.getLatestDialog(), 1);
		assertEquals("Wax", ((TextView) reserve.findViewById(R.id.reserve_text_servicename)).getText());
		assertEquals("一小时", ((TextView) reserve.findViewById(R.id.reserve_text_servicetype)).getText());

		// With the remark field empty, submitting shows errormessage_site. After a phone number is
		// typed there, the order reaches both the customer's and the owner's order lists.
		reserve.findViewById(R.id.reserve_button_createreservation).performClick();
		assertEquals(reserve.getString(R.string.errormessage_site), AppHost.lastToast());
		RegisterTest.type(reserve, R.id.reserve_input_remark, "13900002222");
		reserve.findViewById(R.id.reserve_button_createreservation).performClick();
		AppHost.runUntil(() -> reserve.isFinishing());
		assertEquals("预约成功", AppHost.lastToast());
		JSONObject order = Backend.call("getUserOrder.shtml",
				params("uid", new UserPrefs(home).getUserId(), "handleFlg", 0)).getJSONArray("result").getJSONObject(0);
		assertEquals("Wax", order.getString("serviceName"));
		assertEquals(60, order.getIntValue("time"));
		JSONObject received = Backend.call("getBusinessOrder.shtml",
				params("uid", owner.get("uid"), "handleFlg", 0)).getJSONArray("result").getJSONObject(0);
		assertEquals("13900002222", received.getString("userMobile"));
	}

	static ActivityBusinessReserve reserveScreen(ActivityHome home, String shop) throws Exception {
		ActivityBusinessDetail detail = openShop(home, shop);
		detail.findViewById(R.id.detail_text_map).performClick();
		pick(ShadowDialog.getLatestDialog(), 2);
		return (ActivityBusinessReserve) AppHost.next(detail);
	}

	@Test
	public void reservingRefusesAShopWithoutServicesAndAServiceGoneMeanwhile() throws Exception {
		// A shop with no services refuses the service picker and the submit, and the screen stays
		// open.
		shop("Empty", 1);
		Map<String, Object> owner = shop("Closing", 2, "Wash");
		ActivityHome home = HomeActionsTest.loggedInHome();
		ActivityBusinessReserve reserve = reserveScreen(home, "Empty");
		reserve.findViewById(R.id.reserve_layout_servicename).performClick();
		assertEquals(reserve.getString(R.string.errormessage_empty_services), AppHost.lastToast());
		RegisterTest.type(reserve, R.id.reserve_input_remark, "13900002222");
		reserve.findViewById(R.id.reserve_button_createreservation).performClick();
		assertEquals(reserve.getString(R.string.errormessage_servicename), AppHost.lastToast());
		assertFalse(reserve.isFinishing());

		ActivityBusinessReserve closing = reserveScreen(home, "Closing");
		// The service is deleted after the screen has loaded it, so only the server can refuse it.
		// The screen stays open and keeps the typed remark.
		String service = Backend.call("getBusinessServiceList.shtml", params("buId", owner.get("buId")))
				.getJSONArray("result").getJSONObject(0).getString("id");
		Backend.call("deleteBusinessService.shtml", params("uid", owner.get("uid"), "id", service));
		RegisterTest.type(closing, R.id.reserve_input_remark, "13900002222");
		closing.findViewById(R.id.reserve_button_createreservation).performClick();
		AppHost.runUntil(() -> "服务不存在".equals(AppHost.lastToast()));
		assertEquals("服务不存在", AppHost.lastToast());
		assertFalse(closing.isFinishing());
		assertEquals("13900002222", ((TextView) closing.findViewById(R.id.reserve_input_remark)).getText().toString());
	}

	@Test
	public void navigationOpensTheChosenMapAppWithTheRouteOrSaysThereIsNone() throws Exception {
		shop("Far", 3, "Wash");
		ActivityHome home = HomeActionsTest.loggedInHome();
		// With no map app installed, the navigation tap only shows errormessage_nonehotel.
		ActivityBusinessDetail none = openShop(home, "Far");
		none.findViewById(R.id.detail_text_menu).performClick();
		assertEquals(none.getString(R.string.errormessage_nonehotel), AppHost.lastToast());

		// Installing a package with a label makes it the dialog's single choice.
		PackageInfo app = new PackageInfo();
		app.packageName = "com.autonavi.minimap";
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		app.applicationInfo.nonLocalizedLabel = "Gaode";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		ActivityBusinessDetail detail = openShop(home, "Far");
		detail.findViewById(R.id.detail_text_menu).performClick();
		Dialog apps = ShadowDialog.getLatestDialog();
		ListView names = (ListView) apps.findViewById(R.id.list_view);
		assertEquals("Gaode", ((TextView) names.getAdapter().getView(0, null, names)).getText());
		pick(apps, 0);
		Intent route = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertEquals("com.autonavi.minimap", route.getPackage());
		String uri = route.getDataString();
		// The route starts at the device latitude and ends at the shop's (lat + 3 / 111.2). The
		// destination name is the URL-encoded address, with the space as %20, and no other
		// activity is started.
		assertTrue(uri, uri.contains("slat=" + lat) && uri.contains("dlat=" + (lat + 3 / 111.2))
				&& uri.contains("dname=Far%20Road"));
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
