package com.velvafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velvafen.activity.ActivityHome;
import com.velvafen.util.prefs.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part under Robolectric: starts the launcher activity that the manifest names, lets
 * time pass on the main looper (and real time for the app's own threads), and follows each screen
 * that the current one starts.
 */
public final class AppHost {

	private AppHost() {
	}

	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		return start(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	private static Application hosted;

	public static Activity start(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (hosted != app) {
			// A new test's app: the chat service that the last one left in ActivityHome goes with it.
			if (ActivityHome.xxService != null) {
				ActivityHome.xxService.disconnect();
				ActivityHome.xxService = null;
			}
			// Services of the manifest run in the host and hand their binder to bindService.
			hosted = app;
			for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_SERVICES).services) {
				Service service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class))
						.create().get();
				shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, s.name),
						service.onBind(new Intent()));
			}
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper for the given time, in steps, giving the app's threads real time too. */
	public static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Runs the main looper until the condition holds (a reply from a server, say), at most 30 s of real time. */
	public static void runUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			run(100);
		}
	}

	/** Waits until ActivityWelcome has stored the start-up reply (projectStartUp.shtml). */
	public static void awaitStartUpReply() throws Exception {
		final PrefsHelper store = new PrefsHelper(RuntimeEnvironment.getApplication());
		runUntil(() -> !TextUtils.isEmpty(store.getString("SYSTEMINIT")));
	}

	/** The next screen that {@code from} has started, started in turn. */
	public static Activity next(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : start(next);
	}

	/** The text of the latest toast, or null. */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView()).getText().toString();
	}

	/** Taps button {@code index} of the title bar (TitleActivity.setButtons). */
	public static void clickTitleButton(Activity activity, int index) {
		ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.title_button_container);
		int found = -1;
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i).findViewById(R.id.title_text_button);
			if (button != null && ++found == index) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no title button " + index);
	}

	/** Follows the screens that {@code from} starts, after {@code millis} each, to the last one. */
	public static Activity follow(Activity from, long millis) throws Exception {
		Activity current = from;
		for (int i = 0; i < 10; i++) {
			run(millis);
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				return current;
			}
			current = start(next);
		}
		return current;
	}

	/** The texts of the visible TextViews (buttons and fields included) of a screen. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (s != null && s.length() > 0) {
				out.add(s.toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
