/*
 * Second step of a business application. It receives the ApplyBusiness under
 * "intentkey_applybusiness", adds a contact name, phone and three photos, and submits it with
 * ServerApi.applyBusiness when the single title button passes validation. A photo pick first runs
 * onClickPickImg, which records the tapped slot in pickTargetId and registers this activity as
 * ActivitySelPhoto's static cropCallback. The picker's result then arrives in onTextLoaded, which
 * shows it in that slot and stores its File on the application. A tag 100004 result toasts the
 * server message, sets RESULT_OK and finishes, and ActivityBusinessBaseData then finishes as well.
 * A progress dialog is shown on prepare and dismissed on end for every tag.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ApplyBusiness;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.BitmapUtils;
import com.velvafen.util.LocationHelper;
import com.velvafen.views.ToastUtils;

import java.io.File;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商家资格验证界面
 */
public class ActivityAuthQualification extends TitleActivity implements
		BitmapTextListener {

	@ViewInject(id = R.id.edittext_name)
	private EditText nameInput;

	@ViewInject(id = R.id.edittext_contact_tel)
	private EditText phoneInput;

	@ViewInject(click = "onClickPickImg", id = R.id.imageview_id_front)
	private ImageView idFrontView;

	@ViewInject(click = "onClickPickImg", id = R.id.imagbview_id_back)
	private ImageView idBackView;

	@ViewInject(click = "onClickPickImg", id = R.id.imageview_license)
	private ImageView licenseView;

	private LocationHelper locationHelper;
	/**
	 * Carries the business name, phone, address and map point set on the previous screen; this
	 * screen adds its fields before upload.
	 */
	private ApplyBusiness application;

	/**
	 * View id of the last tapped image slot. A second tap before the picker returns redirects the
	 * result to the new slot.
	 */
	private int pickTargetId;

	/**
	 * Copies the inputs (and, with no picked point, the current location) into application, then
	 * checks fields in a fixed order. The first missing one shows its toast and returns false. The
	 * industry id is set just before it is checked.
	 */
	private boolean validateApplication() {
		boolean isOK = false;

		application.setIndustryId("71caa440-a69e-4abe-b599-7095202969d0");
		application.setHeader(nameInput.getText().toString());
		application.setBusinessMobile(phoneInput.getText().toString());
		// The point picked on the map is the shop's; without one, the device's position stands in.
		if (application.getLat() == 0 && application.getLng() == 0) {
			application.setLat(locationHelper.getLatitude());
			application.setLng(locationHelper.getLongitude());
		}

		if (TextUtils.isEmpty(application.getIndustryId())) {
			ToastUtils.makeText(context,
					2131427587,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(application.getHeader())) {
			ToastUtils.makeText(context, 2131427588,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(application.getBusinessMobile())) {
			ToastUtils.makeText(context, 2131427589,
					Toast.LENGTH_SHORT).show();
		} else if (application.getIdcardPositive() == null) {
			ToastUtils.makeText(context, 2131427590,
					Toast.LENGTH_SHORT).show();
		} else if (application.getIdcardOpposite() == null) {
			ToastUtils.makeText(context, 2131427591,
					Toast.LENGTH_SHORT).show();
		} else if (application.getLicense() == null) {
			ToastUtils.makeText(context, 2131427592,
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
			if(validateApplication()){
				ServerApi.applyBusiness(httpCallback, application);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBitmapLoaded(Bitmap result) {

	}

	@Override
	public void onTextLoaded(String filePath) {
		switch (pickTargetId) {
		case R.id.imageview_id_front: {
			// The preview is scaled to the view's current size, while application keeps a File for
			// the picked path itself.
			Bitmap bitmap = BitmapUtils.decodeFileScaledTo(filePath,
					idFrontView.getWidth(), idFrontView.getHeight());
			idFrontView.setImageBitmap(bitmap);
			application.setIdcardPositive(new File(filePath));
		}
		break;
		case R.id.imagbview_id_back: {
			Bitmap bitmap = BitmapUtils.decodeFileScaledTo(filePath,
					idBackView.getWidth(), idBackView.getHeight());
			idBackView.setImageBitmap(bitmap);
			application.setIdcardOpposite(new File(filePath));
		}
		break;
		case R.id.imageview_license: {
			Bitmap bitmap = BitmapUtils.decodeFileScaledTo(filePath,
					licenseView.getWidth(), licenseView.getHeight());
			licenseView.setImageBitmap(bitmap);
			application.setLicense(new File(filePath));
		}
		break;
		default:
			// A path arriving while pickTargetId matches no slot is dropped.
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		locationHelper = new LocationHelper(this);
		// Filled by ActivityBusinessBaseData, which passes it under this same key.
		application = (ApplyBusiness) getIntent().getSerializableExtra(
				"intentkey_applybusiness");
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setRightText(getString(2131427546));
		setButtons(new String[] { getString(2131427543) });
	}

	public void onClickPickImg(View view) {
		pickTargetId = view.getId();
		switch (view.getId()) {
		case R.id.imageview_id_front:
		case R.id.imagbview_id_back:
		case R.id.imageview_license: {
			Intent imageIntent = new Intent(context, ActivitySelPhoto.class);
			imageIntent.putExtra("CROPSTR", false);
			imageIntent.putExtra("COMPRESSION", false);
			openActivityWithIntent(imageIntent);
			// cropCallback is a static field, set right after the start request, so it is shared
			// by every screen that assigns it.
			ActivitySelPhoto.cropCallback = this;
		}
		break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903072);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEnd(int whatActionOrTag) {
		super.onEnd(whatActionOrTag);
		// Dismissed for every tag, matching onPrepare, which shows it for every tag.
		dismissProgressDialog();
	}

	@Override
	public void onFailed(int whatActionOrTag, int errorType, String message) {
		super.onFailed(whatActionOrTag, errorType, message);
		// The failure message is shown exactly as received, for any tag.
		ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrepare(int whatActionOrTag) {
		super.onPrepare(whatActionOrTag);
		showProgressDialogWithText(getString(2131427575));
	}

	@Override
	public void onRefresh(int whatActionOrTag, Object... args) {
		super.onRefresh(whatActionOrTag, args);
		ResponseJson _json = (ResponseJson) args[0];
		switch (whatActionOrTag) {
		case 100004: {
			ToastUtils.makeText(context, _json.getMessage(), Toast.LENGTH_SHORT).show();
			// RESULT_OK tells ActivityBusinessBaseData, which started this screen with request
			// 32519, to close too.
			setResult(RESULT_OK);
			finish();
		}
		break;
		default:
			break;
		}
	}

}
