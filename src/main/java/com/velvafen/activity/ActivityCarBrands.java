/*
 * Middle step of the vehicle-details flow. It receives the two licence photo paths from the
 * previous screen and loads the brand list from the server into a PickListLayout. On Next it
 * passes both paths, plus the picked brand's id, on to ActivityCarType. onReceiveIntent finishes
 * the screen, and getFinishAction returns the same action string as ActivityCarLicense.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.CarBrand;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.picklist.PickListLayout;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 完善个人信息之车辆品牌
 * 
 */
public class ActivityCarBrands extends TitleActivity {

	private UserPrefs accountStore;
	@ViewInject(id = R.id.picklist_brand)
	private PickListLayout brandPicker;
	/**
	 * Both paths are only carried through to the next screen; this screen never reads the files.
	 */
	private String drivingLicensePath, carLicensePath;

	@Override
	public void onImageButtonClick(int which, View view) {
		switch (which) {
		case 0:
			// Next is refused with a toast until a brand is picked.
			if (brandPicker.getPickedBrand() == null) {
				showToast(R.string.errormessage_carbrand);
				return;
			}
			Intent intent = new Intent(context, ActivityCarType.class);
			intent.putExtra("intentkey_string_pathcarlicense",
					carLicensePath);
			intent.putExtra("intentkey_string_pathdrivinglicense",
					drivingLicensePath);
			intent.putExtra("intentkey_string_brandid",
					brandPicker.getPickedBrand().getId());
			openActivityWithIntent(intent);
			break;
		}
	}

	/**
	 * Any intent delivered here simply closes this screen.
	 */
	@Override
	protected void onReceiveIntent(Intent intent) {
		finish();
	}

	@Override
	protected void initData() {
		drivingLicensePath = getIntent().getStringExtra(
				"intentkey_string_pathdrivinglicense");
		carLicensePath = getIntent().getStringExtra(
				"intentkey_string_pathcarlicense");

		accountStore = new UserPrefs(context);
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(R.string.text_choosecarbrand));
		setButtons(new String[] { getString(R.string.text_next) });
	}

	@Override
	protected String getFinishAction() {
		return "action_authcarsuccess";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_carbrands);
		super.onCreate(savedInstanceState);
		// Passes this activity itself as the callback; accountStore is assigned only in initData,
		// which must have run first.
		ServerApi.loadCarBrands(this, accountStore.getUserId());
	}

	@Override
	public void onFailed(int tag, int errorCode, String message) {
		showToast(message);
	}

	@Override
	public void onRefresh(int tag, Object... values) {
		ResponseJson json = (ResponseJson) values[0];
		switch (tag) {
		case 100024:
			// Tag 100024 carries the brand list, which is parsed into CarBrand objects.
			brandPicker.setData(JSON.parseArray(json.getResult(),
					CarBrand.class));
			break;
		}
	}

}
