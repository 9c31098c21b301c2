/*
 * The personal tab screen. It shows the stored avatar, nickname and account, and routes taps on
 * its rows to other screens. Profile data comes from UserPrefs, and the business row both opens
 * one of two screens and changes its label depending on whether getBusinessState() returns 1.
 * onResume registers a receiver for "ABOUTINDEX" once, and shows a badge when the "index" stored
 * in the "aboutIndex" preferences is non-zero; onDestroy unregisters the receiver. An OK result
 * from the profile screen (request 3874) refreshes the nickname and avatar, and logout stops the
 * shared service, clears the user preferences and opens the login screen.
 */
package com.velvafen.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.dialog.MessageDialog;
import com.velvafen.logic.TabChildActivity;
import com.velvafen.util.ImageHelper;
import com.velvafen.util.prefs.PrefsStore;
import com.velvafen.util.prefs.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityPersonal extends TabChildActivity implements OnClickListener {
	@ViewInject(id = R.id.avatar_image)
	private ImageView avatarImage;
	@ViewInject(id = R.id.nickname_text)
	private TextView nicknameText;
	@ViewInject(id = R.id.account_text)
	private TextView accountText;
	@ViewInject(id = R.id.business_text)
	private TextView businessText;
	@ViewInject(id = R.id.me_aboutus_badgeimage)
	ImageView badgeImage;

	private UserPrefs userStore;
	PrefsStore aboutStore;
	private ImageHelper avatarLoader;

	/**
	 * The same number 3874 appears as a literal in onActivityResult, so the two must be changed
	 * together.
	 */
	private final int requestCode = 3874;

	@Override
	protected void initData() {
		super.initData();
		userStore = new UserPrefs(context);
		avatarLoader = new ImageHelper(context);
		aboutStore = new PrefsStore(context, "aboutIndex");
	}

	@Override
	protected void initView() {
		super.initView();
		setBackButtonImage(R.drawable.icon_close, false);
		setRightText(getString(R.string.title_tab_me));

		// The first load goes through ImageHelper; the refresh in onActivityResult calls
		// ImageLoader directly.
		avatarLoader.displayImageCached(userStore.getHeadPhoto(), avatarImage, false);
		nicknameText.setText(userStore.getNickName());
		// profile_account is a format string, and the account value fills its placeholder.
		accountText.setText(String.format(getString(R.string.profile_account), userStore.getAccount()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_layout:
			Intent intent = new Intent(context, ActivityUserInfo.class);
			intent.putExtra("intentkey_string_touid", userStore.getUid());
			startActivityForResultWithAnim(intent, requestCode);
			break;
		case R.id.business_layout:
			// A business state of 1 opens the business info screen; any other value opens the
			// base-data screen. onResume uses the same test to choose the row label.
			if (userStore.getBusinessState() == 1) {
				openActivity(ActivityBusinessInfo.class);
			} else {
				openActivity(ActivityBusinessBaseData.class);
			}
			break;
		case R.id.reserve_text:
			openActivity(ActivityReserves.class);
			break;
		case R.id.goloud_text:
			openActivity(ActivityDadaAuth.class);
			break;
		case R.id.settings_text:
			openActivity(ActivitySettings.class);
			break;
		case R.id.help_text:
			openActivity(ActivityHelp.class);
			break;
		case R.id.aboutus_text:
			openActivity(ActivityAbout.class);
			break;
		case R.id.logout_button:
			// Logout is not immediate: it waits for confirmation in a MessageDialog whose
			// LogoutListener is given this activity.
			new MessageDialog(context, getString(R.string.alert_logout), new LogoutListener(this)).show();
			break;
		default:
			break;
		}
	}

	/**
	 * The service reference is a static on ActivityHome that other screens share. It is
	 * disconnected, stopped and set to null before the preferences are cleared, so later null
	 * checks skip it. The activity then opens login and finishes so that it does not stay behind
	 * the login screen.
	 */
	final void logout() {
		if (ActivityHome.xxService != null) {
			ActivityHome.xxService.disconnect();
			ActivityHome.xxService.stopSelf();
			ActivityHome.xxService = null;
		}
		userStore.clear();
		openActivity(ActivityLogin.class);
		finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_personal);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Created as a field initializer, so one receiver instance is used for both registering and
	 * unregistering.
	 */
	private BroadcastReceiver aboutReceiver = new AboutReceiver(this);
	private boolean aboutRegistered;

	/**
	 * Registers once for "ABOUTINDEX". onResume calls it each time, and onDestroy unregisters.
	 */
	public void registerAboutReceiver() {
		if (aboutRegistered) {
			return;
		}
		aboutRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("ABOUTINDEX");
		registerReceiver(aboutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(aboutReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerAboutReceiver();
		// Zero hides the badge; any other stored value shows it. The check runs again on every
		// resume.
		int index = aboutStore.getInt("index");
		if (index == 0) {
			badgeImage.setVisibility(View.GONE);
		} else {
			badgeImage.setVisibility(View.VISIBLE);
		}
		// Re-checked on every resume, so the label follows changes made on the business screens.
		if (userStore.getBusinessState() == 1) {
			businessText.setText(getString(R.string.btn_manageService));
		} else {
			businessText.setText(getString(R.string.btn_joinService));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The new nickname and photo are read back from UserPrefs, not from the returned intent.
		// Other request codes and non-OK results change nothing here.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3874:
				nicknameText.setText(userStore.getNickName());
				ImageLoader.getInstance().displayImage(userStore.getHeadPhoto(), avatarImage);
				break;
			}
		}
		// super is still called for every result, including ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
