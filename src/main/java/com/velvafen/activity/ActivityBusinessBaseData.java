/*
 * First step of a business application. It creates an ApplyBusiness for the current user id and
 * collects name, phone and address. An address can instead be picked on a map in
 * ActivityPointLocation (request 32518), whose result fills the address field and the
 * application's lat/lng. The title button validates the three fields and opens
 * ActivityAuthQualification with the application (request 32519). When that screen returns
 * RESULT_OK, this one finishes too, closing the flow.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velvafen.R;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ApplyBusiness;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityBusinessBaseData extends TitleActivity {

	@ViewInject(id = R.id.edittext_business_name)
	private EditText nameInput;

	@ViewInject(id = R.id.edittext_business_tel)
	private EditText telInput;

	@ViewInject(id = R.id.edittext_business_address)
	private EditText addressInput;

	private ApplyBusiness application;

	/**
	 * Copies the three inputs into application, then checks name, phone and address in that order.
	 * The first empty one shows its toast and the method returns false.
	 */
	private boolean validateBaseData() {
		boolean isOK = false;

		application.setBusinessName(nameInput.getText().toString());
		application.setBusinessTel(telInput.getText().toString());
		application.setBusinessAddress(addressInput.getText().toString());

		if (TextUtils.isEmpty(application.getBusinessName())) {
			ToastUtils.makeText(context, 2131427584,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(application.getBusinessTel())) {
			ToastUtils.makeText(context,
					2131427585, Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(application.getBusinessAddress())) {
			ToastUtils.makeText(context,
					2131427586,
					Toast.LENGTH_SHORT).show();
		} else {
			isOK = true;
		}
		return isOK;
	}

	@Override
	public void onImageButtonClick(int position, View view) {
		super.onImageButtonClick(position, view);
		switch (position) {
		case 0:
			if (validateBaseData()) {
				Intent _intent = new Intent(context,
						ActivityAuthQualification.class);
				// The next screen gets its own deserialized ApplyBusiness through the intent, so
				// its changes are not seen here.
				_intent.putExtra("intentkey_applybusiness", application);
				startActivityForResultWithAnim(_intent,
						32519);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		application = new ApplyBusiness(new UserPrefs(context).getUserId());
	}

	@Override
	protected void initView() {
		super.initView();
		setRightText(getString(2131427545));
		showBackButton();
		setButtons(new String[] { getString(2131427543) });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 32518) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					addressInput
							.setText(data
									.getStringExtra("resultintentkey_string_address"));
					// Moves the cursor to the end of the filled-in address.
					addressInput.setSelection(addressInput.getText().length());
					// A missing coordinate defaults to 0. ActivityAuthQualification treats lat and
					// lng both 0 as no pick and uses the device location instead.
					application.setLat(data.getDoubleExtra("resultintentkey_double_lat", 0));
					application.setLng(data.getDoubleExtra("resultintentkey_double_lng", 0));
				}
			}
		} else if (requestCode == 32519) {
			if (resultCode == RESULT_OK) {
				// Any other result code, such as a back press on the next screen, keeps this form
				// open with its inputs.
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903074);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onFClick(View view) {
		super.onFClick(view);
		switch (view.getId()) {
		case R.id.image_get_address: {
			Intent _intent = new Intent(context, ActivityPointLocation.class);
			startActivityForResultWithAnim(_intent,
					32518);
		}
			break;

		default:
			break;
		}
	}
}
