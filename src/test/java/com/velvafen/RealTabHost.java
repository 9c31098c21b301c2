package com.velvafen;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Host part for tab screens (robolectric.properties). Robolectric's own shadows of TabHost,
 * TabHost.TabSpec and TabActivity keep the tabs in a list instead of the TabWidget and start no
 * tab activity; the empty shadows here let Android's own code of those classes run. Android starts
 * a tab's activity in the same process through LocalActivityManager; here Robolectric builds it.
 */
public final class RealTabHost {

	private RealTabHost() {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		private final Map<String, android.app.Activity> started = new HashMap<String, android.app.Activity>();
		private String current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			if (!started.containsKey(id)) {
				started.put(id, Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(android.app.Activity.class), intent).create().start().postCreate(null)
						.resume().get());
			}
			current = id;
			return started.get(id).getWindow();
		}

		@Implementation
		protected android.app.Activity getCurrentActivity() {
			return started.get(current);
		}

		@Implementation
		protected android.app.Activity getActivity(String id) {
			return started.get(id);
		}
	}
}
