/*
 * Covers what a logged-in user does from the home screen: answering a dropped chat connection,
 * logging out from the Me tab, and opening the entries of the discover hub. loggedInHome gives
 * each test its own account. dropConnection first waits for the static ActivityHome.xxService to
 * connect, then reports a failure and hands the resulting reopen intent to home. The connection
 * tests rely on that order, because the dialog they click is the one home shows for that intent.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.service.XXService;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {

	/**
	 * A new phone number on every call keeps tests from sharing an account; the password is the
	 * one LoginTest is given.
	 */
	static ActivityHome loggedInHome() throws Exception {
		String phone = RegisterTest.newPhone();
		Backend.register(phone, "secret77");
		return (ActivityHome) LoginTest.logIn(phone, "secret77");
	}

	/** The chat connection drops (as PingTimeoutReceiver reports it); the service reopens home. */
	static Dialog dropConnection(ActivityHome home) throws Exception {
		// The failure is reported only after the shared static service shows it is connected.
		AppHost.runUntil(() -> ActivityHome.xxService.connected);
		ActivityHome.xxService.connectionFailed("ping timeout");
		// The service is expected to restart home with the conne extra set to true; passing that
		// intent to onNewIntent is what makes home show the dialog returned below.
		Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(reopen.getBooleanExtra("conne", false));
		home.onNewIntent(reopen);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void lostChatConnectionOffersExitToTheLoginScreen() throws Exception {
		ActivityHome home = loggedInHome();
		Dialog dialog = dropConnection(home);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertTrue(AppHost.next(home) instanceof ActivityLogin);
		assertTrue(home.isFinishing());
		// Exiting also clears the stored login state, not just the screen.
		assertFalse(new UserPrefs(home).isLoggedIn());
	}

	@Test
	public void lostChatConnectionOffersToReconnect() throws Exception {
		ActivityHome home = loggedInHome();
		// The service is kept in a local before the drop so the wait checks that same instance.
		final XXService chat = ActivityHome.xxService;
		dropConnection(home).findViewById(R.id.dialog_cancel).performClick();
		AppHost.runUntil(() -> chat.isAuthenticated());
		assertTrue(chat.isAuthenticated());
	}

	@Test
	public void logOutFromTheMeTabClearsTheAccountAndShowsLogin() throws Exception {
		ActivityHome home = loggedInHome();
		// Tab index 4 holds the Me screen, an embedded activity taken from the local activity
		// manager.
		home.getTabHost().setCurrentTab(4);
		Activity me = home.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.logout_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_positive_button).performClick();
		assertTrue(AppHost.next(me) instanceof ActivityLogin);
		// Logging out also sets the static service reference to null.
		assertNull(ActivityHome.xxService);
		assertFalse(new UserPrefs(me).isLoggedIn());
	}

	@Test
	public void discoverHubOpensLeaveMessagesCarReplacementAndNearbyShops() throws Exception {
		ActivityHome home = loggedInHome();
		home.getTabHost().setCurrentTab(3);
		final ActivityService hub = (ActivityService) home.getLocalActivityManager().getCurrentActivity();
		// The hub's handlers are called directly with a null view instead of clicking a row.
		hub.onLeaveClick(null);
		assertTrue(AppHost.next(hub) instanceof ActivityLeaveMsgHome);
		hub.onCarReplacementClick(null);
		// Car replacement is checked by the class name in the intent the hub started.
		assertEquals(ActivityCarReplacement.class.getName(),
				shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.onCarServiceClick(null);
		// Car service changes content inside the hub instead of opening a screen, so the test
		// waits for the business list view to appear.
		AppHost.runUntil(() -> hub.findViewById(R.id.xlistview_business) != null);
		assertTrue(hub.findViewById(R.id.xlistview_business) instanceof ListView);
	}
}
