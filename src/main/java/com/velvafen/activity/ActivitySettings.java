/*
 * Routes clicks on the settings rows, by view id, to the message, stealth mode, collect,
 * change-password and blacklist screens. Two rows open dialogs instead: a password prompt through
 * InputDialog, and a clear-cache confirmation. Their actions go to SettingsPasswordDialogListener
 * and ClearCacheCallback.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import com.velvafen.R;
import com.velvafen.dialog.InputDialog;
import com.velvafen.logic.TitleActivity;
import com.velvafen.util.FileUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ConfirmDialog;
import com.velvafen.views.DialogActionListener;

import java.io.File;

public class ActivitySettings extends TitleActivity implements View.OnClickListener
{
	ConfirmDialog clearCacheDialog;
	Thread cacheThread;
	UserPrefs userHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_settings);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData()
	{
		super.initData();
		userHelper = new UserPrefs(context);
	}

	@Override
	protected void initView()
	{
		super.initView();
		showBackButton();
		setRightText(getString(R.string.upgrade));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_messagesetting:
			openActivity(ActivitySettingMessage.class);
			break;
		case R.id.layout_stealthmode:
			openActivity(ActivityStealthMode.class);
			break;
		case R.id.layout_collectsetting:
			openActivity(ActivityCollect.class);
			break;
		case R.id.layout_changepassword:
			openActivity(ActivityChangePassword.class);
			break;
		case R.id.layout_gesturepassword:
		{
			dialogIndex = 0;
			InputDialog dialog = new InputDialog(context);
			// The prompt accepts up to 16 characters and masks input as a text password.
			dialog.setMaxLength(16);
			dialog.setHint("请输入您的密码");
			dialog.setGravity(Gravity.CENTER_VERTICAL);
			dialog.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			dialog.setListener(new SettingsPasswordDialogListener(this));
			dialog.show();
		}
			break;
		case R.id.layout_blacklistsetting:
			openActivity(ActivityBlackList.class);
			break;
		case R.id.layout_clearsetting:
			// A new dialog is built on every click, replacing the previous reference.
			clearCacheDialog = new ConfirmDialog(context, R.style.bottomdialog);
			clearCacheDialog.setListener(clearCacheListener);
			try
			{
				// The title shows the current size of FileUtils.appDir. If measuring fails, the
				// error is printed and the dialog opens without that title.
				clearCacheDialog.setTitle("是否清除缓存("
						+ FileUtils.formatSize(FileUtils.getFolderSize(new File(FileUtils.appDir))) + ")");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			clearCacheDialog.setType(0);
			clearCacheDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Reset to 0 each time the password prompt opens.
	 */
	int dialogIndex = 0;
	DialogActionListener clearCacheListener = new ClearCacheCallback(this);
}
