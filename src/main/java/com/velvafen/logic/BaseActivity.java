/*
 * Base for the app's activities. onCreate locks the screen to portrait, sets context and
 * httpCallback to itself, injects annotated views, registers two receivers, tints the status bar
 * and records the screen size. It then calls initData, initView and initListener in that order for
 * subclasses to fill in. onDestroy marks the activity gone for isCallBack and unregisters both
 * receivers. The open and finish helpers pair each startActivity or finish with a transition
 * animation, and pause and resume are passed on to a static listener list shared by all instances.
 */
package com.velvafen.logic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvafen.http.RequestCallback;
import com.velvafen.receiver.ActivityFinishReceiver;
import com.velvafen.util.LayoutUtils;
import com.velvafen.util.FileUtils;
import com.velvafen.views.LoadingDialog;
import com.velvafen.views.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;

public class BaseActivity extends FragmentActivity implements
		RequestCallback {

	/**
	 * Static, so it is shared by every BaseActivity; whichever activity pauses or resumes notifies
	 * all registered listeners, and entries stay until removed elsewhere.
	 */
	public static ArrayList<ResumePauseListener> listeners = new ArrayList<ResumePauseListener>();

	public Context context;

	/**
	 * Cleared in onCreate and set in onDestroy; isCallBack returns its inverse, so code holding
	 * this activity as a RequestCallback can tell it is gone.
	 */
	private boolean isDestroyed = false;

	public RequestCallback httpCallback;

	private ActivityFinishReceiver finishReceiver;

	/**
	 * Built by the field initializer, so the same receiver instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver activityReceiver = new ActivityIntentReceiver(
			this);

	private DisplayMetrics displayMetrics;

	private LoadingDialog progressDialog;

	/**
	 * 屏幕的宽高
	 */
	public int screenWidth = 0, screenHeight = 0;

	protected boolean isStatusBarTintEnabled() {
		return true;
	}

	public boolean isCallBack() {
		return !isDestroyed;
	}

	/**
	 * 状态栏染色
	 * 
	 * @param activity
	 */
	public static void setStatusBarTint(Activity activity) {
		// 设置状态栏透明
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On API 19 and up the status bar is made translucent first, so the tint set below can
			// show through it.
			setTranslucentFlag(activity, true);
		}
		// 生成一个状态栏对象
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		// 启用状态栏染色
		tintManager.setStatusBarTintEnabled(true);
		// 设置状态栏背景
		tintManager.setStatusBarTintResource(2131230773);
	}

	@TargetApi(19)
	public static void setTranslucentFlag(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit; with on false, the mask ~bits leaves
		// every other window flag as it was.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 透明状态栏
	 * 
	 * @param activity
	 */
	public static void setTranslucentStatus(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 透明导航栏
	 * 
	 * @param activity
	 */
	public static void setTranslucentNavigation(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * Called when activityReceiver receives a broadcast with the action
	 * returned by getFinishAction().
	 * 
	 * @param intent
	 *            The intent that was received.
	 */
	protected void onReceiveIntent(Intent intent) {
	}

	/**
	 * Uses the same default enter and exit animations as openActivity and openActivityWithIntent.
	 */
	public void startActivityForResultWithAnim(Intent intent,
			int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(2130968603, 2130968604);
	}

	public void startActivityWithAnim(Intent intent, int animIn, int animOut) {
		startActivity(intent);
		overridePendingTransition(animIn, animOut);
	}

	public void startActivityForResultWithCustomAnim(Intent intent,
			int requestCode, int enterAnim, int exitAnim) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * Starts the given activity with the default transition.
	 * 
	 * @param pClass 要打开的activity
	 */
	public void openActivity(Class<?> pClass) {
		startActivity(new Intent(this, pClass));
		overridePendingTransition(2130968603, 2130968604);
	}

	public void openActivityWithAnim(Class<?> pClass, int enterAnim, int exitAnim) {
		startActivity(new Intent(this, pClass));
		overridePendingTransition(enterAnim, exitAnim);
	}

	public void openActivityWithIntent(Intent pIntent) {
		startActivity(pIntent);
		overridePendingTransition(2130968603, 2130968604);
	}

	/**
	 * 
	 * @param res
	 *            字符串资源ID
	 */
	protected void showProgressDialogWithText(int res) {
		showProgressDialogWithText(getString(res));
	}

	protected void showProgressDialogWithText(String text) {
		// The dialog is built on first use from context, which onCreate sets, and is then reused,
		// so later calls only change its message and show it.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context);
		}
		progressDialog.showMessage(text);
	}

	public void setShowTitleBar(boolean isShow) {

	}

	protected void showToast(int msgId) {
		ToastUtils.makeText(this, msgId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg) {
		ToastUtils.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void initData() {

	}

	public void finish() {
		super.finish();
		// The closing transition runs after super.finish, so every finish gets this animation,
		// including goBack in TitleActivity.
		overridePendingTransition(2130968586, 2130968587);
	}

	protected void initView() {

	}

	protected void initListener() {

	}

	public void onFClick(View v) {
	}

	/**
	 * 返回activityReceiver监听的广播action，收到后交给onReceiveIntent处理
	 */
	protected String getFinishAction() {
		// Empty by default; a subclass returns its own action so that matching broadcasts reach
		// onReceiveIntent.
		return "";
	}

	protected void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context);
		}
		progressDialog.show();
	}

	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制屏幕竖屏。
		// These fields are set before any registration or hook runs, so dialogs and requests built
		// in initData or initView already have context and httpCallback.
		context = this;
		httpCallback = this;
		isDestroyed = false;

		// 初始化注释view
		FinalActivity.initInjectedView(this);

		finishReceiver = new ActivityFinishReceiver(this);
		finishReceiver.registerAction(context, "ACTION_FINISHACTIVITY");

		// Paired with unregisterReceiver in onDestroy, which throws if the receiver was never
		// registered, so the two calls must stay together.
		registerReceiver(activityReceiver, new IntentFilter(getFinishAction()));

		if (isStatusBarTintEnabled()) {
			setStatusBarTint(this);
		}

		// The screen size is measured before the init hooks, so subclasses can read screenWidth
		// and screenHeight inside them.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// 记录屏幕的宽高
		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;

		setShowTitleBar(false);
		initData();
		initView();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy; from here on isCallBack returns false.
		isDestroyed = true;
		finishReceiver.unregister(context);
		unregisterReceiver(activityReceiver);
	}

	@Override
	public void onRefresh(int requestCode, Object... part) {

	}

	@Override
	public void onFailed(int requestCode, int errorNo, String strMsg) {

	}

	@Override
	public void onPrepare(int requestCode) {

	}

	@Override
	public void onEnd(int requestCode) {

	}

	@Override
	public void onLoadingFile(int requestCode, long length, long downloadSize) {

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Each pause of any BaseActivity tells every listener, in list order.
		if (listeners.size() > 0) {
			for (ResumePauseListener l : listeners) {
				l.onPause();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cache directory helper runs on every resume, before the listeners are notified.
		FileUtils.createCacheDir();
		if (listeners.size() > 0) {
			for (ResumePauseListener l : listeners) {
				l.onResume();
			}
		}
	}

	/** 判断是否为5:3比例的手机，高:宽 == 1.6666666 */
	public boolean isScreenRatio53() {
		float ratio = LayoutUtils.getScreenRealHeight(this)
				/ LayoutUtils.getScreenWidth(this);
		return ratio == 1.6666666f;
	}

}
