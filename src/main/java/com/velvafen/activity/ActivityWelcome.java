/*
 * Splash screen: it requests the startup configuration, warms the image cache with the start page
 * from the stored configuration, and after 1.5 seconds moves on to the guide, advertisement, home
 * or login screen. onRefresh stores the startup reply under initKey, so a new start page takes
 * effect only on a later launch. The choice checks the stored version code against the installed
 * one first, then the stored start page, then the login state.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.velvafen.R;
import com.velvafen.http.ServerApi;
import com.velvafen.logic.BaseActivity;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.VersionInfo;
import com.velvafen.util.AppInfoReader;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.LocationHelper;
import com.velvafen.util.prefs.PrefsHelper;
import com.velvafen.util.prefs.UserPrefs;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityWelcome extends BaseActivity {

	@ViewInject(id = R.id.rl_start)
	private RelativeLayout splashLayout;
	
	private Handler handler;
	PrefsHelper kvStore;
	/**
	 * Prefs key holding the last stored startup reply as JSON.
	 */
	final String initKey = "SYSTEMINIT";
	
	private UserPrefs userPrefs;
	
	private ImageHelper imageLoader;
	/**
	 * Stays empty when no startup reply has been stored yet.
	 */
	String startPageUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.a_welcome);
		super.onCreate(savedInstanceState);
		setTranslucentStatus(this);
		setTranslucentNavigation(this);
		
		if (isScreenRatio53()) {
			splashLayout.setBackgroundResource(R.drawable.bg_start_53);
		}
		
		handler = new Handler();
		kvStore = new PrefsHelper(context);
		userPrefs = new UserPrefs(context);
		
		imageLoader = new ImageHelper(context);
		
		ServerApi.projectStartUp(context, httpCallback, null);
		
		if (!TextUtils.isEmpty(kvStore.getString(initKey))) {
			startPageUrl = JSON.parseObject(kvStore.getString(initKey), VersionInfo.class).getStartPageUrl();
		}
		
		// The image target is a detached ImageView: this only loads the start page into the cache
		// for ActivityAdvertisement.
		imageLoader.displayImage(startPageUrl, new ImageView(context));

		// stored version code differs from the installed one
		if (userPrefs.getVersionCode() != new AppInfoReader(context).getVersionCode(context.getPackageName())) {
			// The guide runs whenever the version codes differ, ahead of the advertisement or
			// login choice.
			new WelcomeGuideHandler(this).sendEmptyMessageDelayed(0, 1500L);

		} else {
			// A stored start page leads to the advertisement; otherwise a logged-in user goes home
			// and anyone else to the login task.
			if (!TextUtils.isEmpty(startPageUrl)) {
				handler.postDelayed(new WelcomeAdTask(this), 1500L);
			} else if (userPrefs.isLoggedIn()) {
				handler.postDelayed(mainTask, 1500L);
			} else {
				handler.postDelayed(guideTask, 1500L);
			}
		}

		setShowTitleBar(false);
		new LocationHelper(this);
	}

	/**
	 * Field initializers run at construction, so both tasks exist before onCreate posts them.
	 */
	Runnable guideTask = new WelcomeLoginTask(this);

	Runnable mainTask = new WelcomeHomeTask(this);

	@Override
	protected boolean isStatusBarTintEnabled() {
		return false;
	}
	
	@Override
	public void onRefresh(int requestCode, Object... data) {
		super.onRefresh(requestCode, data);
		ResponseJson responseJson = (ResponseJson) data[0];
		switch (requestCode) {
		case 116:
			// The first reply is stored; a later one replaces it when it differs, so that the next
			// start shows its start page.
			if (TextUtils.isEmpty(kvStore.getString(initKey))) {
				kvStore.putString(initKey, responseJson.getResult());
			} else {
				VersionInfo latest = JSON.parseObject(kvStore.getString(initKey), VersionInfo.class);
				VersionInfo current = JSON.parseObject(responseJson.getResult(), VersionInfo.class);
				// Compares the re-serialized objects, so only differences in the parsed
				// VersionInfo count, not text formatting of the raw replies.
				if (!JSON.toJSONString(latest).equals(JSON.toJSONString(current))) {
					kvStore.putString(initKey, responseJson.getResult());
				}
			}
			break;
		}
	}

	
}
