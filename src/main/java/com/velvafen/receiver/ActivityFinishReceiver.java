/*
 * Finishes the given activity when a broadcast with action ACTION_FINISHACTIVITY arrives;
 * registerAction subscribes it and unregister removes it, with a flag tracking which state it is
 * in.
 */
package com.velvafen.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ActivityFinishReceiver extends BroadcastReceiver{
	private Activity activity;
	private boolean registered = false;
	
	public ActivityFinishReceiver(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Returns whatever registerReceiver returns, a matching sticky broadcast or null.
	 */
	public Intent registerAction(Context context,String action){
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		Intent intent = null;
				if(this != null){
					intent = context.registerReceiver(this, filter);
					registered = true;
				}
				return intent;
	}
	
	public void unregister(Context context){
		try{
			if(registered){
				context.unregisterReceiver(this);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// Cleared even when unregistering throws, so a second call does nothing.
		registered = false;
	}
	
	@Override
	public void onReceive(Context receivecontext, Intent intent) {
		
		String action = intent.getAction();
		if(activity != null){
			if(action.equals("ACTION_FINISHACTIVITY")){
				activity.finish();
			}
		}
		
	}

}
