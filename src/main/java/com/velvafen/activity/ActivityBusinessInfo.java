/*
 * Lets a business owner view and edit their own business profile. onCreate requests the
 * maintenance details, onRefresh parses them into BusinessInfo under tag 100027, and showInfo
 * fills the views. Tapping an editable row opens an InputDialog whose BusinessDialogListener
 * receives the field name. Tapping the head image opens ActivitySelPhoto, and the file path it
 * returns through onTextLoaded is posted to the server. After a save reply (tag 100025 or 100032)
 * the details are requested again, so the screen redraws from server data rather than from local
 * edits.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.dialog.InputDialog;
import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.BusinessInfo;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.FileUtils;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商家的基本信息
 * 
 */
public class ActivityBusinessInfo extends TitleActivity implements
		View.OnClickListener, BitmapTextListener {

	@ViewInject(id = R.id.business_image_photo)
	private ImageView headImage;
	@ViewInject(id = R.id.business_text_name)
	private TextView nameText;
	@ViewInject(id = R.id.business_text_industry)
	private TextView industryText;
	@ViewInject(id = R.id.business_text_count)
	private TextView countText;
	@ViewInject(id = R.id.business_text_service_type)
	private TextView serviceText;
	@ViewInject(id = R.id.business_text_tel)
	private TextView telText;
	@ViewInject(id = R.id.business_text_address)
	private TextView addressText;
	@ViewInject(id = R.id.business_text_price)
	private TextView avgPriceText;

	UserPrefs accountStore;
	private ImageHelper imageLoader;
	/**
	 * Null until the first detail reply arrives; showEditDialog refuses to open while it is null.
	 */
	private BusinessInfo info;

	/**
	 * 弹出修改对话框
	 * 
	 * @param viewId 被点击的控件id
	 */
	private void showEditDialog(int viewId) {
		// Taps made before the details load are ignored, because the dialog's starting text comes
		// from info.
		if (info == null) {
			return;
		}
		InputDialog dialog = new InputDialog(context);
		dialog.setMaxLength(50);
		dialog.setGravity(Gravity.CENTER_VERTICAL);
		// attrName is the field name handed to BusinessDialogListener; it stays null for any view
		// id outside the four rows.
		String attrName = null;
		switch (viewId) {
		case R.id.business_layout_name:
			attrName = "businessName";
			dialog.setText(info.getBusinessName());
			break;
		case R.id.business_layout_tel:
			attrName = "businessTel";
			dialog.setText(info.getBusinessTel());
			break;
		case R.id.business_layout_address:
			attrName = "businessAddress";
			dialog.setText(info.getBusinessAddress());
			break;
		case R.id.business_layout_price:
			attrName = "avgPrice";
			// The price is shown in the raw String.valueOf form, not the formatted
			// R.string.text_cost form used in showInfo.
			dialog.setText(String.valueOf(info.getAvgPrice()));
			break;
		}

		// An unmatched id still shows the dialog, but with no listener attached, so its input goes
		// nowhere.
		dialog.setListener(attrName == null ? null
				: new BusinessDialogListener(this, attrName));
		dialog.show();
	}

	/**
	 * Requires info to be non-null; it is called only right after a reply has been parsed.
	 */
	private void showInfo() {
		imageLoader.displayImage(info.getHeadPhoto_small(), headImage);
		nameText.setText(info.getBusinessName());
		industryText.setText(info.getIndustryName());
		countText.setText(String.valueOf(info.getCount()));
		serviceText.setText(info.getServiceName());
		telText.setText(info.getBusinessTel());
		addressText.setText(info.getBusinessAddress());
		avgPriceText.setText(String.format(getString(R.string.text_cost),
				info.getAvgPrice()));
	}

	/**
	 * Index 0 is the only button, set in initView, and it opens the reservations screen.
	 */
	@Override
	public void onImageButtonClick(int which, View view) {
		switch (which) {
		case 0:
			openActivity(ActivityReserves4B.class);
			break;
		}
	}

	@Override
	public void onBitmapLoaded(Bitmap mBitmap) {

	}

	/**
	 * Receives the picked file's path; onBitmapLoaded above is empty, so only the path is used.
	 */
	@Override
	public void onTextLoaded(String text) {
		// 把图片地址提交到服务器
		ServerApi.updateBusinessHeadPhoto(
				httpCallback, accountStore.getUserId(),
				accountStore.getBusinessId(), text);
	}

	@Override
	protected void initData() {
		accountStore = new UserPrefs(context);
		imageLoader = new ImageHelper(context);
	}

	@Override
	protected void initView() {
		showBackButton();
		setRightText(getString(R.string.text_userinfo));
		setButtons(new String[] { getString(R.string.text_reservation) });
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.business_layout_name:
		case R.id.business_layout_tel:
		case R.id.business_layout_address:
		case R.id.business_layout_price:
			showEditDialog(view.getId());
			break;
		case R.id.business_layout_photo:
			openActivity(ActivityBusinessPhoto.class);
			break;
		case R.id.business_layout_supportservice:
			openActivity(ActivityManageService.class);
			break;
		case R.id.business_image_photo:
			// The picker is asked to crop and compress, and to write to a fresh random .jpg name.
			Intent intent = new Intent(context, ActivitySelPhoto.class);
			intent.putExtra("CROPSTR", true);
			intent.putExtra("COMPRESSION", true);
			intent.putExtra("PHOTOPATH", FileUtils.randomJpgName());
			openActivityWithIntent(intent);

			// Stores this instance in the static field so the picker's result can reach
			// onTextLoaded; another screen assigning the field later replaces it.
			ActivitySelPhoto.cropCallback = this;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_businessinfo);
		super.onCreate(savedInstanceState);
		setShowTitleBar(false);
		// Reads accountStore, which only initData assigns, so this depends on initData having run
		// first.
		ServerApi.loadBusinessDetailForMaintenance(httpCallback,
				accountStore.getUserId());
	}

	@Override
	public void onEnd(int tag) {
		dismissProgressDialog();
	}

	@Override
	public void onFailed(int tag, int errorCode, String message) {
		showToast(message);
	}

	@Override
	public void onPrepare(int tag) {
		// 100025 shows the saving text and 100027 the loading text; onEnd dismisses either one.
		switch (tag) {
		case 100025:
			showProgressDialogWithText(R.string.text_saving);
			break;
		case 100027:
			showProgressDialogWithText(R.string.text_loading2);
			break;
		}
	}

	@Override
	public void onRefresh(int tag, Object... values) {
		ResponseJson responseJson = (ResponseJson) values[0];
		switch (tag) {
		case 100025:
		// Both save tags reload the full details instead of patching info locally, then show the
		// server's message.
		case 100032:
			ServerApi.loadBusinessDetailForMaintenance(httpCallback,
					accountStore.getUserId());
			showToast(responseJson.getMessage());
			break;
		case 100027:
			info = JSON.parseObject(responseJson.getResult(),
					BusinessInfo.class);
			showInfo();
			break;
		}
	}

}
