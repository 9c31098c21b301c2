/*
 * First step of the vehicle-details flow. It takes the driving licence path from the intent and
 * lets the user pick a car licence photo through ActivitySelPhoto with a fixed 3:2 crop. It shows
 * the returned bitmap and keeps the returned file path. Next requires that path and forwards both
 * paths to ActivityCarBrands, which uses the same finish action and the same onReceiveIntent
 * handling.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velvafen.R;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.util.FileUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 完善个人信息之行驶证
 *
 */
public class ActivityCarLicense extends TitleActivity implements
		View.OnClickListener, BitmapTextListener {

	@ViewInject(id = R.id.walletwelcome_image_carlicense, click = "onClick")
	private ImageView photoView;

	/**
	 * Received from the previous screen and passed on unchanged.
	 */
	private String drivingLicensePath;
	/**
	 * Empty until the picker returns a path, and the Next check requires it.
	 */
	private String carLicensePath;

	@Override
	protected void onReceiveIntent(Intent intent) {
		finish();
	}

	/**
	 * Shows the cropped photo as a preview.
	 */
	@Override
	public void onBitmapLoaded(Bitmap mBitmap) {
		photoView.setImageBitmap(mBitmap);
	}

	@Override
	public void onTextLoaded(String text) {
		carLicensePath = text;
	}

	@Override
	protected void initData() {
		super.initData();
		drivingLicensePath = getIntent().getStringExtra(
				"intentkey_string_pathdrivinglicense");
	}

	@Override
	protected void initView() {
		showBackButton();
		setRightText(getString(R.string.text_expressinfo));
		setButtons(new String[]{getString(R.string.text_next)});
	}

	@Override
	protected String getFinishAction() {
		return "action_authcarsuccess";
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.walletwelcome_image_carlicense:
			 Intent intent = new Intent(context, ActivitySelPhoto.class);
			 intent.putExtra("CROPSTR", true);
			 intent.putExtra(ActivitySelPhoto.fixedAspectRatioKey, true);
			 // With the fixed-aspect flag set, the crop is 3 wide to 2 high.
			 intent.putExtra("intentkey_int_cropx", 3);
			 intent.putExtra("intentkey_int_cropy", 2);
			 intent.putExtra("COMPRESSION", true);
			 intent.putExtra("PHOTOPATH", FileUtils.randomJpgName());
			 openActivityWithIntent(intent);

			 // Stores this instance so the picker's bitmap and path can reach onBitmapLoaded and
			 // onTextLoaded.
			 ActivitySelPhoto.cropCallback = this;
			 break;
		 }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_carlicense);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onImageButtonClick(int which, View view) {
		switch (which) {
		case 0:
			// Without a picked photo, Next only shows a toast.
			if (TextUtils.isEmpty(carLicensePath)) {
				showToast(R.string.errormessage_carlicense);
				return;
			}
			Intent intent = new Intent(context, ActivityCarBrands.class);
			intent.putExtra("intentkey_string_pathdrivinglicense",
					drivingLicensePath);
			intent.putExtra("intentkey_string_pathcarlicense",
					carLicensePath);
			openActivityWithIntent(intent);
			break;
		}
	}

}
