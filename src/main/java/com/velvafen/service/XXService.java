/*
 * Bound chat service holding one XmppManager, replaced by a fresh one on every teardown. Login
 * runs on a worker thread; onConnected or a failure sends code 0 or -1 to the single registered
 * ResultCallback on the main thread. Once connected it loads the user's message settings and asks
 * the location client for a fix, and incoming messages become status-bar notices.
 */
package com.velvafen.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.velvafen.activity.ActivityChatNew;
import com.velvafen.activity.ActivityHome;
import com.velvafen.activity.ActivityUserInfo;
import com.velvafen.app.MyApplication;
import com.velvafen.db.BaseDB;
import com.velvafen.model.Blacklist;
import com.velvafen.model.Friend;
import com.velvafen.model.SettingMessage;
import com.velvafen.util.LogUtils;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.xmpp.XmppManager;

import java.util.List;

/**
 * The chat service: owns the XmppManager, logs in off the UI thread and reports to the bound
 * screen's ResultCallback on the UI thread.
 */
public class XXService extends Service implements BDLocationListener {

	public boolean autoLogin;
	public boolean loggedIn;
	public boolean connected;
	/**
	 * Last fix from the location client; null until the first callback after a connect.
	 */
	public BDLocation location;
	/**
	 * Loaded in onConnected; while it is null, notifyNewMessage falls back to a default
	 * SettingMessage.
	 */
	public SettingMessage messageSettings;

	XmppManager xmppManager;
	private ResultCallback callback;
	private Handler mainHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		mainHandler = new Handler(Looper.getMainLooper());
		xmppManager = new XmppManager(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY makes the system recreate the service after killing it, calling
		// onStartCommand again with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		LocationClient client = ((MyApplication) getApplicationContext()).getLocationClient();
		client.unRegisterLocationListener(this);
		disconnect();
		super.onDestroy();
	}

	public void registerCallback(Context context, ResultCallback callback) {
		// Only one callback is held; a later registration replaces the earlier screen's.
		this.callback = callback;
	}

	public void unregisterCallback() {
		callback = null;
	}

	public boolean isAuthenticated() {
		return xmppManager.isReady();
	}

	/** Runs XmppManager.login on a worker thread; onConnected or the failure reports the result. */
	public void login(final String user, final String password, boolean fromLoginScreen) {
		// A previous session is torn down first so the new login starts on a fresh manager.
		if (connected || xmppManager.isReady())
			disconnect();
		// The thread keeps this instance even if disconnect swaps the field while the login is
		// running.
		final XmppManager manager = xmppManager;
		new Thread("xmpp-login") {
			public void run() {
				try {
					// A true result posts nothing here; success is reported through onConnected.
					if (!manager.login(user, password))
						postResult(-1, "not authenticated");
				} catch (Exception e) {
					LogUtils.logError("login failed: " + e);
					postResult(-1, String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	/** The one teardown: drops listeners and alarms, disconnects, and starts a fresh manager. */
	public void disconnect() {
		connected = false;
		xmppManager.unregisterCallbacks();
		xmppManager = new XmppManager(this);
	}

	public void logout() {
		disconnect();
	}

	public boolean sendMessage(String to, String json) {
		return xmppManager.sendMessage(to, json);
	}

	public void updateFriend(Friend friend, int op) {
		xmppManager.saveFriend(friend, op);
	}

	public void updateBlacklist(Context context, boolean add, Blacklist blacklist) {
		xmppManager.updateBlacklist(context, add, blacklist);
	}

	/** follow true follows the user, false unfollows. */
	public void updateAttention(Friend friend, boolean follow) {
		xmppManager.updateAttention(friend, follow);
	}

	public void refreshFriendList(int type) {
		xmppManager.requestLocation(type);
	}

	public void startSync(int type) {
		refreshFriendList(type);
	}

	public void requestContactList(int type) {
		refreshFriendList(type);
	}

	/** Called by XmppManager once logged in and listening. */
	public void onConnected() {
		connected = true;
		UserPrefs prefs = new UserPrefs(this);
		// Settings rows are per logged-in user (column Myid); the first match is used, and no
		// match gives defaults.
		List<SettingMessage> settings = new BaseDB(this).findAllWhere(SettingMessage.class,
				"Myid = ?", prefs.getUserId());
		messageSettings = settings.size() > 0 ? settings.get(0) : new SettingMessage();
		final LocationClient client = ((MyApplication) getApplicationContext()).getLocationClient();
		// Registering and starting the location client are posted to the main thread, since
		// onConnected may be called from another thread.
		mainHandler.post(new Runnable() {
			public void run() {
				client.registerLocationListener(XXService.this);
				client.start();
			}
		});
		postResult(0, "y");
	}

	public void onConnectionFailed(String reason) {
		connectionFailed(reason);
	}

	/** A lost connection: a pending login gets -1, a live session opens home's reconnect dialog. */
	public void connectionFailed(String reason) {
		boolean wasConnected = connected;
		disconnect();
		// connected is read before disconnect clears it; if it was false, a login attempt failed,
		// so the waiting screen gets -1 and no dialog opens.
		if (!wasConnected) {
			postResult(-1, reason);
			return;
		}
		Intent intent = new Intent(this, ActivityHome.class);
		intent.putExtra("conne", true);
		// NEW_TASK is required to start an activity from a service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		location = bdLocation;
		LocationClient client = ((MyApplication) getApplicationContext()).getLocationClient();
		// Unregistering after the first fix gives one location per connect; onConnected registers
		// the listener again.
		client.unRegisterLocationListener(this);
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

	/** Status-bar notice for an incoming message, following messageSettings. */
	public void notifyNewMessage(String fromJid, String fromUserId, String summary,
			String fromNickName, String dynamicId) {
		SettingMessage settings = messageSettings != null ? messageSettings : new SettingMessage();
		if (settings.getMessageRemind() == 0)
			return;
		Intent intent;
		List<Friend> friends = new BaseDB(this).findAllWhere(Friend.class, "id = ? AND Myid = ?",
				fromUserId, new UserPrefs(this).getUserId());
		// A dynamic notice opens home; a sender with no Friend row for this user opens their
		// profile; otherwise the chat with that friend opens.
		if (dynamicId != null) {
			intent = new Intent(this, ActivityHome.class);
		} else if (friends.size() == 0) {
			intent = new Intent(this, ActivityUserInfo.class);
			intent.putExtra("intentkey_string_touid", fromUserId);
		} else {
			intent = new Intent(this, ActivityChatNew.class);
			intent.putExtra("freind", friends.get(0));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// For example sound 1 and shake 0 give DEFAULT_SOUND alone; both 0 give neither sound nor
		// vibration.
		int defaults = (settings.getSound() == 1 ? Notification.DEFAULT_SOUND : 0)
				| (settings.getShake() == 1 ? Notification.DEFAULT_VIBRATE : 0);
		// Request code and notification id are both fromJid.hashCode(), so each sender has one
		// notice that later messages replace, with FLAG_UPDATE_CURRENT refreshing its extras; the
		// summary shows only when showContent is 1.
		Notification n = new Notification.Builder(this)
				.setSmallIcon(2130837989)
				.setContentTitle(fromNickName)
				.setContentText(settings.getShowContent() == 1 ? summary : "您有一条新消息")
				.setTicker(fromNickName)
				.setDefaults(defaults)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, fromJid.hashCode(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				fromJid.hashCode(), n);
	}

	private void postResult(final int code, final String msg) {
		mainHandler.post(new Runnable() {
			public void run() {
				// callback is read when the runnable runs, so a screen that unregisters in between
				// gets nothing.
				if (callback != null)
					callback.onResult(code, msg);
			}
		});
	}
}
