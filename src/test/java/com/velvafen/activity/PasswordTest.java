/*
 * Covers resetting a forgotten password with a texted captcha and changing a known password from
 * settings, in a simulated Android runtime. Success is checked directly against the backend:
 * loginCode posts an account and password to the login endpoint and returns the response code,
 * expected 200 for the new password and 401 for the old one. The change test also checks the
 * password stored in UserPrefs and that the chat service can authenticate with it.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.service.XXService;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	/**
	 * Asks the backend directly instead of going through the app, so the result reflects the
	 * stored password and not any screen state.
	 */
	static int loginCode(String account, String password) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("accountNum", account);
		params.put("password", password);
		return Backend.call("userLogin.shtml", params).getIntValue("code");
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCaptcha() throws Exception {
		String phone = RegisterTest.newPhone();
		Backend.register(phone, "secret77");
		ActivityLogin login = (ActivityLogin) AppHost.start(
				new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
		// The account typed on the login screen carries into the first reset screen, as the next
		// check shows.
		RegisterTest.type(login, R.id.act_title_textview, phone);
		login.findViewById(R.id.login_forget).performClick();

		final ActivityForgetOne one = (ActivityForgetOne) AppHost.next(login);
		assertEquals(phone, ((EditText) one.findViewById(R.id.edittext_username)).getText().toString());
		one.findViewById(R.id.btn_captcha).performClick();
		// The captcha button is disabled after the request, which is what the wait looks for.
		AppHost.runUntil(() -> !one.findViewById(R.id.btn_captcha).isEnabled());
		// The code goes to the phone only: the screen does not fill it in.
		EditText captcha = (EditText) one.findViewById(R.id.edittext_captcha);
		assertEquals("", captcha.getText().toString());
		// The captcha is read from the backend's record of the text sent to this phone.
		captcha.setText(Backend.textedCaptcha(phone));
		AppHost.clickTitleButton(one, 0);
		AppHost.runUntil(() -> shadowOf(one).peekNextStartedActivity() != null);

		final ActivityForgetTwo two = (ActivityForgetTwo) AppHost.next(one);
		RegisterTest.type(two, R.id.edittext_new_password, "better88");
		RegisterTest.type(two, R.id.edittext_confirm_password, "better99");
		AppHost.clickTitleButton(two, 0);
		// A mismatched confirmation is refused with a toast before the matching pair is tried.
		assertEquals("密码不一致", AppHost.lastToast());
		RegisterTest.type(two, R.id.edittext_confirm_password, "better88");
		AppHost.clickTitleButton(two, 0);
		AppHost.runUntil(() -> two.isFinishing());
		// Finishing the second reset screen has also finished the first, so the whole flow closes
		// together.
		assertTrue(one.isFinishing());
		assertEquals(200, loginCode(phone, "better88"));
		assertEquals(401, loginCode(phone, "secret77"));
	}

	@Test
	public void changedPasswordIsStoredForTheNextChatLogin() throws Exception {
		String phone = RegisterTest.newPhone();
		Backend.register(phone, "secret77");
		ActivityHome home = (ActivityHome) LoginTest.logIn(phone, "secret77");
		// Tab 4 is the me tab, from which settings is opened.
		home.getTabHost().setCurrentTab(4);
		Activity me = home.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.settings_text).performClick();
		Activity settings = AppHost.next(me);
		settings.findViewById(R.id.layout_changepassword).performClick();

		final ActivityChangePassword change = (ActivityChangePassword) AppHost.next(settings);
		RegisterTest.type(change, R.id.old_password, "secret77");
		RegisterTest.type(change, R.id.new_password, "short");
		// A five-letter new password is refused for being under six characters, before the
		// confirmation is filled in.
		AppHost.clickTitleButton(change, 0);
		assertEquals("新密码不能少于6位", AppHost.lastToast());
		RegisterTest.type(change, R.id.new_password, "better88");
		RegisterTest.type(change, R.id.confirm_password, "better88");
		AppHost.clickTitleButton(change, 0);
		AppHost.runUntil(() -> change.isFinishing());

		UserPrefs prefs = new UserPrefs(change);
		assertEquals("better88", prefs.getPassword());
		assertEquals(200, loginCode(phone, "better88"));
		// The automatic chat login (HomeServiceConnection) uses the stored account and password.
		final XXService chat = ActivityHome.xxService;
		// The login is started by hand with the stored account and password, as the automatic chat
		// login would use them, and must authenticate.
		chat.login(prefs.getAccount(), prefs.getPassword(), false);
		AppHost.runUntil(() -> chat.isAuthenticated());
		assertTrue(chat.isAuthenticated());
	}
}
