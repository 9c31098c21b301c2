/*
 * Binds ActivityLogin to the chat service, keeping the service in loginService and registering the
 * activity for callbacks. Auto-login is turned off on both connect and disconnect, while
 * HomeServiceConnection turns it on.
 */
package com.velvafen.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvafen.service.ServiceBinder;

class LoginServiceConnection implements ServiceConnection {
    final ActivityLogin activity;

    LoginServiceConnection(ActivityLogin activityLogin) {
        activity = activityLogin;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.loginService = ((ServiceBinder) service).getService();
        activity.loginService.registerCallback(activity, activity);
        activity.loginService.autoLogin = false;
        System.out.println("onServiceConnected");
    }

    public void onServiceDisconnected(ComponentName name) {
        activity.loginService.unregisterCallback();
        activity.loginService.autoLogin = false;
        // Cleared only after the last use, because the calls above still need the reference.
        activity.loginService = null;
        System.out.println("onServiceDisconnected");
    }
}
