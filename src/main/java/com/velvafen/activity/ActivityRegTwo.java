/*
 * Collects the password, nickname, sex and birthday for registration. When a title bar image
 * button is clicked and the checks pass, it copies them into the shared user object held by
 * ActivityRegOne and opens ActivityRegThree. The birthday lives in the year, month and day fields
 * and is shown as text by updateBirthdayText. It is edited through a DatePickerDialog created for
 * dialog id 1, which writes back through dateSetListener. The static instance points at the most
 * recently created screen, and onResume closes the screen when ActivityLogin.useSavedAccount is
 * set.
 */
package com.velvafen.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.logic.TitleActivity;

import java.util.Calendar;

import net.tsz.afinal.annotation.view.ViewInject;

@SuppressWarnings("deprecation")
public class ActivityRegTwo extends TitleActivity
{
	@ViewInject(id = R.id.layout_root)
	private RelativeLayout rootLayout;
	@ViewInject(id = R.id.edit_password)
	EditText passwordInput;
	@ViewInject(id = R.id.check_agree)
	CheckBox agreeBox;
	@ViewInject(id = R.id.edit_nickname)
	private EditText nicknameInput;
	@ViewInject(id = R.id.check_male)
	CheckBox maleCheck;
	@ViewInject(id = R.id.check_female)
	CheckBox femaleCheck;
	@ViewInject(id = R.id.layout_birthdayroot)
	RelativeLayout birthdayLayout;
	@ViewInject(id = R.id.txt_birthday)
	private TextView birthdayText;

	int sex = 1;

	public static ActivityRegTwo instance;

	@Override
	public void onImageButtonClick(int leftOrRight, View v)
	{
		super.onImageButtonClick(leftOrRight, v);
		// isFormInvalid returns true when a check failed, after showing a toast. The next step
		// opens only when it returned false, which happens only after the fields were saved to the
		// user object.
		if (!isFormInvalid())
		{
			openActivity(ActivityRegThree.class);
		}
	}

	@Override
	protected void initData()
	{
		super.initData();

		birthdayLayout.setOnClickListener(new TabClickListener(this));
		Calendar cal = Calendar.getInstance();
		// The current date is read first, but setDefaultBirthday then overwrites all three fields,
		// so the shown default is 1990-09-25.
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		setDefaultBirthday();
	}

	@Override
	protected void initView()
	{
		super.initView();
		rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_blue));
		setBackButtonImage(R.drawable.icon_nav_left, true);
		setRightTextWithColor(getString(R.string.login), R.color.white);
		setButtonsWithColor(new String[] { "下一步" }, R.color.white);
		agreeBox.setOnClickListener(new PasswordVisibilityListener(this));
		maleCheck.setOnCheckedChangeListener(new FirstCheckListener(this));
		femaleCheck.setOnCheckedChangeListener(new SecondCheckListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate so it is already in place when the base class
		// setup runs.
		setContentView(R.layout.activity_reg_two);
		super.onCreate(savedInstanceState);
		instance = this;
	}

	private boolean isFormInvalid()
	{
		boolean flag = true;

		if (passwordInput.getText().toString().equals("") || passwordInput.getText().toString() == null)
			showToast("密码不能为空");
		else if (passwordInput.getText().length() < 6)
			showToast("密码必须大于6位");
		else if(nicknameInput.getText().toString().equals("") || passwordInput.getText().toString() == null)
			showToast("昵称不能为空");
		else
		{
			if (passwordInput.getText().toString().length() < 6)
				showToast("密码小于6位");
			else
			{
				// This is reached only when every check passed. The birthday is taken from the
				// displayed text, so it has the yyyy-MM-dd form built by updateBirthdayText.
				ActivityRegOne.user.setNickName(nicknameInput.getText().toString());
				ActivityRegOne.user.setBirthday(birthdayText.getText().toString());
				ActivityRegOne.user.setSex(sex);
				ActivityRegOne.user.setUserPassword(passwordInput.getText().toString());
				flag = false;
			}
		}
		return flag;
	}

	Handler handler = new RegTwoHandler(this);

	/*********************************************生日************************************************************/
	int year;
	int month;
	int day;

	private void setDefaultBirthday()
	{
		year = 1990;
		// Months are zero-based as in Calendar, so 8 means September.
		month = 8;
		day = 25;
		updateBirthdayText();
	}

	
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

	final void updateBirthdayText()
	{
		// Adds one to the zero-based month and pads month and day to two digits: year 1990, month
		// 0, day 7 gives "1990-01-07".
		birthdayText.setText(new StringBuilder().append(year).append("-")
				.append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-")
				.append((day < 10) ? "0" + day : day));
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
		case 1:
			DatePickerDialog date = (DatePickerDialog) dialog;
			// Resyncs a reused dialog with the current fields each time it is shown, since
			// onCreateDialog runs only the first time for an id.
			date.updateDate(year, month, day);
			break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (ActivityLogin.useSavedAccount)
			finish();
	}
}
