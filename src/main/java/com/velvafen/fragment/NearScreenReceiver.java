/*
 * Applies a new filter to the nearby-dynamics fragment and reloads its list. register records
 * success in isRegister so that unregister acts only once, and an exception from unregistering is
 * printed rather than thrown.
 */
package com.velvafen.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velvafen.model.NearByStaticSrceen;

class NearScreenReceiver extends BroadcastReceiver {

	public NearScreenReceiver(FragmentNearByStatic fnbs, Activity activity) {
		this.fragment = fnbs;
		this.activity = activity;
	}

	final FragmentNearByStatic fragment;
	private boolean isRegister = false;
	private Activity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		NearByStaticSrceen byStaticSrceen = (NearByStaticSrceen) intent.getSerializableExtra(FragmentNearByStatic.ACTION_NEARSCREENACTIVITY);
		// A missing extra or another action keeps the current filter, but the list still
		// refreshes.
		if (intent.getAction().equals(FragmentNearByStatic.ACTION_NEARSCREENACTIVITY) && byStaticSrceen != null) {
			fragment.byStaticSrceen = byStaticSrceen;
		}
		fragment.xListView.startRefresh();
	}

	public Intent register(Context context, String action) {
		Intent reIntent = null;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		if (this != null) {
			reIntent = context.registerReceiver(this, intentFilter);
			isRegister = true;
		}
		return reIntent;
	}
	
	public void unregister(Context context){
		try {
			if (isRegister) {
				context.unregisterReceiver(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reset even after an exception, so a later unregister does nothing.
		isRegister = false;
	}

}
