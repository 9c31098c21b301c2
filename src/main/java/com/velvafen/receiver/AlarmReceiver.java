/*
 * On each alarm broadcast, finds the current user's friends whose stored clock is due at the
 * present minute and not yet reminded, marks each one reminded in the database, then alerts once
 * for the whole batch. The alert plays the default notification sound, posts an ongoing
 * notification naming the friends that opens ActivityColck with them in the extras, and sends
 * RECEIVENEWMSG. When no friend matches, nothing is alerted.
 */
package com.velvafen.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.velvafen.activity.ActivityColck;
import com.velvafen.db.BaseDB;
import com.velvafen.util.prefs.UserPrefs;
import com.velvafen.model.Friend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
	
	private BaseDB dbHelper;
	private UserPrefs userSession;
	private Intent clockIntent;
	private List<Friend> alarmFriends = new ArrayList<Friend>();


	public AlarmReceiver() {}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Created lazily and kept on the instance, so a reused receiver does not build them again.
		if(dbHelper == null){
			dbHelper = new BaseDB(context);
		}
		if(userSession == null)
			userSession = new UserPrefs(context);
		clockIntent = new Intent(context,ActivityColck.class);

		// Only hour and minute are compared, so the match holds for any broadcast within that
		// minute.
		String now_time =  new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));//获得当前时间  格式  HH:mm
		List<Friend> friends = dbHelper.findAllWhere(Friend.class, "clock is not null and Myid = " + "'" + userSession.getUserId() + "'");
		for (Friend friend : friends) {
			String clock = friend.getClock();//clock以'-'分隔：第2段为响铃时间 HH:mm，第4段为是否已提醒(0:未提醒)
			String[] time_s = clock.split("-");
			
			// Example: clock x-08:30-y-0 at 08:30 matches and is rewritten to x-08:30-y-1, so a
			// second broadcast in the same minute skips it; segments 0 and 2 are copied unchanged.
			if(Integer.parseInt(time_s[3]) == 0 && time_s[1].equals(now_time)){
				alarmFriends.add(friend);
				// The stored row itself, so that the update keeps its other columns.
				Friend where_friend  = friend;
				where_friend.setClock(time_s[0] + "-" + time_s[1] + "-" + time_s[2] + "-" + "1");
				dbHelper.updateWhere(where_friend, "id = " + "'" + friend.getId() + "'" + " and Myid = " + "'" + userSession.getUserId() + "'");
			}
			
		}
		
		if(alarmFriends.size() > 0){
			MediaPlayer mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				mediaPlayer.prepare();
				mediaPlayer.start();
			}  catch (Exception e) {
				e.printStackTrace();
				// Released here too, since the completion listener never fires when preparing or
				// starting fails.
				mediaPlayer.release();
			}
			
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n  = new Notification(2130837989, "闹钟提示",System.currentTimeMillis());
			n.flags = Notification.FLAG_ONGOING_EVENT|Notification.FLAG_NO_CLEAR;
			clockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("size", alarmFriends.size());
			
			String text = "您对好友";
			
			
			// Extras hold size plus one entry per friend under keys 0, 1 and so on; nicknames are
			// comma-joined, so A and B give 您对好友A,B的闹钟提醒(点击查看).
			for(int i = 0;i < alarmFriends.size();i++){
				bundle.putSerializable(i +"", alarmFriends.get(i));
				if(alarmFriends.size() - 1 == i){
					text += alarmFriends.get(i).getNickName();
					break;
				}
				text += alarmFriends.get(i).getNickName() + ",";
			}
			text += "的闹钟提醒(点击查看)";
			clockIntent.putExtras(bundle);
			n.extras.putCharSequence(Notification.EXTRA_TITLE, "闹钟提示");
			n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
			n.contentIntent = PendingIntent.getActivity(context, 0, clockIntent, PendingIntent
					.FLAG_UPDATE_CURRENT);
			// Fixed id 0 and request code 0 with FLAG_UPDATE_CURRENT, so a later alarm replaces
			// this notification and its extras.
			notificationManager.notify(0, n);
			context.sendBroadcast(new Intent("RECEIVENEWMSG"));
		}
	}

}
