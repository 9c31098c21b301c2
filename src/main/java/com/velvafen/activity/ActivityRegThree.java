/*
 * Final registration step: the user picks a cropped avatar through ActivitySelPhoto, with
 * AvatarLoadCallback receiving the result, and the next button sends ActivityRegOne.user and
 * avatarPath to ServerApi.registerUser. On a method 115 response it parses the returned user with
 * fastjson, stores that user name and the step-one password in UserPrefs, and tells the login
 * screen to prefill the mobile number. It then finishes all three registration screens through
 * their static instance fields.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.User;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.RoundImageView;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityRegThree extends TitleActivity {

	@ViewInject(id = R.id.rootlayout)
	private RelativeLayout rootLayout;

	@ViewInject(id = R.id.avatar_view)
	RoundImageView avatarView;

	/**
	 * Stays empty until an avatar is chosen; the empty check in onImageButtonClick blocks
	 * registration until then.
	 */
	String avatarPath = "";
	private UserPrefs userPrefs;
	private User registeredUser = null;

	@Override
	protected void initView() {
		super.initView();

		rootLayout.setBackgroundColor(getResources().getColor(
				R.color.new_title_red));
		setBackButtonImage(R.drawable.ic_start_up_back, true);

		setRightTextWithColor(getString(R.string.waiting_to_complete),
				R.color.white);
		setButtonsWithColor(new String[] { "\u5b8c\u6210" }, R.color.white);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reg_three);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRefresh(int method, Object... response) {
		super.onRefresh(method, response);
		ResponseJson json = (ResponseJson) response[0];
		switch (method) {
		case 115:
			registeredUser = JSON.parseObject(json.getResult(), User.class); 
			userPrefs = new UserPrefs(context);
			userPrefs.setUserName(registeredUser.getUserName());
			userPrefs.setPassword(ActivityRegOne.user.getUserPassword());
			ActivityLogin.useSavedAccount = true;
			ActivityLogin.savedAccount = ActivityRegOne.user.getUserMobile();
			finish();
			// Relies on ActivityRegTwo.instance and ActivityRegOne.instance still pointing at live
			// screens.
			ActivityRegTwo.instance.finish();
			ActivityRegOne.instance.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Acts on the clicked view's id; only avatar_layout does anything.
	 */
	public void Complete(View v) {
		switch (v.getId()) {
		case R.id.avatar_layout: {
			Intent intent = new Intent(context, ActivitySelPhoto.class);
			// true asks the picker for cropping, unlike the publish screens, which pass false.
			intent.putExtra("CROPSTR", true);
			openActivityWithIntent(intent);
			ActivitySelPhoto.cropCallback = new AvatarLoadCallback(this);
		}
			break;
		}
	}

	@Override
	public void onImageButtonClick(int btnType, View v) {
		super.onImageButtonClick(btnType, v);
		if (avatarPath.equals("") || avatarPath == null) {
			showToast("\u8bf7\u4e0a\u4f20\u5934\u50cf");
		} else {
			ServerApi.registerUser(context, httpCallback, ActivityRegOne.user, avatarPath);
		}
	}

}
