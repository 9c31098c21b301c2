/*
 * Drives the help screen that a newly registered, logged-in user reaches from the Me tab, and
 * checks each of its rows: agreement, version page, rating, update check, FAQ and suggestion form.
 * The helpers chain together. help builds the screen, page clicks one row and returns the screen
 * it opens, and loaded and title read back that screen's web view URL and title bar. setVersion
 * rewrites the backend record that projectStartUp returns. Each test that calls it keeps the
 * earlier record and writes it back in a finally block, because later tests share that backend
 * state.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvafen.AppHost;
import com.velvafen.Backend;
import com.velvafen.R;
import com.velvafen.util.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** The help screen of a newly logged-in user, opened from the Me tab. */
	static Activity help() throws Exception {
		// Builds on HomeActionsTest.loggedInHome, so each call registers a new phone number before
		// the help row is clicked.
		Activity me = SettingsTest.meTab(HomeActionsTest.loggedInHome());
		me.findViewById(R.id.help_text).performClick();
		return AppHost.next(me);
	}

	/** Opens the help row {@code id}; returns the screen that it opens. */
	static Activity page(Activity help, int id) throws Exception {
		help.findViewById(id).performClick();
		return AppHost.next(help);
	}

	static String loaded(Activity page, int webView) {
		return shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
	}

	static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.title_right_text)).getText().toString();
	}

	/** Sets the backend's version record (projectStartUp's reply); returns it as it was. */
	static JSONObject setVersion(Map<String, Object> fields) throws Exception {
		// The reply's result field is itself a JSON string, so it is parsed a second time; this
		// parsed record is what callers pass back later to restore the backend.
		JSONObject before = JSON.parseObject(Backend.call("projectStartUp.shtml", new HashMap<String, Object>())
				.getString("result"));
		Backend.call("setVersion.shtml", fields);
		return before;
	}

	@Test
	public void helpPagesOpenFromThisMachineAndRatingWithoutAMarketToasts() throws Exception {
		Activity help = help();
		Activity agreement = page(help, R.id.tv_agreement);
		assertEquals("http://127.0.0.1:8080/ddserver//userAgree.shtml", loaded(agreement, R.id.wv_web));
		assertEquals("用户协议", title(agreement));
		Activity about = page(help, R.id.tv_about);
		assertEquals("http://127.0.0.1:8080/ddserver//versionIntroduction.shtml", loaded(about, R.id.wv_web));
		assertEquals("版本介绍", title(about));

		// With checkActivities(true), Robolectric throws when no activity resolves a started
		// intent, which lets the rating row reach its no-market toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		help.findViewById(R.id.tv_score_comment).performClick();
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckSaysLatestThenOffersTheNewerVersionTheBackendNames() throws Exception {
		final Activity help = help();
		// Clears Robolectric's recorded toasts before the click whose toast the next line waits
		// for.
		ShadowToast.reset();
		help.findViewById(R.id.tv_update).performClick();
		AppHost.runUntil(() -> AppHost.lastToast() != null);
		assertEquals("已是最新版本", AppHost.lastToast());

		// With versionCode raised to 2, the same click that reported the latest version now offers
		// an update. The dialog is expected to show the version name and content, and its positive
		// button opens updateUrl as a view intent.
		Map<String, Object> newer = new HashMap<String, Object>();
		newer.put("versionCode", 2);
		newer.put("updateClientVersion", "1.1");
		newer.put("updateContent", "Faster chat");
		newer.put("updateUrl", "http://127.0.0.1:8080/ddserver/upload/velvafen.apk");
		JSONObject before = setVersion(newer);
		try {
			// Keeps the dialog that existed before the click so the wait can tell when a new one
			// has been created.
			Dialog shown = ShadowDialog.getLatestDialog();
			help.findViewById(R.id.tv_update).performClick();
			AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != shown);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("发现新版本 1.1\nFaster chat",
					((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
			dialog.findViewById(R.id.message_positive_button).performClick();
			Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://127.0.0.1:8080/ddserver/upload/velvafen.apk", download.getDataString());
		} finally {
			// Restores the earlier record even when an assertion fails, since the backend record
			// is shared by every later test.
			setVersion(before);
		}
	}

	@Test
	public void aChangedStartUpReplyReachesTheNextStart() throws Exception {
		// The first launch's start-up reply is stored under SYSTEMINIT, and the start page address
		// is read from there.
		AppHost.launch();
		AppHost.awaitStartUpReply();
		final PrefsHelper store = new PrefsHelper(RuntimeEnvironment.getApplication());
		String first = JSON.parseObject(store.getString("SYSTEMINIT")).getString("startPageUrl");
		Map<String, Object> changed = new HashMap<String, Object>();
		changed.put("startPageUrl", first + "?v=2");
		JSONObject before = setVersion(changed);
		try {
			// The second launch fetches the changed record; the wait polls the stored copy until
			// the query suffix appears.
			AppHost.launch();
			AppHost.runUntil(() -> store.getString("SYSTEMINIT").contains("?v=2"));
			// Only a launch after the store was updated is expected to carry the new start page
			// URL.
			ActivityWelcome next = (ActivityWelcome) AppHost.launch();
			assertEquals(first + "?v=2", next.startPageUrl);
		} finally {
			setVersion(before);
		}
	}

	@Test
	public void userReadsTheFaqAndSendsASuggestionOfAtLeastSixCharacters() throws Exception {
		Activity faq = page(help(), R.id.tv_faq);
		assertEquals("http://127.0.0.1:8080/ddserver//userHelp.shtml", loaded(faq, R.id.suggestion_webview));
		assertEquals("常见问题", title(faq));
		// The title bar's right button on the FAQ page opens the suggestion form.
		faq.findViewById(R.id.title_right_btn).performClick();
		final Activity write = AppHost.next(faq);
		// "short" has five characters, one below the limit of six, and its toast is checked at
		// once without any wait.
		RegisterTest.type(write, R.id.suggestiom_edittext, "short");
		write.findViewById(R.id.btn_right).performClick();
		assertEquals("内容太短，至少6个字", AppHost.lastToast());
		// Six spaces pass the length rule but get the ask-for-content toast, which is awaited, and
		// the form stays open.
		RegisterTest.type(write, R.id.suggestiom_edittext, "      ");
		write.findViewById(R.id.btn_right).performClick();
		AppHost.runUntil(() -> "请输入内容".equals(AppHost.lastToast()));
		assertEquals("请输入内容", AppHost.lastToast());
		assertFalse(write.isFinishing());
		RegisterTest.type(write, R.id.suggestiom_edittext, "Please add a dark theme");
		write.findViewById(R.id.btn_right).performClick();
		// A valid text closes the form once sending completes; the thanks toast is checked after
		// that.
		AppHost.runUntil(() -> write.isFinishing());
		assertEquals("感谢您的意见", AppHost.lastToast());
		assertTrue(write.isFinishing());
	}
}
