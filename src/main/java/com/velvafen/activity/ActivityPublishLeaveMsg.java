/*
 * One screen that publishes either a leave message or a plain dada post, chosen by the
 * intentkey_boolean_isdada extra read in initData; initView then hides the emoji button and sets
 * the title for dada mode. A leave message needs a photo and a dada post needs text, and either
 * one is sent through ServerApi before the screen finishes. Because isCallBack is true, server
 * responses still reach onRefresh, which sends a different broadcast for each request method so
 * list screens can reload. emojiShown tracks the emoji panel so that only the panel or the soft
 * keyboard is visible; when the keyboard had to be hidden first, KeyboardHideReceiver handles the
 * follow-up.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.KeyboardUtils;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ToastUtils;
import com.example.dadaemoji_lib.emoji.EmojiEditText;
import com.example.dadaemoji_lib.emoji.EmojiKeyboard;

import java.io.File;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityPublishLeaveMsg extends TitleActivity implements
		TextWatcher, BitmapTextListener {

	@ViewInject(id = R.id.imageview_cover)
	private ImageView photoView;

	@ViewInject(id = R.id.imageview_emoji)
	private ImageView emojiButton;

	@ViewInject(id = R.id.textview_leavemsg_count)
	private TextView countView;

	@ViewInject(id = R.id.et_sendmessage)
	EmojiEditText contentEdit;

	@ViewInject(id = R.id.emoji_keyboard_panel)
	EmojiKeyboard emojiKeyboard;

	/**
	 * Defaults to false, so a launch without the extra opens in leave-message mode.
	 */
	private boolean isDada = false;

	/**
	 * True while the emoji panel is wanted; initView resets it to false with the panel hidden,
	 * keeping flag and view in step.
	 */
	private boolean emojiShown = false;

	private UserPrefs userPrefs;

	private LocationHelper locationInfo;
	private String photoPath;

	@Override
	public void afterTextChanged(Editable s) {
		// The counter is updated on every edit, emoji included.
		countView.setText(
				String.format(getString(R.string.leave_message_cz), s.length()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {

	}

	@Override
	public void onFClick(View v) {
		super.onFClick(v);
		switch (v.getId()) {
		case R.id.imageview_select_photo: {
			Intent intent = new Intent(context, ActivitySelPhoto.class);
			intent.putExtra("CROPSTR", false);
			openActivityWithIntent(intent);
			// The static callback routes the chosen path back to onTextLoaded on this instance.
			ActivitySelPhoto.cropCallback = this;
		}
			break;
		case R.id.imageview_emoji:
			emojiShown = !emojiShown;
			if (emojiShown) {
				// if the soft keyboard was open, the receiver handles the panel
				boolean hasHided = KeyboardUtils.hideKeyboardWithReceiver(
						context, contentEdit, new KeyboardHideReceiver(this,
								new Handler()));
				// A false return means no keyboard had to be hidden, so the panel can be shown at
				// once instead of waiting for the receiver.
				if (!hasHided)
					emojiKeyboard.setVisibility(View.VISIBLE);
			} else {
				// Closing the panel brings the keyboard back, so the user never ends up with
				// neither input.
				emojiKeyboard.setVisibility(View.GONE);
				KeyboardUtils.showKeyboard(context, contentEdit);
			}
			break;
		}
	}

	@Override
	public void onFailed(int method, int statusCode, String message) {
		super.onFailed(method, statusCode, message);
		ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onImageButtonClick(int btnType, View v) {
		super.onImageButtonClick(btnType, v);
		switch (btnType) {
		case 0:
			// Button 0 dispatches by mode: a leave message goes to publishLeaveMessage, a dada post
			// to publishDada.
			if (!isDada) {
				publishLeaveMessage();
			} else {
				publishDada();
			}
			break;
		}
	}

	@Override
	public boolean isCallBack() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_leave_msg);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPrepare(int method) {
		super.onPrepare(method);
		showToast(R.string.sending);
	}

	@Override
	public void onRefresh(int method, Object... response) {
		super.onRefresh(method, response);
		ResponseJson json = (ResponseJson) response[0];
		switch (method) {
		// 100038 and 100001 each send their own broadcast; responses for any other method produce
		// no toast and no broadcast.
		case 100038:
			ToastUtils.makeText(context, json.getMessage(),
					Toast.LENGTH_SHORT).show();
			sendBroadcast(new Intent("ACTION_NEARSCREENACTIVITY"));// 耦合
			break;
		case 100001:
			ToastUtils.makeText(context, json.getMessage(),
					Toast.LENGTH_SHORT).show();
			sendBroadcast(new Intent("action_listleavemsgrefresh"));
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onTextLoaded(String text) {
		photoPath = text;
		// The preview is loaded straight from the file path returned by the picker.
		photoView.setImageURI(Uri.fromFile(new File(text)));
	}

	@Override
	protected void initData() {
		super.initData();

		userPrefs = new UserPrefs(context);
		locationInfo = new LocationHelper(this);
		isDada = getIntent().getBooleanExtra(
				"intentkey_boolean_isdada", false);
	}

	@Override
	protected void initView() {
		super.initView();
		showBackButton();
		setButtons(new String[] { getString(R.string.shangchuan) });

		emojiShown = false;
		emojiKeyboard.setVisibility(View.GONE);
		contentEdit.requestFocus();

		if (isDada) {
			emojiButton.setVisibility(View.GONE);
			setRightText(getString(R.string.publish));
		} else {
			setRightText(getString(R.string.leave_message_title));
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		contentEdit.addTextChangedListener(this);
		contentEdit.setOnTouchListener(new HideEmojiOnTouchListener(this));
		emojiKeyboard.setEventListener(new EmojiInputListener(this));
	}

	private void publishDada() {
		if (contentEdit.getText().length() == 0) {
			showToast(R.string.input_content);
			return;
		}
		// Latitude and longitude are read from LocationHelper at the moment of sending; photoPath
		// may be null when no photo was chosen.
		ServerApi.publishDynamicWithPic(this, userPrefs.getUserId(), contentEdit
				.getText().toString(), locationInfo.getLatitude(), locationInfo
				.getLongitude(), photoPath);
		finish();
	}

	private void publishLeaveMessage() {
		// For a leave message the photo is mandatory while empty text is allowed, the reverse of
		// publishDada.
		if (TextUtils.isEmpty(photoPath)) {
			showToast(R.string.pls_select_photo);
		} else {
			ServerApi.addLeaveMessage(this,
					new UserPrefs(context).getUserId(), contentEdit.getText()
							.toString(), photoPath, locationInfo.getLatitude(),
					locationInfo.getLongitude());
			finish();
		}
	}
}
