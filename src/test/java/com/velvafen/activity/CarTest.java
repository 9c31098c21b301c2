/*
 * Covers adding, changing and deleting cars. From a logged-in user's Me tab, the car list opens
 * the driving-licence, car-licence, brand and type screens in turn, and the list reloads as the
 * backend answers. Photos come from a PNG written into the camera folder and picked through the
 * real pick and crop screens. The looper is run until each asynchronous answer shows. The last
 * test starts single steps directly from intents to check what each one refuses.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvafen.AppHost;
import com.velvafen.R;
import com.velvafen.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

	/** Logs in a new user and opens the car list from the Me tab. */
	static ActivityDadaAuth carList() throws Exception {
		ActivityHome home = HomeActionsTest.loggedInHome();
		home.getTabHost().setCurrentTab(4);
		Activity me = home.getLocalActivityManager().getCurrentActivity();
		// goloud_text on the Me screen opens the car list.
		me.findViewById(R.id.goloud_text).performClick();
		final ActivityDadaAuth cars = (ActivityDadaAuth) AppHost.next(me);
		// The list loads asynchronously, so the looper runs until the load ends in either state:
		// the empty view shows or the adapter has a row.
		AppHost.runUntil(() -> cars.findViewById(R.id.dada_auth_empty).getVisibility() == View.VISIBLE
				|| cars.carAdapter.getCount() > 0);
		return cars;
	}

	/** Picks a photo (a new image in the camera folder) on the screen that {@code tap} opens, and crops it. */
	static void pickPhoto(Activity screen, View tap) throws Exception {
		// The photo is written before the pick screen opens, so the grid can list it. Position 1
		// is clicked, so the wait requires at least two cells in the grid first.
		File photo = new File(FileUtils.cameraDir, "licence.png");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		tap.performClick();
		ActivitySelPhoto pick = (ActivitySelPhoto) AppHost.next(screen);
		final GridView grid = (GridView) pick.findViewById(R.id.grid_photos);
		AppHost.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		grid.performItemClick(null, 1, 1);
		// The screen the pick starts is the crop step, and its send_email button confirms the
		// crop.
		AppHost.next(pick).findViewById(R.id.send_email).performClick();
	}

	/** From the car-licence step: photo, the brand at {@code brand}, the type; submits the car. */
	static void finishCar(ActivityCarLicense licence, int brand, String type) throws Exception {
		pickPhoto(licence, licence.findViewById(R.id.walletwelcome_image_carlicense));
		AppHost.clickTitleButton(licence, 0);
		final ActivityCarBrands brands = (ActivityCarBrands) AppHost.next(licence);
		// The brand ListView is the first child of the picklist_brand container, and its rows load
		// asynchronously.
		final ListView list = (ListView) ((ViewGroup) brands.findViewById(R.id.picklist_brand)).getChildAt(0);
		AppHost.runUntil(() -> list.getAdapter().getCount() > 0);
		// performItemClick with position brand selects that row; title button 0 then moves on to
		// the type screen.
		list.performItemClick(null, brand, brand);
		AppHost.clickTitleButton(brands, 0);
		final ActivityCarType carType = (ActivityCarType) AppHost.next(brands);
		RegisterTest.type(carType, R.id.car_type_input, type);
		AppHost.clickTitleButton(carType, 0);
		// The type screen submits to the backend and finishes on success, so the looper runs until
		// then.
		AppHost.runUntil(() -> carType.isFinishing());
	}

	@Test
	public void userAddsACarInFourStepsAndTheListShowsItCertified() throws Exception {
		final ActivityDadaAuth cars = carList();
		// A fresh user has no cars, so the empty view shows first.
		assertEquals(View.VISIBLE, cars.findViewById(R.id.dada_auth_empty).getVisibility());
		cars.findViewById(R.id.add_new_car).performClick();
		ActivityDrivingLicense driving = (ActivityDrivingLicense) AppHost.next(cars);
		AppHost.clickTitleButton(driving, 0);
		// Going on without a photo is refused with a toast.
		assertEquals("请先拍摄驾驶证照片", AppHost.lastToast());
		pickPhoto(driving, driving.findViewById(R.id.driving_license));
		AppHost.clickTitleButton(driving, 0);
		ActivityCarLicense licence = (ActivityCarLicense) AppHost.next(driving);

		finishCar(licence, 1, "A4L 2.0T");
		assertEquals("认证成功", AppHost.lastToast());
		// A successful submission reloads the list. The new row shows the typed type and the
		// certified label, and both earlier steps have finished.
		AppHost.runUntil(() -> cars.carAdapter.getCount() == 1);
		assertTrue(driving.isFinishing() && licence.isFinishing());
		assertEquals("A4L 2.0T", ((TextView) row(cars).findViewById(R.id.authed_car_name_textview)).getText());
		assertEquals("已认证", ((TextView) row(cars).findViewById(R.id.authed_car_cert_textview)).getText());
		assertEquals(View.GONE, cars.findViewById(R.id.dada_auth_empty).getVisibility());
	}

	/** Row 0 of the car list as the list shows it now. */
	static View row(ActivityDadaAuth cars) {
		// getView with no recycled view binds a new row from the adapter's current data, so each
		// call reflects the latest state. A view returned earlier is not updated, which is why the
		// lambdas below call row again on every poll.
		return cars.carAdapter.getView(0, null, (ListView) cars.findViewById(R.id.authed_car_listview));
	}

	@Test
	public void userMarksACarAsWantingAChangeThenDeletesIt() throws Exception {
		final ActivityDadaAuth cars = carList();
		// A second car skips the driving licence: the title button opens the car-licence step.
		cars.findViewById(R.id.add_new_car).performClick();
		ActivityDrivingLicense driving = (ActivityDrivingLicense) AppHost.next(cars);
		pickPhoto(driving, driving.findViewById(R.id.driving_license));
		AppHost.clickTitleButton(driving, 0);
		finishCar((ActivityCarLicense) AppHost.next(driving), 0, "Q5");
		AppHost.runUntil(() -> cars.carAdapter.getCount() == 1);
		AppHost.clickTitleButton(cars, 0);
		// Brand row 2 with type X3 adds the second car, and the list then holds two rows.
		finishCar((ActivityCarLicense) AppHost.next(cars), 2, "X3");
		AppHost.runUntil(() -> cars.carAdapter.getCount() == 2);

		// Row 0's change marker stays hidden until the second action button has the server mark
		// the car. The wait re-binds row 0 on each poll to see the update.
		assertEquals(View.GONE, row(cars).findViewById(R.id.authed_car_change_car_imageview).getVisibility());
		row(cars).findViewById(R.id.authed_car_second_action_button).performClick();
		AppHost.runUntil(() -> row(cars).findViewById(R.id.authed_car_change_car_imageview)
				.getVisibility() == View.VISIBLE);
		assertEquals("修改成功", AppHost.lastToast());
		assertEquals(View.VISIBLE, row(cars).findViewById(R.id.authed_car_change_car_imageview).getVisibility());

		// The first action button deletes the car in row 0. After the reload, pressing it on the
		// new row 0 deletes the other car, and the empty view returns.
		row(cars).findViewById(R.id.authed_car_first_action_button).performClick();
		AppHost.runUntil(() -> cars.carAdapter.getCount() == 1);
		assertEquals("删除成功", AppHost.lastToast());
		row(cars).findViewById(R.id.authed_car_first_action_button).performClick();
		AppHost.runUntil(() -> cars.carAdapter.getCount() == 0);
		assertEquals(View.VISIBLE, cars.findViewById(R.id.dada_auth_empty).getVisibility());
	}

	@Test
	public void carReplacementFromTheHubLoadsTheOutsidePage() throws Exception {
		ActivityHome home = HomeActionsTest.loggedInHome();
		home.getTabHost().setCurrentTab(3);
		ActivityService hub = (ActivityService) home.getLocalActivityManager().getCurrentActivity();
		// The handler is called directly with a null view, so this test relies on it not using its
		// argument.
		hub.onCarReplacementClick(null);
		Activity page = AppHost.next(hub);
		assertEquals("http://vehicles.example/",
				shadowOf((WebView) page.findViewById(R.id.webView_car)).getLastLoadedUrl());
		// The page's URL is read through the WebView shadow's last loaded URL.
		assertEquals("换车推荐", ((TextView) page.findViewById(R.id.title_right_text)).getText());
	}

	@Test
	public void eachStepRefusesToGoOnWithoutItsInputAndShowsTheServersRefusal() throws Exception {
		// Called for its side effects: the screens below are started straight from intents rather
		// than reached through the flow.
		HomeActionsTest.loggedInHome();
		Context app = RuntimeEnvironment.getApplication();
		ActivityCarLicense licence = (ActivityCarLicense) AppHost.start(new Intent(app, ActivityCarLicense.class));
		// Without a licence photo the car-licence step refuses to go on and starts nothing.
		AppHost.clickTitleButton(licence, 0);
		assertEquals("请先拍摄行驶证照片", AppHost.lastToast());
		assertNull(shadowOf(licence).getNextStartedActivity());

		final ActivityCarBrands brands = (ActivityCarBrands) AppHost.start(new Intent(app, ActivityCarBrands.class));
		final ListView list = (ListView) ((ViewGroup) brands.findViewById(R.id.picklist_brand)).getChildAt(0);
		AppHost.runUntil(() -> list.getAdapter().getCount() > 0);
		// Title button 0 with no brand row picked is refused, even after the list has rows.
		AppHost.clickTitleButton(brands, 0);
		assertEquals("请选择车辆品牌", AppHost.lastToast());
		assertNull(shadowOf(brands).getNextStartedActivity());

		// An empty file gives the type screen a licence photo path, and the brand id is one the
		// server refuses, so the last refusal comes from the backend rather than the screen.
		File photo = new File(app.getCacheDir(), "licence.jpg");
		new FileOutputStream(photo).close();
		final ActivityCarType carType = (ActivityCarType) AppHost.start(new Intent(app, ActivityCarType.class)
				.putExtra("intentkey_string_brandid", "no-such-brand")
				.putExtra("intentkey_string_pathcarlicense", photo.getPath()));
		AppHost.clickTitleButton(carType, 0);
		assertEquals("请输入车型", AppHost.lastToast());
		// This input is 31 characters long and is refused by the screen. The next input, 30
		// characters, passes the length check and goes on to the server.
		RegisterTest.type(carType, R.id.car_type_input, "1234567890123456789012345678901");
		AppHost.clickTitleButton(carType, 0);
		assertEquals("车型不能超过30个字", AppHost.lastToast());
		RegisterTest.type(carType, R.id.car_type_input, "123456789012345678901234567890");
		AppHost.clickTitleButton(carType, 0);
		// The server's refusal arrives asynchronously, so the looper runs until its toast appears;
		// the type screen must stay open.
		AppHost.runUntil(() -> "请选择品牌".equals(AppHost.lastToast()));
		assertEquals("请选择品牌", AppHost.lastToast());
		assertFalse(carType.isFinishing());
	}
}
