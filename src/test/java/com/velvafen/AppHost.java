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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
		// Services of the manifest run in the host and hand their binder to bindService.
		for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_SERVICES).services) {
			Service service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class))
					.create().get();
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, s.name),
					service.onBind(new Intent()));
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		return start(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	public static Activity start(Intent intent) throws Exception {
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
