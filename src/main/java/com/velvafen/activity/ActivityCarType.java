/*
 * Confirms the car model for a vehicle verification request: the user types the model, it is
 * checked, and it goes to the server with the user id, a brand id and two license image paths
 * handed over by the previous screen. Progress comes back through the callbacks: message 100025
 * shows a wait dialog on prepare, any end dismisses the dialog, a failure toasts its message, and
 * success toasts the reply, broadcasts action_authcarsuccess and closes the screen.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 车型确认
 * 
 */
public class ActivityCarType extends TitleActivity {

	private UserPrefs userManager;

	@ViewInject(id = R.id.car_type_input)
	private EditText carTypeInput;

	private String brandId;
	private String drivingLicensePath;
	private String carLicensePath;

	@Override
	public void onImageButtonClick(int index, View v) {
		switch (index) {
		case 0:
			String type = carTypeInput.getText().toString();
			if (TextUtils.isEmpty(type)) {
				showToast(R.string.error_tips_input_car_type);
				return;
			}
			// Length is counted in chars, so a 31-character model is rejected while exactly 30
			// passes.
			if (type.length() > 30) {
				showToast(R.string.error_tips_longer_input_car_type);
				return;
			}

			ServerApi.applyDadaAuthentication(this,
					userManager.getUserId(), type, brandId,
					drivingLicensePath, carLicensePath);
			break;

		}
	}

	@Override
	protected void initData() {
		// A missing extra becomes null and is passed on unchanged to the request.
		brandId = getIntent().getStringExtra("intentkey_string_brandid");
		drivingLicensePath = getIntent().getStringExtra(
				"intentkey_string_pathdrivinglicense");
		carLicensePath = getIntent().getStringExtra(
				"intentkey_string_pathcarlicense");
		userManager = new UserPrefs(context);
	}

	@Override
	protected void initView() {
		showBackButton();
		setRightText(getString(2131427560));
		setButtons(new String[] { getString(2131427543) });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_type);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPrepare(int messageId) {
		switch (messageId) {
		case 100025:
			showProgressDialogWithText(R.string.str_captial_waiting);
			break;
		}
	}

	@Override
	public void onEnd(int messageId) {
		dismissProgressDialog();
	}

	@Override
	public void onFailed(int messageId, int errorCode, String message) {
		showToast(message);
	}

	@Override
	public void onRefresh(int messageId, Object... params) {
		// The cast runs before the id check, so any refresh reaching this screen must carry a
		// ResponseJson first.
		ResponseJson ret = (ResponseJson) params[0];
		switch (messageId) {
		case 100025:
			showToast(ret.getMessage());
			Intent intent = new Intent(
					"action_authcarsuccess");
			sendBroadcast(intent);
			finish();
			break;
		}
	}
}
