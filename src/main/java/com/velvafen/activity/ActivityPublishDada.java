/*
 * Compose screen for a post in one of two modes picked in radiogroup_type: a dada post with free
 * text and @-mentioned users, or a leave message built from time, title and detail. Typing "@" in
 * the content field opens ActivityPickAT with request code 5631, and onActivityResult swaps that
 * "@" for the picked user within the limits it checks. A photo path comes back from
 * ActivitySelPhoto through its static cropCallback into onTextLoaded. publish validates the active
 * mode, sends the post through ServerApi and closes the screen at once; because isCallBack returns
 * true, the request's progress and results reach onPrepare, onRefresh and onFailed here.
 */
package com.velvafen.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ATUser;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.BitmapUtils;
import com.velvafen.util.DateUtils;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ATEditText;

import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityPublishDada extends TitleActivity implements
		TextWatcher, OnClickListener, OnCheckedChangeListener,
		OnGetGeoCoderResultListener, BitmapTextListener {

	private UserPrefs userPrefs;
	private LocationHelper locationInfo;
	private GeoCoder geoCoder;
	private String address;
	/**
	 * Path delivered by onTextLoaded; it stays null when no photo was chosen and is passed to
	 * ServerApi as is.
	 */
	private String photoPath;
	private final int typeDada = 1, typeLeave = 2;

	@ViewInject(click = "onClick", id = R.id.edittext_time)
	EditText timeEdit;

	@ViewInject(id = R.id.at_edittext_content)
	private ATEditText contentEdit;

	@ViewInject(id = R.id.textview_count)
	private TextView countView;

	@ViewInject(click = "onClick", id = R.id.imageview_photo)
	private ImageView photoView;

	@ViewInject(id = R.id.radiogroup_type)
	private RadioGroup typeGroup;

	@ViewInject(id = R.id.radiogroup_date)
	private RadioGroup dateGroup;

	@ViewInject(id = R.id.relativelayout_form)
	private RelativeLayout formLayout;

	@ViewInject(id = R.id.linearlayout_at)
	private LinearLayout atLayout;

	@ViewInject(id = R.id.edittext_title)
	private EditText titleEdit;

	@ViewInject(id = R.id.edittext_detail)
	private EditText detailEdit;

	@Override
	public void afterTextChanged(Editable s) {
		// The counter is refreshed on every edit, including when the text becomes empty.
		countView.setText(
				String.format(getString(R.string.adada_sx), s.length()));
		if (s.length() == 0) {
			return;
		}
		// With the caret at position 0 there is no character before it, and this return avoids
		// subSequence(-1, 0).
		if (contentEdit.getSelectionEnd() == 0) {
			return;
		}
		// typing "@" opens the user picker
		if (s.subSequence(contentEdit.getSelectionEnd() - 1,
				contentEdit.getSelectionEnd()).toString().equals("@")) {
			// 5631 must match the case in onActivityResult, which removes the "@" and adds the
			// picked user.
			startActivityForResultWithAnim(
					new Intent(context, ActivityPickAT.class),
					5631);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The type group swaps the mention row for the leave form. Changes in the date group need
		// no UI work, because publish reads its state directly.
		switch (group.getId()) {
		case R.id.radiogroup_type:
			switch (checkedId) {
			case R.id.radiobutton_dada:
				formLayout.setVisibility(View.GONE);
				atLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.radiobutton_leave:
				atLayout.setVisibility(View.GONE);
				formLayout.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			break;

		case R.id.radiogroup_date:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.edittext_time: {
			Calendar calendar = Calendar.getInstance();
			// The picker opens one hour ahead, wrapped by % 24: at 23:40 it starts at 00:40, the
			// same default initView writes into timeEdit.
			Dialog timePickerDialog = new TimePickerDialog(this,
					new TimeSetListener(this),
					(calendar.get(Calendar.HOUR_OF_DAY) + 1) % 24,
					calendar.get(Calendar.MINUTE), true);
			timePickerDialog.setTitle(R.string.choose_deadline);
			timePickerDialog.show();
			break;
		}
		case R.id.imageview_photo: {
			Intent intent = new Intent(context, ActivitySelPhoto.class);
			intent.putExtra("CROPSTR", false);
			openActivityWithIntent(intent);
			// cropCallback is a static field, so the picker reports the chosen path back to this
			// instance through onTextLoaded.
			ActivitySelPhoto.cropCallback = this;
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5631:
				if (data != null) {

					// remove the "@" that opened the picker
					int index = contentEdit.getSelectionEnd();
					// Deleting index-1..index assumes the caret still sits right after the typed
					// "@"; the empty source range 0..0 inserts nothing.
					contentEdit.getText().replace(index - 1, index, "", 0, 0);

					ATUser temp = (ATUser) data
							.getSerializableExtra("intentresultkey_atuser");
					// Ten mentions is the cap, so an eleventh is refused. The user's own id and
					// users already in the list are also refused, with contains relying on ATUser
					// equality.
					if (contentEdit.getListAT().size() == 10) {
						showToast(R.string.beyond_amount);
					} else {
						if (temp.getId().equals(userPrefs.getUserId())) {
							showToast(R.string.can_not_at);
						} else if (contentEdit.getListAT().contains(temp)) {
							showToast(R.string.have_been_at);
						} else {
							contentEdit.addAtUser(temp);
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onFailed(int method, int statusCode, String message) {
		super.onFailed(method, statusCode, message);
		// 网络请求失败
		showToast(message);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		address = result.getAddress();
	}

	@Override
	public void onImageButtonClick(int btnType, View v) {
		super.onImageButtonClick(btnType, v);
		switch (btnType) {
		case 0:
			publish();
			break;
		}
	}

	@Override
	public boolean isCallBack() {
		return true;// 这个Activity把onFailed与onRefresh都回调到activity了
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_dada);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before initData created the geocoder.
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPrepare(int method) {
		super.onPrepare(method);
		showToast(R.string.sending);
	}

	@Override
	public void onRefresh(int method, Object... response) {
		super.onRefresh(method, response);
		// Every response is cast to ResponseJson before the method is checked.
		ResponseJson json = (ResponseJson) response[0];
		switch (method) {
		case 100046:
			showToast(json.getMessage());
			// This screen has already finished in publish, so other screens learn of the new
			// post only through this broadcast.
			sendBroadcast(new Intent("ACTION_NEARSCREENACTIVITY"));
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onTextLoaded(String text) {
		photoPath = text;
		photoView.setImageBitmap(BitmapUtils.decodeSampledFile(text));
	}

	@Override
	protected void initData() {
		super.initData();
		userPrefs = new UserPrefs(context);
		locationInfo = new LocationHelper(this);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void initView() {
		super.initView();

		setRightText(getString(R.string.complete));
		showBackButton();
		setButtons(new String[] { getString(R.string.shangchuan) });

		Calendar calendar = Calendar.getInstance();
		// Default deadline text is the current hour plus one with zero-padded fields: at 9:05 the
		// format receives "10" and "05".
		timeEdit.setText(String.format(getString(R.string.time_format),
				String.format("%02d",
						(calendar.get(Calendar.HOUR_OF_DAY) + 1) % 24),
				String.format("%02d", calendar.get(Calendar.MINUTE))));
	}

	@Override
	protected void initListener() {
		super.initListener();
		typeGroup.setOnCheckedChangeListener(this);
		dateGroup.setOnCheckedChangeListener(this);
		contentEdit.addTextChangedListener(this);
	}

	private void publish() {
		String content = null;
		String endTime = null;
		Integer whether = null;
		List<ATUser> listAT = null;
		// Dada mode sends content and the mention list with whether and endTime left null; leave
		// mode sends no mention list.
		switch (typeGroup.getCheckedRadioButtonId()) {
		case R.id.radiobutton_dada:
			if (contentEdit.getText().length() == 0) {
				showToast(R.string.input_dada_content);
				return;
			}
			content = contentEdit.getText().toString();
			listAT = contentEdit.getListAT();
			break;
		case R.id.radiobutton_leave:
			if (titleEdit.getText().length() == 0) {
				showToast(R.string.input_title);
				return;
			}
			if (detailEdit.getText().length() == 0) {
				showToast(R.string.input_detail);
				return;
			}
			// whether is 0 only for radiobutton_today; any other checked id in dateGroup counts as
			// 1.
			int radioButtonId = dateGroup.getCheckedRadioButtonId();
			if (radioButtonId == R.id.radiobutton_today) {
				whether = 0;
				content = String.format(getString(R.string.leavemsg_format_2),
						timeEdit.getText().toString(),
						titleEdit.getText().toString(),
						detailEdit.getText().toString());
			} else {
				whether = 1;// 表明以后修改这个radiogroup的顺序时还是有可能出现bug
				content = String.format(getString(R.string.leavemsg_format_1),
						timeEdit.getText().toString(),
						titleEdit.getText().toString(),
						detailEdit.getText().toString());
			}
			// The deadline is the entered time today, or a day later when whether is 1.
			endTime = DateUtils.formatWithPattern(
					DateUtils.toMillisOfToday(timeEdit.getText().toString()) + whether * 86400000L,
					"yyyy-MM-dd HH:mm:ss");
			break;
		}

		// 点击发表后直接关界面，刷新界面交由广播接收器处理
		ServerApi.publishDynamicWithAtUsers(this, userPrefs.getUserId(), content,
				locationInfo.getLatitude(), locationInfo.getLongitude(),
				photoPath, whether, endTime, listAT);

		finish();
	}
}
