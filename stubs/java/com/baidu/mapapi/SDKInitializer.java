// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer: remembers the application context
// that the map stand-ins may use; there is no native engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}
}
