package com.velvafen.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.app.MyApplication;
import com.velvafen.db.BaseDB;
import com.velvafen.logic.BaseActivity;
import com.velvafen.logic.MainTab;
import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.receiver.AlarmReceiver;
import com.velvafen.service.ResultCallback;
import com.velvafen.service.XXService;
import com.velvafen.util.LogUtils;
import com.velvafen.util.UpdateChecker;
import com.velvafen.util.prefs.PrefsStore;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.views.ConfirmDialog;
import com.velvafen.views.DialogActionListener;

import java.util.List;

@SuppressWarnings("deprecation")
public class ActivityHome extends TabActivity implements TabHost.OnTabChangeListener, ResultCallback {
	
	private MyApplication app;
	public static XXService xxService;
	private TabHost tabHost;
	private String[] tabNames;
	public static Button unreadBadge;
	Button leaveMsgBadge;
	private static BaseDB db;
	PrefsStore indexPrefs;
	boolean created = false;
	UserPrefs accountStore;
	
	private AlarmManager alarmManager;
    private Intent alarmIntent;
    private PendingIntent alarmPendingIntent;
	
	ServiceConnection serviceConnection = new HomeServiceConnection(this);
	
	private View createTabView(final int i) {
		View view = View.inflate(this, R.layout.main_tab_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		TextView textView = (TextView) view.findViewById(R.id.textview);

		MainTab tab = MainTab.fromIndex(i);
		imageView.setImageResource(tab.getIconNormal());
		textView.setText(tabNames[i]);
		
		if (i == 1) {
			unreadBadge = (Button) view.findViewById(R.id.badge);
			unreadBadge.setVisibility(View.INVISIBLE);
		}
		if (i == 4) {
			leaveMsgBadge = (Button) view.findViewById(R.id.badge);
			leaveMsgBadge.setVisibility(View.INVISIBLE);
		}
		if (i == 3) {
			view.setLayoutParams(new ViewGroup.LayoutParams(0, -1));
		}

		return view;
	}
	
	
	private void handleIntent(Intent intent) {
		boolean connectionError = intent.getBooleanExtra("conne", false);	
		if (connectionError) {
			xxService.connected = false;
			reconnectDialog = new ConfirmDialog(this, R.style.Dialog_Fullscreen);
			reconnectDialog.setListener(reconnectListener);
			reconnectDialog.setTitle(getResources().getString(R.string.error_login_fail_11));
			reconnectDialog.setCancelable(false);
			reconnectDialog.setCancelText("重新连接");
			reconnectDialog.setConfirmText("退出");
			reconnectDialog.show();
		}
	}

	public static void updateFriendClock(Friend friend,String Myid) {
		// The stored row, so that the update writes its other columns back unchanged.
		List<Friend> stored = db.findAllWhere(Friend.class, "id = ? AND Myid = ?", friend.getId(), Myid);
		Friend friendUpdate = stored.size() > 0 ? stored.get(0) : new Friend();

		friendUpdate.setClock(friend.getClock());
		
		db.updateWhere(friendUpdate, "id = '" + friend.getId() +"' AND Myid = '"+Myid+"'");
	}
	
	private Intent createTabIntent(final int i) {
		Intent intent = new Intent();
		intent.setClass(this, MainTab.fromIndex(i).getActivityClass());
		return intent;
	}
	
	private ConfirmDialog reconnectDialog;
	DialogActionListener reconnectListener = new ReconnectDialogListener(this);
	
	private void unbindXXService() {
		try {
			unbindService(serviceConnection);
			LogUtils.logInfo(ActivityLogin.class, "[SERVICE] Unbind");
		} catch (IllegalArgumentException e) {
			LogUtils.logInfoTagged(ActivityLogin.class, "Service wasn't bound!");
		}
	}
	
	/**
	 * Binds this activity to the service.
	 */
	final void bindXXService() {
		LogUtils.logInfo(ActivityLogin.class, "[SERVICE] Unbind");
		bindService(new Intent(this, XXService.class), // Bind to the service
				serviceConnection, // Our connection callback
				Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND // Automatically create the service
		);
	}
	
	private void updateTabIcons(final int currentTab) {
        for (int i = 0; i < tabNames.length; i++) {
            View view = tabHost.getTabWidget().getChildAt(i);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
            TextView textView = (TextView) view.findViewById(R.id.textview);

            if (i == currentTab) {
            	imageView.setImageResource(MainTab.fromIndex(i).getIconPressed());
            	textView.setTextColor(getResources().getColor(R.color.dark_blue2));
            } else {
            	imageView.setImageResource(MainTab.fromIndex(i).getIconNormal());
            	textView.setTextColor(getResources().getColor(R.color.dark));
            }
        }
    }
	
	private void initApp() {
		registerReceivers();
		app = (MyApplication) getApplication();
		app.setCurrentTab(this);
		MainTab[] TabArray = MainTab.values();
		tabNames = new String[TabArray.length];
		for (int i = 0; i < TabArray.length; i++) {
            tabNames[i] = TabArray[i].toString();
        }
	}

	private void initTabs() {
		tabHost = getTabHost();

		final int tabCount = tabNames.length;
		for (int i = 0; i < tabCount; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(MainTab.fromIndex(i).getTag())
					.setIndicator(createTabView(i)).setContent(createTabIntent(i));
			tabHost.addTab(tabSpec);
			View view = tabHost.getTabWidget().getChildAt(i);
			view.setBackgroundResource(R.drawable.bottom_shadow);
		}
		updateTabIcons(0);
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(this);
	}

	final void updateBadge() {

		List<XmppMessageNew> result2 = db.findAllWhere(XmppMessageNew.class, " Myid = '" + accountStore.getUserId()
				+ "' AND msgStatus = 0 ORDER BY id DESC LIMIT 1 ");

		if (result2.size() > 0) {
			unreadBadge.setVisibility(View.VISIBLE);
		} else {
			unreadBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	public void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ABOUTINDEX");
		intentFilter.addAction("RECEIVENEWMSG");
		registerReceiver(receiver, intentFilter);
	}

	private BroadcastReceiver receiver = new HomeBroadcastReceiver(this);
	
	@Override
	public void onResult(int resultCode, String result) {
		if (resultCode == 0) {
			if (result.equals("y")) {
				
			}			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_tab);
		super.onCreate(savedInstanceState);
		created = true;
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		Intent serviceIntent = new Intent(this, XXService.class);
		startService(serviceIntent);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmIntent = new Intent(this, AlarmReceiver.class);
        alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        alarmManager.setRepeating(AlarmManager.RTC, 0, 60000, alarmPendingIntent);
        
		db = new BaseDB(this);
		accountStore = new UserPrefs(this);
		indexPrefs = new PrefsStore(this, "aboutIndex");
		
		initApp();
		initTabs();
		
		BaseActivity.setStatusBarTint(this);
		handleIntent(getIntent());
		new UpdateChecker(this,false).checkUpdate();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindXXService();
		xxService = null;
		app.setCurrentTab(null);
		unregisterReceiver(receiver);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (xxService != null) {
			handleIntent(intent);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateBadge();
		if(indexPrefs.getInt("index") == -1) indexPrefs.putInt("index", 0);
		if(indexPrefs.getInt("index") == 0) leaveMsgBadge.setVisibility(View.GONE);
		else leaveMsgBadge.setVisibility(View.VISIBLE);
		bindXXService();
	}
	
	@Override
	public void onTabChanged(String tabId) {
		updateTabIcons(MainTab.fromTag(tabId).getIndex());
	}
	
}
