/*
 * Edits the signed-in user's profile. Fields are shown from UserPrefs, edited in input, date,
 * choice or school dialogs, sent to the server, and written back to UserPrefs when the 111 result
 * arrives. The school result sets pendingValue and pendingField itself, while the other editors
 * pass this activity to listener classes, and the 111 branch of onRefresh uses pendingField to
 * choose which stored field and view to update. showAlbums rebuilds the album strip from the
 * albums JSON in UserPrefs on load, after an album result and after a 106 user reload, and
 * setResult(RESULT_OK) reports a change to the caller.
 */
package com.velvafen.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.dialog.ImageChoiceDialog;
import com.velvafen.dialog.InputDialog;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.Album;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.User;
import com.velvafen.util.DateUtils;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.FlowLayout;
import com.velvafen.views.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityEditProfile extends TitleActivity implements
		View.OnClickListener {

	/**
	 * Bound to the editprofile_album id, which onClick treats as the nickname row.
	 */
	@ViewInject(id = R.id.editprofile_album, click = "onClick")
	private TextView nicknameView;

	@ViewInject(id = R.id.editprofile_birthday, click = "onClick")
	private TextView birthdayView;

	@ViewInject(id = R.id.editprofile_signature, click = "onClick")
	private TextView signatureView;

	@ViewInject(id = R.id.editprofile_love_status, click = "onClick")
	private TextView loveStatusView;

	@ViewInject(id = R.id.editprofile_job, click = "onClick")
	private TextView jobView;

	@ViewInject(id = R.id.editprofile_company, click = "onClick")
	private TextView companyView;

	@ViewInject(id = R.id.editprofile_school, click = "onClick")
	private TextView schoolView;

	@ViewInject(id = R.id.editprofile_hobby, click = "onClick")
	private TextView hobbyView;

	@ViewInject(id = R.id.editprofile_hometown, click = "onClick")
	private TextView hometownView;

	@ViewInject(id = R.id.editprofile_album_layout)
	private FlowLayout albumLayout;

	ImageHelper imageLoader;

	/**
	 * Value last sent to the server, copied into UserPrefs and a view when the 111 result arrives.
	 */
	String pendingValue;

	/**
	 * Selects the branch of the 111 handler: 0 nickname, 1 birthday, 2 signature, 4 job, 5
	 * company, 6 school, 7 hobby, 8 hometown, 9 love status.
	 */
	int pendingField = 0;

	UserPrefs account;

	boolean changed = false;

	private LocationHelper locationHelper;

	/**
	 * Birthday parts in Calendar terms: birthMonth is zero-based, as DatePickerDialog also
	 * expects.
	 */
	int birthYear, birthMonth, birthDay;

	/**
	 * Set by onClick to the row being edited before its dialog opens; the birthday row leaves it
	 * unchanged.
	 */
	int selectedField = 0;

	/**
	 * Love-status index 0 to 4, preselected in the choice dialog and stored by the 111 handler
	 * when pendingField is 9.
	 */
	int loveStatus = 0;

	private DatePickerDialog.OnDateSetListener dateSetListener = new ProfileDateSetListener(this);

	/**
	 * Rebuilds the album strip, treating null as no albums. Below eight photos a placeholder with
	 * id -1 is appended as the add cell, so 3 albums give 4 cells and 8 albums give 8 cells.
	 */
	private void showAlbums(List<Album> temp) {
		if (temp == null) {
			temp = new ArrayList<>();
		}

		if (temp.size() == 0 || temp.size() < 8) {
			Album t = new Album();
			t.setId("-1");
			temp.add(t);
		}

		albumLayout.removeAllViews();
		albumLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < temp.size(); i++) {
			LinearLayout temLayout = (LinearLayout) View.inflate(context,
					R.layout.grid_item_album, null);
			RoundedImageView iv = (RoundedImageView) temLayout
					.findViewById(R.id.gridalbum_img);
			// Cell size comes from the screen width: at 1080 px, 1080/130 = 8 and 1080/4 - 8 =
			// 262, so each square cell is 262 px.
			int width = screenWidth / 130;
			int imgWidth = (int) (screenWidth / 4 - width);
			iv.setLayoutParams(new LinearLayout.LayoutParams(imgWidth,
					imgWidth));
			iv.setPadding(16, 8, 8, 8);
			// Only real photos get an album click listener carrying their index.
			if ("-1".equals(temp.get(i).getId())) {
				iv.setImageResource(R.drawable.choose_btn);
			} else {
				imageLoader
						.displayImageCached(temp.get(i).getPhotoPath_small(),
								iv, false);
				iv.setOnClickListener(new ProfileAlbumClickListener(this, i));
			}
			// When present, the placeholder is last and the list then holds at most 8 items, so
			// this gives the add cell its save listener.
			if (i == temp.size() - 1 && temp.size() < 9
					&& "-1".equals(temp.get(i).getId())) {
				iv.setOnClickListener(new ProfileSaveClickListener(this));
			}

			albumLayout.addView(temLayout);
		}
		albumLayout.invalidate();
	}

	private void showBirthday() {
		birthdayView.setText(formatBirthday());
	}

	/**
	 * Builds yyyy-MM-dd from the fields, adding one to the zero-based month and zero-padding;
	 * 1990, 0, 5 gives 1990-01-05.
	 */
	final String formatBirthday() {
		StringBuilder sb = new StringBuilder();
		sb.append(birthYear).append("-");
		sb.append((birthMonth + 1) < 10 ? "0" + (birthMonth + 1)
				: (birthMonth + 1)).append("-");
		sb.append(birthDay < 10 ? "0" + birthDay : birthDay);
		return sb.toString();
	}

	/**
	 * Text rows are set only when the stored value is non-empty; otherwise they keep their layout
	 * text.
	 */
	private void loadProfile() {
		/**
		 * 姓名
		 */
		nicknameView.setText(account.getNickName());

		// The stored birthday is a numeric string: it is parsed to a Calendar for the picker and
		// read with parseLong for display.
		Calendar c = DateUtils.parseCalendar(account.getBirthday());

		birthYear = c.get(Calendar.YEAR);
		birthMonth = c.get(Calendar.MONTH);
		birthDay = c.get(Calendar.DAY_OF_MONTH);

		birthdayView.setText(DateUtils.formatWithPattern(
				Long.parseLong(account.getBirthday()), "yyyy-MM-dd"));
		if (!TextUtils.isEmpty(account.getSignature())) {
			signatureView.setText(account.getSignature());
		}
		if (!TextUtils.isEmpty(account.getJob())) {
			jobView.setText(account.getJob());
		}
		if (!TextUtils.isEmpty(account.getCompany())) {
			companyView.setText(account.getCompany());
		}
		if (!TextUtils.isEmpty(account.getSchool())) {
			schoolView.setText(account.getSchool());
		}
		if (!TextUtils.isEmpty(account.getHobby())) {
			hobbyView.setText(account.getHobby());
		}
		if (!TextUtils.isEmpty(account.getHometown())) {
			hometownView.setText(account.getHometown());
		}
		updateLoveStatus();
		showAlbums(JSON.parseArray(account.getAlbums(), Album.class));
	}

	/**
	 * Copies the stored code into loveStatus and shows a label for codes 0 to 4; any other code
	 * leaves the view's text unchanged.
	 */
	private void updateLoveStatus() {
		loveStatus = account.getLoveStatus();
		switch (account.getLoveStatus()) {
		case 0:
			loveStatusView.setText("保密");
			break;
		case 1:
			loveStatusView.setText("单身");
			break;
		case 2:
			loveStatusView.setText("恋爱中");
			break;
		case 3:
			loveStatusView.setText("已婚");
			break;
		case 4:
			loveStatusView.setText("同性");
			break;
		}

	}

	/**
	 * Opens the photo picker in crop mode and registers a ProfileAvatarCallback bound to this
	 * activity as the picker's static cropCallback.
	 */
	final void pickPhoto() {
		Intent it = new Intent(context, ActivitySelPhoto.class);
		it.putExtra("CROPSTR", true);
		openActivityWithIntent(it);
		ActivitySelPhoto.cropCallback = new ProfileAvatarCallback(this);
	}

	@Override
	protected void initData() {
		super.initData();

		imageLoader = ImageHelper.getInstance(context);
		account = new UserPrefs(context);
		locationHelper = new LocationHelper(this);
		// Runs after the prefs and image helper are created, since loadProfile reads both.
		loadProfile();
	}

	@Override
	protected void initView() {
		showBackButton();
		setRightText(getString(R.string.save));
		super.initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only successful results are handled: code 5 redraws the albums, and 757 is the school
		// editor started in onClick.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5: {
				// albums changed
				showAlbums(JSON.parseArray(account.getAlbums(), Album.class));
				setResult(Activity.RESULT_OK);
			}
				break;
			case 757:
				// school picked
				if (data != null) {
					pendingValue = data
							.getStringExtra("backintentkey_string_school");
					// The update is sent first; pendingField 6 then tells the 111 handler to store
					// the school.
					ServerApi.updateUserInfo(context, httpCallback, "school",
							pendingValue);
					pendingField = 6;
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editprofile_album: {
			selectedField = 0;
			InputDialog inputDialog = new InputDialog(context);
			inputDialog.setHint("请输入昵称");
			// The dialog limits the nickname to 12 characters.
			inputDialog.setMaxLength(12);
			inputDialog.setText(account.getNickName());
			inputDialog.setGravity(Gravity.CENTER_VERTICAL);
			inputDialog.setListener(new ProfileEditDialogListener(this));
			inputDialog.show();
			break;
		}

		case R.id.editprofile_birthday: {
			// The picker opens on the current birthday parts, and its positive button is given a
			// ProfileDialogClickListener.
			DatePickerDialog dpd = new DatePickerDialog(context,
					dateSetListener, birthYear, birthMonth, birthDay);
			dpd.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
					new ProfileDialogClickListener(this));
			dpd.show();
			break;
		}
		case R.id.editprofile_signature: {
			selectedField = 2;
			InputDialog inputDialog = new InputDialog(context);
			inputDialog.setHint("请输入个性签名");
			inputDialog.setText(account.getSignature());
			inputDialog.setGravity(Gravity.TOP);
			inputDialog.setMaxLength(40);
			inputDialog.setMinLines(5);
			inputDialog.setListener(new ProfileEditDialogListener(this));
			inputDialog.show();
			break;
		}
		case R.id.editprofile_job: {
			selectedField = 3;
			InputDialog inputDialog = new InputDialog(context);
			inputDialog.setHint("请输入职业");
			inputDialog.setText(account.getJob());
			inputDialog.setGravity(Gravity.CENTER_VERTICAL);
			inputDialog.setListener(new ProfileEditDialogListener(this));
			inputDialog.show();
			break;
		}
		case R.id.editprofile_company: {
			selectedField = 4;
			InputDialog inputDialog = new InputDialog(context);
			inputDialog.setHint("请输入公司");
			inputDialog.setText(account.getCompany());
			inputDialog.setGravity(Gravity.CENTER_VERTICAL);
			inputDialog.setListener(new ProfileEditDialogListener(this));
			inputDialog.show();
			break;
		}
		case R.id.editprofile_school: {
			selectedField = 5;
			// School is edited on a separate screen whose result returns as request 757.
			Intent intent = new Intent(this, ActivityEditSchool.class);
			intent.putExtra("intentkey_string_school", account.getSchool());
			startActivityForResultWithAnim(intent, 757);
			break;
		}
		case R.id.editprofile_hobby: {
			selectedField = 6;
			InputDialog inputDialog = new InputDialog(context);
			inputDialog.setHint("请输入兴趣爱好");
			inputDialog.setText(account.getHobby());
			inputDialog.setGravity(Gravity.CENTER_VERTICAL);
			inputDialog.setListener(new ProfileEditDialogListener(this));
			inputDialog.show();
			break;
		}
		case R.id.editprofile_hometown: {
			selectedField = 7;
			InputDialog inputDialog = new InputDialog(context);
			inputDialog.setHint("请输入常出没地");
			inputDialog.setText(account.getHometown());
			inputDialog.setGravity(Gravity.CENTER_VERTICAL);
			inputDialog.setListener(new ProfileEditDialogListener(this));
			inputDialog.show();
			break;
		}
		case R.id.editprofile_love_status:
			selectedField = 8;
			ImageChoiceDialog imageChoice = new ImageChoiceDialog(context);
			// The choice dialog starts on the current loveStatus index.
			imageChoice.setSelectedIndex(loveStatus);
			imageChoice.setListener(new ProfileEditDialogListener(this));
			imageChoice.show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_edit_profile);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRefresh(int code, Object... result) {
		// The switch runs before super.onRefresh, and result[0] is cast to ResponseJson for every
		// code.
		ResponseJson rj = (ResponseJson) result[0];

		switch (code) {
		case 106: {
			System.out.println(rj.getResult());
			// A fresh user record replaces the stored one, then the albums are redrawn from it and
			// the caller is told of the change.
			User u = JSON.parseObject(rj.getResult(), User.class);
			account.saveUser(u, null);
			showAlbums(JSON.parseArray(account.getAlbums(), Album.class));
			setResult(Activity.RESULT_OK);
		}
			break;
		case 111: {
			// a profile field was saved on the server, store it locally
			showToast(rj.getMessage());
			switch (pendingField) {
			case 0:
				account.setNickName(pendingValue);
				nicknameView.setText(pendingValue);
				break;
			case 1:
				// Stores the birthday as the timestamp of midnight on the formatted date,
				// converted to a string.
				account.setBirthday(DateUtils.parseTimestamp(formatBirthday()
						+ " 00:00:00")
						+ "");
				showBirthday();
				break;
			case 2:
				account.setSignature(pendingValue);
				signatureView.setText(pendingValue);
				break;
			case 4:
				account.setJob(pendingValue);
				jobView.setText(pendingValue);
				break;
			case 5:
				account.setCompany(pendingValue);
				companyView.setText(pendingValue);
				break;
			case 6:
				account.setSchool(pendingValue);
				schoolView.setText(pendingValue);
				break;
			case 7:
				account.setHobby(pendingValue);
				hobbyView.setText(pendingValue);
				break;
			case 8:
				account.setHometown(pendingValue);
				hometownView.setText(pendingValue);
				break;
			case 9:

				// Love status is taken from the loveStatus field, not from pendingValue.
				account.setLoveStatus(loveStatus);

				updateLoveStatus();
				break;

			}
			setResult(Activity.RESULT_OK);
		}
			break;

		case 119: {
			// Requests the user's own detail, passing the same id as both viewer and target, with
			// the current location.
			ServerApi.loadUserDetail(this, account.getUserId(), account.getUserId(),
					locationHelper.getLatitude(), locationHelper.getLongitude());
		}
			break;
		}
		super.onRefresh(code, result);
	}

}
