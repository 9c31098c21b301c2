/*
 * Changes the logged-in user's password: three fields are checked on the device, then the old and
 * new values go to the server with the stored user id. On the 100021 reply the password saved in
 * UserPrefs is replaced, the server message is shown and the screen closes; on failure only the
 * message is shown.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 更换密码
 * 
 */
public class ActivityChangePassword extends TitleActivity {

	private UserPrefs userManager;

	@ViewInject(id = R.id.old_password)
	private EditText oldPasswordInput;

	@ViewInject(id = R.id.new_password)
	private EditText newPasswordInput;

	@ViewInject(id = R.id.confirm_password)
	private EditText confirmPasswordInput;

	@Override
	public void onImageButtonClick(int index, View v) {
		super.onImageButtonClick(index, v);
		switch (index) {
		case 0:
			String oldPassword = oldPasswordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();
			// Checks run in order and stop at the first failure: old empty, new shorter than 6,
			// confirmation not equal. For example, a new password "abc12" fails on length, and
			// "abc123" with confirmation "ABC123" fails the case-sensitive equals.
			if (TextUtils.isEmpty(oldPassword)) {
				ToastUtils.makeText(context, R.string.error_old_password_empty,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
				ToastUtils.makeText(context,
						R.string.error_new_password_incorrect,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!newPassword.equals(confirmPassword)) {
				ToastUtils.makeText(context,
						R.string.error_confirm_password_incorrect,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The request goes out through httpCallback; its outcome is handled in onFailed and
			// onRefresh below.
			ServerApi.changePassword(httpCallback, userManager.getUserId(),
					oldPassword, newPassword);
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		userManager = new UserPrefs(context);
	}

	@Override
	protected void initView() {
		showBackButton();
		setRightText(getString(2131427634));
		// One button is registered, so only index 0 is handled in onImageButtonClick.
		setButtons(new String[] { getString(2131427543) });
		super.initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_password);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onFailed(int messageId, int errorCode, String message) {
		super.onFailed(messageId, errorCode, message);
		showToast(message);
	}

	@Override
	public void onRefresh(int messageId, Object... params) {
		super.onRefresh(messageId, params);
		ResponseJson ret = (ResponseJson) params[0];
		switch (messageId) {
		// 100021 is the password change reply: the stored password follows (the chat login uses
		// it), its message is shown and the screen closes.
		case 100021:
			// The field is read again when the reply arrives, so it must still hold the value that
			// was submitted.
			userManager.setPassword(newPasswordInput.getText().toString());
			showToast(ret.getMessage());
			finish();
			break;
		}
	}

}
