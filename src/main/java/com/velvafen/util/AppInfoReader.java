package com.velvafen.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Reads versionCode and label of installed packages. */
public class AppInfoReader {

	private PackageManager pm;

	public AppInfoReader(Context context) {
		pm = context.getPackageManager();
	}

	/** versionCode of the package, -1 if it is not installed. */
	public int getVersionCode(String packageName) {
		try {
			return pm.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** The label the launcher shows for the package; the package name if it is not installed. */
	public String getAppName(String packageName) {
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}
}
