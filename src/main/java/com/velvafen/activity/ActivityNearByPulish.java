/*
 * Lets the user write a short text post and publish it together with the device's coordinates.
 * onCreate starts the LocationClient held by the application object and registers a
 * LocationCallback on it; longitude and latitude stay at 0.0 until they are updated. The publish
 * button checks for text and a non-zero latitude, then sends uid, content, lng and lat through
 * ServerApi.uploadDynamicJson. The reply's message is always shown, and request code 117 also
 * closes the screen.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.velvafen.R;
import com.velvafen.app.MyApplication;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.TitleActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.util.prefs.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityNearByPulish extends TitleActivity {
	@ViewInject(id = R.id.contentInput)
	private EditText contentInput;
	@ViewInject(click = "onFClick", id = R.id.right_button)
	private ImageView publishIcon;

	boolean autoLocate = true;

	/**
	 * 0.0 means no position yet: onImageButtonClick refuses to publish while latitude still equals
	 * it. Longitude is not checked.
	 */
	double longitude = 0.0;
	double latitude = 0.0;

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView() {
		super.initView();
		setBackButtonImage(R.drawable.icon_close, true);
		setRightText("搭一搭");
		setButtonsWithColor(new String[] { "发表" },
				R.color.more_text_selector);
		publishIcon.setImageResource(R.drawable.icon_selector_top_right);
	}

	private void startLocating() {
		// The client belongs to the application object, so each run of onCreate registers another
		// listener on that same client before starting it.
		LocationClient client = ((MyApplication) getApplication()).getLocationClient();
		client.registerLocationListener(new LocationCallback(this, client));
		client.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_newcontent);
		super.onCreate(savedInstanceState);
		startLocating();
	}
	@Override
	public void onFClick(View v) {
		super.onFClick(v);
		
	}

	@Override
	public void onImageButtonClick(int index, View v) {
		super.onImageButtonClick(index, v);
		// TextUtils.isEmpty treats null and zero-length text the same way, so an empty box shows a
		// toast and no request is sent.
		if (TextUtils.isEmpty(contentInput.getText())) {
			showToast("请输入内容...");
		} else if (latitude == 0.0) {
			showToast("地理位置获取失败，请稍后重试");
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("uid", new UserPrefs(context).getUid());
			params.put("content", contentInput.getText().toString());
			params.put("lng", longitude);
			params.put("lat", latitude);
			ServerApi.uploadDynamicJson(context, httpCallback, params);
		}
	}

	@Override
	public void onRefresh(int what, Object... obj) {
		super.onRefresh(what, obj);
		// Assumes obj[0] is a ResponseJson, and shows its message for every request code before
		// the switch runs.
		ResponseJson json = (ResponseJson) obj[0];
		showToast(json.getMessage());
		switch (what) {
		case 117:
			finish();
			break;

		default:
			break;
		}
	}
}
