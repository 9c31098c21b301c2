/*
 * Drives the three-step sign-up flow end to end under Robolectric: from the login screen through
 * phone and captcha, password, nickname and gender, and avatar, checking each step's validation
 * toasts. requestCaptcha and the static newPhone and type helpers are shared with SettingsTest and
 * ShopTest. Steps hand over through AppHost.next, and server replies are awaited with
 * AppHost.runUntil. The success test also checks that the login screen is left holding the new
 * account.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.util.FileUtils;
import com.velvafen.util.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Returns "13" followed by the first nine digits of System.nanoTime(), so an 11-character
	 * number; for example, a nanoTime of 123456789012345 gives "13123456789". The nanoTime string
	 * must have at least nine digits or substring throws.
	 */
	static String newPhone() {
		return "13" + String.valueOf(System.nanoTime()).substring(0, 9).replaceAll("^(.{9}).*", "$1");
	}

	/**
	 * The view with this id must be an EditText, or the cast throws ClassCastException.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Step 1 up to the captcha the server texted to the phone. */
	static ActivityRegOne requestCaptcha(String phone) throws Exception {
		// Starts a fresh login screen and taps register to reach step one. It types the phone and
		// taps the captcha button, then waits until that button is disabled, which the tests take
		// as the sign that the request was accepted.
		ActivityLogin login = (ActivityLogin) AppHost.start(
				new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
		login.findViewById(R.id.login_register).performClick();
		final ActivityRegOne one = (ActivityRegOne) AppHost.next(login);
		type(one, R.id.phoneEdit, phone);
		one.findViewById(R.id.captcha_btn).performClick();
		AppHost.runUntil(() -> !one.findViewById(R.id.captcha_btn).isEnabled());
		return one;
	}

	@Test
	public void newUserRegistersWithPhoneCaptchaProfileAndPhotoThenIsLoggedIn() throws Exception {
		String phone = newPhone();
		final ActivityRegOne one = requestCaptcha(phone);
		// Reads the code the backend issued for this phone. The length check keeps it in line with
		// the six-digit rule step one enforces.
		String captcha = Backend.textedCaptcha(phone);
		assertEquals(6, captcha.length());
		type(one, R.id.captcha_edit, captcha);
		// Title button 0 submits each step throughout these tests. Step one's check is answered by
		// the server, so the test waits for the next start to be recorded instead of taking it at
		// once.
		AppHost.clickTitleButton(one, 0);
		AppHost.runUntil(() -> shadowOf(one).peekNextStartedActivity() != null);

		ActivityRegTwo two = (ActivityRegTwo) AppHost.next(one);
		type(two, R.id.edit_password, "secret77");
		type(two, R.id.edit_nickname, "Ann");
		two.findViewById(R.id.check_female).performClick();
		AppHost.clickTitleButton(two, 0);

		final ActivityRegThree three = (ActivityRegThree) AppHost.next(two);
		// A real 60x60 PNG in FileUtils.cameraDir gives the photo picker something to list.
		File photo = new File(FileUtils.cameraDir, "me.png");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		three.findViewById(R.id.avatar_layout).performClick();
		final ActivitySelPhoto pick = (ActivitySelPhoto) AppHost.next(three);
		final GridView grid = (GridView) pick.findViewById(R.id.grid_photos);
		// Position 1 is clicked next, so the grid must hold at least two entries before the click.
		AppHost.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		grid.performItemClick(null, 1, 1);
		ActivityCorpImage crop = (ActivityCorpImage) AppHost.next(pick);
		// Confirming the crop must hand a path back to step three, which is checked through its
		// avatarPath field.
		crop.findViewById(R.id.send_email).performClick();
		assertFalse(three.avatarPath.isEmpty());

		AppHost.clickTitleButton(three, 0);
		// After the last submit, all three steps finish, and the login screen is primed to reuse
		// the new phone and password.
		AppHost.runUntil(() -> three.isFinishing());
		assertTrue(one.isFinishing() && two.isFinishing());
		assertTrue(ActivityLogin.useSavedAccount);
		assertEquals(phone, ActivityLogin.savedAccount);
		assertEquals("secret77", new UserPrefs(three).getPassword());
		assertNotNull(new UserPrefs(three).getAccount());
	}

	@Test
	public void stepOneChecksThePhoneAndTheCaptcha() throws Exception {
		ActivityLogin login = (ActivityLogin) AppHost.start(
				new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
		login.findViewById(R.id.login_register).performClick();
		ActivityRegOne one = (ActivityRegOne) AppHost.next(login);
		// Seven digits are rejected before any request is made, so the button stays enabled for a
		// retry.
		type(one, R.id.phoneEdit, "1380013");
		one.findViewById(R.id.captcha_btn).performClick();
		assertEquals("请输入正确的手机号码", AppHost.lastToast());
		assertTrue(one.findViewById(R.id.captcha_btn).isEnabled());

		one = requestCaptcha(newPhone());
		// Three rejections in order: an empty captcha, a five-digit one, and a six-digit one the
		// server refuses. Only the last needs a wait, because only it goes to the server.
		AppHost.clickTitleButton(one, 0);
		assertEquals("请输入验证码", AppHost.lastToast());
		type(one, R.id.captcha_edit, "12345");
		AppHost.clickTitleButton(one, 0);
		assertEquals("验证码小于6位", AppHost.lastToast());
		type(one, R.id.captcha_edit, "000000");
		AppHost.clickTitleButton(one, 0);
		AppHost.runUntil(() -> "验证码错误或已过期".equals(AppHost.lastToast()));
		assertEquals("验证码错误或已过期", AppHost.lastToast());
		// A refused captcha must not move on to step two.
		assertEquals(null, shadowOf(one).peekNextStartedActivity());

		// A phone number that is registered already gets no captcha.
		String taken = newPhone();
		// The number is registered through the backend first, so the captcha request for it is
		// refused by the server and the button is re-enabled.
		Backend.register(taken, "secret77");
		login.findViewById(R.id.login_register).performClick();
		final ActivityRegOne another = (ActivityRegOne) AppHost.next(login);
		type(another, R.id.phoneEdit, taken);
		another.findViewById(R.id.captcha_btn).performClick();
		AppHost.runUntil(() -> "该手机号已注册".equals(AppHost.lastToast()));
		assertEquals("该手机号已注册", AppHost.lastToast());
		assertTrue(another.findViewById(R.id.captcha_btn).isEnabled());
	}
	@Test
	public void stepsTwoAndThreeCheckPasswordNicknameAndPhoto() throws Exception {
		String phone = newPhone();
		final ActivityRegOne one = requestCaptcha(phone);
		type(one, R.id.captcha_edit, Backend.textedCaptcha(phone));
		AppHost.clickTitleButton(one, 0);
		AppHost.runUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
		ActivityRegTwo two = (ActivityRegTwo) AppHost.next(one);
		// Validation order is empty password, then too short ("abc" is three characters), then
		// empty nickname. Each failure shows its toast and starts no next screen.
		AppHost.clickTitleButton(two, 0);
		assertEquals("密码不能为空", AppHost.lastToast());
		type(two, R.id.edit_password, "abc");
		AppHost.clickTitleButton(two, 0);
		assertEquals("密码必须大于6位", AppHost.lastToast());
		type(two, R.id.edit_password, "secret77");
		AppHost.clickTitleButton(two, 0);
		assertEquals("昵称不能为空", AppHost.lastToast());
		assertEquals(null, shadowOf(two).peekNextStartedActivity());
		type(two, R.id.edit_nickname, "Ann");
		AppHost.clickTitleButton(two, 0);
		ActivityRegThree three = (ActivityRegThree) AppHost.next(two);
		// Submitting step three with no avatar chosen shows a toast and keeps the screen open.
		AppHost.clickTitleButton(three, 0);
		assertEquals("请上传头像", AppHost.lastToast());
		assertFalse(three.isFinishing());
	}
}
