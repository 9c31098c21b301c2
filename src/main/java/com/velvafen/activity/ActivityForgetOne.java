/*
 * First step of password recovery, where the user requests a captcha and enters it;
 * ForgetOneClickListener handles the captcha button. Server replies arrive in onRefresh: code 113
 * disables the button and starts a countdown task once a second, and code 114 opens
 * ActivityForgetTwo. The "下一步" button sends the captcha with the static currentUser, which the
 * second step reuses. activeInstance lets that step close this screen after a successful reset.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.User;
import com.velvafen.util.LocationHelper;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityForgetOne extends TitleActivity {
	@ViewInject(id = R.id.forget_rootLayout)
	private RelativeLayout rootLayout;
	@ViewInject(id = R.id.edittext_username)
	EditText usernameInput;
	@ViewInject(id = R.id.edittext_captcha)
	private EditText captchaInput;

	String mobileNumber;
	/**
	 * Countdown start value; package-private so same-package classes such as the countdown task
	 * can reach it.
	 */
	int countdownSeconds = 60;
	@ViewInject(id = R.id.btn_captcha)
	Button captchaButton;

	/**
	 * Not assigned in this class, so it must already be set when the next button is pressed.
	 */
	public static User currentUser;
	public static ActivityForgetOne activeInstance;
	private Timer countdownTimer = new Timer();
	TimerTask captchaTask;

	@Override
	public void onImageButtonClick(int position, View v) {
		super.onImageButtonClick(position, v);
		// Checked in order, empty and then shorter than 6: "12345" is rejected, while six or more
		// characters go to the server.
		if (captchaInput.getText().toString().equals("")
				|| captchaInput.getText().toString() == null) {
			showToast("请输入验证码");
		} else if (captchaInput.getText().toString().length() < 6) {
			showToast("验证码小于6位");
		} else {
			currentUser.setCaptcha(captchaInput.getText().toString());
			currentUser.setType(0);
			ServerApi.requestCaptchaCheck(context, this, currentUser);
		}
	}

	/**
	 * Toggles both clickable and enabled, so during the countdown the button ignores taps and
	 * shows the other background.
	 */
	public void updateCaptchaButton(boolean shouldCountdown) {
		if (shouldCountdown) {
			captchaButton.setText("重新获取验证码");
			captchaButton.setClickable(false);
			captchaButton.setEnabled(false);
			captchaButton.setBackgroundResource(2130838199);
		} else {
			captchaButton.setText("获取验证码");
			captchaButton.setClickable(true);
			captchaButton.setEnabled(true);
			captchaButton.setBackgroundResource(2130838198);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		String username = getIntent().getStringExtra("username");
		if (!TextUtils.isEmpty(username)) {
			usernameInput.setText(username);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		new LocationHelper(this);
		rootLayout.setBackgroundColor(getResources().getColor(2131230770));
		setBackButtonImage(2130838193, true);
		setRightTextWithColor(getString(2131427762), 2131230772);
		setButtonsWithColor(new String[] { "下一步" }, 2131230772);

		captchaButton.setOnClickListener(new ForgetOneClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903105);
		super.onCreate(savedInstanceState);
		activeInstance = this;
	}

	@Override
	public void onRefresh(int refresh, Object... objs) {
		super.onRefresh(refresh, objs);
		ResponseJson resp = (ResponseJson) objs[0];
		switch (refresh) {
		case 113:
			updateCaptchaButton(true);
			captchaTask = new CaptchaCountdownTask(this);
			// Delay 0 runs the first tick immediately, then every 1000 ms on the Timer's own
			// thread; objs must hold at least one element for the cast above.
			countdownTimer.schedule(captchaTask, 0L, 1000L);
			break;
		case 114:
			openActivity(ActivityForgetTwo.class);
			break;
		default:
			break;
		}
	}
}
