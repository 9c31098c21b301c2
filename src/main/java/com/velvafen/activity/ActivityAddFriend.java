/*
 * Lets the user type a friend identifier and press an add button, handled by an
 * AddFriendClickListener that holds this activity. The request callbacks for tag 122 drive the
 * screen. onPrepare shows a progress dialog, onEnd dismisses it, and onFailed shows a toast.
 * onRefresh opens ActivityUserInfo with the response result as the "intentkey_string_touid" extra
 * when the code is 200. Other tags get only the base-class handling.
 */
package com.velvafen.activity;

import com.velvafen.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 添加好友界面
 */
public class ActivityAddFriend extends TitleActivity {

	@ViewInject(id = R.id.button_add_friend)
	private Button addButton;

	@ViewInject(id = R.id.edittext_friend_input)
	EditText friendInput;

	UserPrefs userPrefs;

	@Override
	protected void initData() {
		super.initData();
		userPrefs = new UserPrefs(context);
		// The click listener is attached in initData, not initListener, after userPrefs is ready.
		addButton.setOnClickListener(new AddFriendClickListener(this));
	}

	@Override
	protected void initView() {
		super.initView();
		setRightText(getResources().getString(2131427395));
		showBackButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903071);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onEnd(int whatActionOrTag) {
		super.onEnd(whatActionOrTag);
		switch (whatActionOrTag) {
		case 122:
			dismissProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailed(int whatActionOrTag, int errorType, String message) {
		super.onFailed(whatActionOrTag, errorType, message);
		switch (whatActionOrTag) {
		case 122: {
			showToast(getResources().getString(2131427397));
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPrepare(int whatActionOrTag) {
		super.onPrepare(whatActionOrTag);
		switch (whatActionOrTag) {
		case 122:
			showProgressDialogWithText(getResources().getString(2131427396));
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(int whatActionOrTag, Object... args) {
		super.onRefresh(whatActionOrTag, args);
		ResponseJson _json = (ResponseJson) args[0];
		switch (whatActionOrTag) {
		case 122:
			// Any other response code leaves the screen as it is, with no toast or navigation.
			if (_json.getCode() == 200) {
				Intent userInfoIntent = new Intent(context,
						ActivityUserInfo.class);
				userInfoIntent.putExtra("intentkey_string_touid",
						_json.getResult());
				openActivityWithIntent(userInfoIntent);
			}
			break;

		default:
			break;
		}
	}
}
