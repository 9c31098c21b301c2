/*
 * Drives the login screen in a simulated Android runtime against accounts registered directly with
 * the backend, checking a successful login and the ways it is refused. logIn types the account and
 * password, clears the recorded toasts, clicks the title button, then waits on a condition met by
 * either a newly started screen or a toast; it returns what AppHost.next yields for the login
 * screen, which the tests expect to be null when login is refused. A successful login is then
 * checked through the values stored in UserPrefs.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** Logs in through the login screen; returns the screen that it opens (or null). */
	static Activity logIn(String account, String password) throws Exception {
		final ActivityLogin login = (ActivityLogin) AppHost.start(
				new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
		RegisterTest.type(login, R.id.act_title_textview, account);
		RegisterTest.type(login, R.id.login_pass, password);
		// Clears Robolectric's record of shown toasts before the click, so the toast the condition
		// below looks for comes from this attempt and not an earlier one in the same test.
		ShadowToast.reset();
		login.findViewById(R.id.title_button).performClick();
		// Either outcome ends the wait: a started activity means login went through, a toast means
		// it was refused.
		AppHost.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null || AppHost.lastToast() != null);
		return AppHost.next(login);
	}

	@Test
	public void userLogsInToTheServerAndTheChatServerThenHomeOpens() throws Exception {
		String phone = RegisterTest.newPhone();
		JSONObject user = Backend.register(phone, "secret77");

		Activity home = logIn(phone, "secret77");

		assertTrue(home instanceof ActivityHome);
		// The stored account is the server's userName while the last account is the typed phone
		// number, so the two can differ for the same user.
		UserPrefs prefs = new UserPrefs(home);
		assertTrue(prefs.isLoggedIn());
		assertEquals(user.getString("userName"), prefs.getAccount());
		assertEquals(user.getString("id"), prefs.getUserId());
		assertEquals("secret77", prefs.getPassword());
		assertEquals(phone, prefs.getLastAccount());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordKeepTheLoginScreen() throws Exception {
		String phone = RegisterTest.newPhone();
		Backend.register(phone, "secret77");
		// Each refusal is told apart by its toast: empty account first, then empty password, then
		// a wrong one.
		assertNull(logIn("", "secret77"));
		assertEquals("请输入帐号", AppHost.lastToast());
		assertNull(logIn(phone, ""));
		assertEquals("请输入密码", AppHost.lastToast());
		// Text that FaceTextUtil.checkInput refuses disables the login button.
		ActivityLogin login = (ActivityLogin) AppHost.start(
				new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
		// A value with a space disables the button, and retyping the phone enables it again, so
		// the button follows the current account text.
		RegisterTest.type(login, R.id.act_title_textview, "13 8");
		assertFalse(login.findViewById(R.id.title_button).isEnabled());
		RegisterTest.type(login, R.id.act_title_textview, phone);
		assertTrue(login.findViewById(R.id.title_button).isEnabled());
		assertNull(logIn(phone, "wrong77"));
		assertEquals("密码错误", AppHost.lastToast());
		// A refused login must leave no logged-in state in preferences.
		assertFalse(new UserPrefs(RuntimeEnvironment.getApplication()).isLoggedIn());
	}
}
