// Stand-in for afinal's net.tsz.afinal.FinalActivity: an Activity that fills @ViewInject fields after
// setContentView, and the static initInjectedView helpers that do the same for any object and view.
// Named handler methods are looked up by name on the injected object (or a superclass) when the event fires:
// click(View), longClick(View) -> boolean, itemClick/itemLongClick(AdapterView, View, int, long).
package net.tsz.afinal;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public abstract class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this);
	}

	public static void initInjectedView(Activity activity) {
		initInjectedView(activity, activity.getWindow().getDecorView());
	}

	public static void initInjectedView(Object source, View sourceView) {
		// The object's own classes are searched, up to the framework's.
		for (Class<?> c = source.getClass(); c != null && !c.getName().matches("(android|java)\\..*"); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null)
					continue;
				try {
					field.setAccessible(true);
					View view = sourceView.findViewById(inject.id());
					field.set(source, view);
					if (view != null)
						bind(source, view, inject);
				} catch (Exception e) {
					Log.e("FinalActivity", "inject " + field.getName() + " failed", e);
				}
			}
		}
	}

	private static void bind(final Object h, View view, final ViewInject in) {
		if (!TextUtils.isEmpty(in.click()))
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					invoke(h, in.click(), new Class<?>[] { View.class }, v);
				}
			});
		if (!TextUtils.isEmpty(in.longClick()))
			view.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					return Boolean.TRUE.equals(invoke(h, in.longClick(), new Class<?>[] { View.class }, v));
				}
			});
		if (!(view instanceof AdapterView))
			return;
		final Class<?>[] item = { AdapterView.class, View.class, int.class, long.class };
		if (!TextUtils.isEmpty(in.itemClick()))
			((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
					invoke(h, in.itemClick(), item, p, v, pos, id);
				}
			});
		if (!TextUtils.isEmpty(in.itemLongClick()))
			((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> p, View v, int pos, long id) {
					return Boolean.TRUE.equals(invoke(h, in.itemLongClick(), item, p, v, pos, id));
				}
			});
	}

	private static Object invoke(Object h, String name, Class<?>[] types, Object... args) {
		for (Class<?> c = h.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				return m.invoke(h, args);
			} catch (NoSuchMethodException e) {
				// The method may stand further up.
			} catch (Exception e) {
				// Afinal logs a failing handler instead of crashing.
				Log.e("FinalActivity", name + " failed", e.getCause() != null ? e.getCause() : e);
				return null;
			}
		}
		Log.e("FinalActivity", "no such method: " + name + " in " + h.getClass().getName());
		return null;
	}
}
