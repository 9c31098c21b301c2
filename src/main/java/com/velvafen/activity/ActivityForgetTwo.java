/*
 * Second step of password recovery, where the user enters and confirms a new password. When the
 * form passes, the confirmed password is written into ActivityForgetOne.currentUser, with its
 * mobile number as the user name, and sent with requestPasswordReset. The reply reaches onRefresh,
 * where code 3000 shows the server message and closes both this screen and the first step.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityForgetTwo extends TitleActivity{
	@ViewInject(id = R.id.forget_rootLayout)
	private RelativeLayout rootLayout;
	@ViewInject(id = R.id.edittext_new_password)
	private EditText newPasswordInput;
	@ViewInject(id = R.id.edittext_confirm_password)
	private EditText confirmPasswordInput;
	
	@Override
	public void onImageButtonClick(int position, View v) {
		super.onImageButtonClick(position, v);
		if (!isPasswordInvalid()) {
			// Uses the user prepared by the first step, so that step must have run in this
			// process.
			ActivityForgetOne.currentUser.setUserPassword(confirmPasswordInput
					.getText().toString());
			ActivityForgetOne.currentUser.setUserName(ActivityForgetOne.currentUser.getUserMobile());
			ServerApi.requestPasswordReset(context, httpCallback, ActivityForgetOne.currentUser);
		}
	}

	/**
	 * Returns true while any check fails, and shows a toast for the first failing check only. Each
	 * password must be at least 6 characters long, and then the two must match. For example,
	 * "abc123" against "abc124" passes both length checks and fails on the comparison.
	 */
	private boolean isPasswordInvalid() {
		boolean isFormInvalid = true;
		if (newPasswordInput.getText().toString().equals("")
				|| newPasswordInput.getText().toString() == null) {
			showToast("新密码不能为空");
		} else if (newPasswordInput.getText().length() < 6) {
			showToast("新密码必须大于6位");
		} else if (confirmPasswordInput.getText().toString().equals("")
				|| newPasswordInput.getText().toString() == null) {
			showToast("确认新密码不能为空");
		} else if (confirmPasswordInput.getText().toString().length() < 6) {
			showToast("确认新密码必须大于6位");
		} else {
			if (newPasswordInput.getText().toString()
					.equals(confirmPasswordInput.getText().toString())) {
				isFormInvalid = false;
			} else {
				showToast("密码不一致");
			}
		}
		return isFormInvalid;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		super.initView();
		rootLayout.setBackgroundColor(getResources().getColor(2131230770));
		setBackButtonImage(2130838193, true);
		setRightTextWithColor(getString(2131427762), 2131230772);
		setButtonsWithColor(new String[] { "完成" }, 2131230772);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903106);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRefresh(int refresh, Object... objs) {
		super.onRefresh(refresh, objs);
		ResponseJson resp = (ResponseJson) objs[0];
		switch (refresh) {
		case 3000:
			showToast(resp.getMessage());
			finish();
			// activeInstance is static and stays null if the first step was never created in this
			// process.
			if (ActivityForgetOne.activeInstance != null) {
				ActivityForgetOne.activeInstance.finish();
			}
			break;
		default:
			break;
		}

	}

}
