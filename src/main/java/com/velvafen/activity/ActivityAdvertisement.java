/*
 * Full-screen splash that loads the image named by the "URLNAME" extra into a center-cropped
 * ImageView built in code. The screen has translucent status and navigation bars and no title bar.
 * What happens next is left to the AdvertisementHandler holding this activity.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.velvafen.logic.BaseActivity;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.prefs.PrefsHelper;
import com.velvafen.util.prefs.UserPrefs;

public class ActivityAdvertisement extends BaseActivity {

	private ImageHelper imageLoader;
	Handler handler = new AdvertisementHandler(this);
	PrefsHelper adStore;
	UserPrefs userPrefs;

	@Override
	protected boolean isStatusBarTintEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus(this);
		setTranslucentNavigation(this);
		userPrefs = new UserPrefs(context);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setContentView(imageView);

		imageLoader = new ImageHelper(context);
		imageLoader.displayImage(getIntent().getStringExtra("URLNAME"),
				imageView);

		adStore = new PrefsHelper(context);
		// Message 1 reaches the handler 3500 ms after creation.
		handler.sendEmptyMessageDelayed(1, 3500);
		setShowTitleBar(false);
	}
}
