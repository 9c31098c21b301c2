/*
 * First registration step: it checks the entered captcha code and sends it, with type 1, through
 * ServerApi using the shared static user object. A method 113 response disables the captcha button
 * and schedules CountdownTimerTask once a second on timer, and a method 114 response opens
 * ActivityRegTwo. The static user and instance fields let later steps such as ActivityRegThree
 * read the entered data and finish this screen. onDestroy cancels timer so no scheduled task
 * outlives the screen.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.User;
import com.velvafen.util.LocationHelper;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityRegOne extends TitleActivity {

	/**
	 * Registration data shared between steps; it must be non-null when the next button is pressed,
	 * since the captcha is written into it.
	 */
	public static User user;

	@ViewInject(id = R.id.rootlayout)
	private RelativeLayout rootLayout;

	@ViewInject(id = R.id.phoneEdit)
	EditText phoneEdit;

	@ViewInject(id = R.id.captcha_edit)
	private EditText captchaEdit;

	@ViewInject(id = R.id.captcha_btn)
	Button captchaButton;

	@ViewInject(id = R.id.agreement_textview)
	private TextView agreementView;

	String phone;
	int countdown = 60;
	/**
	 * One timer serves the whole activity; once cancelled in onDestroy it cannot schedule again.
	 */
	private Timer timer = new Timer();
	TimerTask captchaTask;

	@Override
	public void onImageButtonClick(int btnType, View v) {

		super.onImageButtonClick(btnType, v);
		// Empty input stops here; input shorter than 6 characters only gets a toast, and 6 or more
		// characters go to the server.
		if (captchaEdit.getText().toString().equals("")
				|| captchaEdit.getText().toString() == null) {
			showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
			return;
		} else if (captchaEdit.getText().toString().length() < 6) {
			showToast("\u9a8c\u8bc1\u7801\u5c0f\u4e8e6\u4f4d");
		} else {
			user.setCaptcha(captchaEdit.getText().toString());

			user.setType(1);
			ServerApi.requestCaptchaCheck(context, this, user);
		}
	}

	/**
	 * true disables the button and swaps to the small background while a countdown runs; false
	 * restores the clickable state.
	 */
	public void setCaptchaButtonState(boolean isWorking) {
		if (isWorking) {

			captchaButton.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
			captchaButton.setClickable(false);
			captchaButton.setEnabled(false);
			captchaButton.setBackgroundResource(R.drawable.bg_reg_button_small);

		} else {

			captchaButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
			captchaButton.setClickable(true);
			captchaButton.setEnabled(true);
			captchaButton.setBackgroundResource(R.drawable.bg_reg_button_big_hl);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// colour the last eight characters of the agreement text
		SpannableStringBuilder builder = new SpannableStringBuilder(
				agreementView.getText().toString());
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.new_reg_3));

		// The span starts 8 characters before the end, so the agreement text must be at least 8
		// characters long.
		builder.setSpan(foregroundColorSpan,
				agreementView.getText().length() - 8, agreementView.getText()
						.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementView.setText(builder);
	}

	@Override
	protected void initView() {
		super.initView();

		new LocationHelper(this);

		rootLayout.setBackgroundColor(getResources().getColor(
				R.color.new_title_red));
		setBackButtonImage(R.drawable.ic_start_up_back, true);

		setRightTextWithColor(getString(R.string.birdy_register),
				R.color.white);

		setButtonsWithColor(new String[] { "\u4e0b\u4e00\u6b65" }, R.color.white);
		captchaButton.setOnClickListener(new PhoneSubmitClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reg_one);
		super.onCreate(savedInstanceState);

		// The static reference is set after creation so ActivityRegThree can finish this screen
		// when registration completes.
		instance = this;
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onRefresh(int method, Object... response) {
		super.onRefresh(method, response);
		ResponseJson json = (ResponseJson) response[0];
		switch (method) {
		case 113:
			setCaptchaButtonState(true);
			captchaTask = new CountdownTimerTask(this);
			// A delay of 0 with a period of 1000 ms runs the task at once and then every second.
			timer.schedule(captchaTask, 0, 1000);
			showToast(json.getMessage());
			break;
		case 114:
			openActivity(ActivityRegTwo.class);
			break;

		default:
			break;
		}
	}

	public static ActivityRegOne instance;
}
