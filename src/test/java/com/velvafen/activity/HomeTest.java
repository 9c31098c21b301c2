/*
 * Follows a user across app starts and checks the home screen's badges. The first test registers,
 * passes the guide and login once, disconnects chat, and then starts the app again. It expects the
 * welcome screen, the advertisement and home in that order, plus a chat login, five tabs and a
 * repeating alarm. The second test logs one user in while another registered user sends chat
 * messages through ChatPeer, and waits for the unread and leave-message badges to show.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.ChatPeer;
import com.velvafen.R;
import com.velvafen.receiver.AlarmReceiver;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void nextStartOfALoggedInUserShowsTheStartPageThenHomeAndLogsInToChat() throws Exception {
		String phone = RegisterTest.newPhone();
		Backend.register(phone, "secret77");
		// First run: guide, login screen, log in.
		Activity guide = AppHost.follow(AppHost.launch(), 2000);
		((ViewPager) guide.findViewById(R.id.guidePager)).setCurrentItem(2);
		// Lets the move to page index 2 settle before the enter button there is clicked.
		AppHost.run(100);
		guide.findViewById(R.id.btn_guide_enter).performClick();
		AppHost.next(guide);
		assertTrue(LoginTest.logIn(phone, "secret77") instanceof ActivityHome);
		// Disconnecting chat means the wait after the next start can only pass if chat logs in
		// again.
		ActivityHome.xxService.disconnect();

		// The start-up reply is awaited first, so the second launch starts with it already
		// received.
		AppHost.awaitStartUpReply();
		Activity welcome = AppHost.launch();
		// Welcome is followed for 2000 ms to the advertisement, and that page for 4000 ms to home.
		Activity ad = AppHost.follow(welcome, 2000);
		assertTrue(ad instanceof ActivityAdvertisement);
		final ActivityHome home = (ActivityHome) AppHost.follow(ad, 4000);

		AppHost.runUntil(() -> ActivityHome.xxService.isAuthenticated());
		assertTrue(ActivityHome.xxService.isAuthenticated());
		TabWidget tabs = home.getTabWidget();
		assertEquals(5, tabs.getTabCount());
		assertEquals("附近", ((TextView) tabs.getChildTabViewAt(0).findViewById(R.id.textview)).getText());
		assertEquals("个人", ((TextView) tabs.getChildTabViewAt(4).findViewById(R.id.textview)).getText());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The next scheduled alarm repeats every 60000 ms, once a minute, and targets
		// AlarmReceiver.
		assertEquals(60000, alarm.interval);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void chatMessagesAndMentionsFromOthersLightTheBadges() throws Exception {
		String phone = RegisterTest.newPhone();
		Backend.register(phone, "secret77");
		JSONObject other = Backend.register(RegisterTest.newPhone(), "other77");
		final ActivityHome home = (ActivityHome) LoginTest.logIn(phone, "secret77");
		String me = new UserPrefs(home).getAccount();
		// Before any message the unread badge is INVISIBLE while the leave-message badge is GONE,
		// so each is compared with its own hidden state.
		assertEquals(View.INVISIBLE, ActivityHome.unreadBadge.getVisibility());
		assertEquals(View.GONE, home.leaveMsgBadge.getVisibility());

		// A plain text message from the other user is expected to light the unread badge.
		ChatPeer.send(other, "other77", me, 2, 0, "hello");
		AppHost.runUntil(() -> ActivityHome.unreadBadge.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, ActivityHome.unreadBadge.getVisibility());

		// This send uses different numeric arguments and a JSON body with dynamicId and msg; it is
		// expected to light the leave-message badge instead.
		ChatPeer.send(other, "other77", me, 1, 7, "{\"dynamicId\":\"d1\",\"msg\":\"@you\"}");
		AppHost.runUntil(() -> home.leaveMsgBadge.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, home.leaveMsgBadge.getVisibility());
	}
}
