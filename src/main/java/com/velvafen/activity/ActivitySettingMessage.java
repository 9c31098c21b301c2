/*
 * Loads the current user's SettingMessage row from the local database and shows its four on/off
 * values on switches. It also starts editedSettings as a copy of those values. All four switches
 * share one listener.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.view.View;

import com.velvafen.R;
import com.velvafen.db.BaseDB;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.SettingMessage;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.DSwitchButton;
import com.velvafen.views.SwitchCheckedListener;

import net.tsz.afinal.annotation.view.ViewInject;

@SuppressWarnings("deprecation")
public class ActivitySettingMessage extends TitleActivity
{
	@ViewInject(id = R.id.switch_messageremind)
	private DSwitchButton messageRemindSwitch;
	@ViewInject(id = R.id.switch_sound)
	private DSwitchButton soundSwitch;
	@ViewInject(id = R.id.switch_shake)
	private DSwitchButton shakeSwitch;
	@ViewInject(id = R.id.switch_showcontent)
	private DSwitchButton showContentSwitch;

	BaseDB db;
	String whereClause;
	SwitchCheckedListener switchListener = new SettingSwitchListener(this);
	SettingMessage editedSettings;
	private SettingMessage settings;
	private UserPrefs userHelper;

	@Override
	protected void initData()
	{
		super.initData();
		db = new BaseDB(context);
		userHelper = new UserPrefs(this);
		editedSettings = new SettingMessage();
		// Rows are matched by the Myid column against the user id from UserPrefs.
		whereClause = "Myid = '" + userHelper.getUserId() + "'";
		// The first matching row is used; with none, a fresh SettingMessage supplies the values.
		if (db.findAllWhere(SettingMessage.class, whereClause).size() > 0)
			settings = db.findAllWhere(SettingMessage.class, whereClause).get(0);
		else
			settings = new SettingMessage();
		// A value of 1 turns a switch on; any other value leaves it off.
		if (settings.getMessageRemind() == 1)
			messageRemindSwitch.setChecked(true);
		else
			messageRemindSwitch.setChecked(false);
		if (settings.getSound() == 1)
			soundSwitch.setChecked(true);
		else
			soundSwitch.setChecked(false);
		if (settings.getShake() == 1)
			shakeSwitch.setChecked(true);
		else
			shakeSwitch.setChecked(false);
		if (settings.getShowContent() == 1)
			showContentSwitch.setChecked(true);
		else
			showContentSwitch.setChecked(false);

		// Copying the values one by one keeps settings unchanged when editedSettings is later
		// modified.
		editedSettings.setMessageRemind(settings.getMessageRemind());
		editedSettings.setShake(settings.getShake());
		editedSettings.setShowContent(settings.getShowContent());
		editedSettings.setSound(settings.getSound());
	}

	@Override
	protected void initView()
	{
		super.initView();
		showBackButton();
		setRightText(getString(R.string.complete));
		// Attaching the listener only here means the setChecked calls in initData run with no
		// listener attached, as long as initData runs first.
		messageRemindSwitch.setOnCheckedChangeListener(switchListener);
		soundSwitch.setOnCheckedChangeListener(switchListener);
		shakeSwitch.setOnCheckedChangeListener(switchListener);
		showContentSwitch.setOnCheckedChangeListener(switchListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_setting_message);
		super.onCreate(savedInstanceState);
	}

	public void onLeaveClick(View v)
	{
		openActivity(ActivityLeaveMsgHome.class);
	}

}
