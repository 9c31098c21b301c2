/*
 * Binds ActivityHome to the chat service. On connect it keeps the service in the static xxService,
 * registers the activity for callbacks and logs in with the stored account when needed. The
 * created flag forces auto-login on the first connection only. On disconnect the callback is
 * removed and autoLogin is set back to true.
 */
package com.velvafen.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.velvafen.service.ServiceBinder;
import com.velvafen.util.LogUtils;

class HomeServiceConnection implements ServiceConnection {
    final ActivityHome activity;

    HomeServiceConnection(ActivityHome activityHome) {
        activity = activityHome;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        ActivityHome.xxService = ((ServiceBinder) service).getService();
        ActivityHome.xxService.registerCallback(activity, activity);
        // created is cleared here, so later connections keep whatever autoLogin value the service
        // already has.
        if (activity.created) {
            ActivityHome.xxService.autoLogin = true;
            activity.created = false;
        }
        // Logs in only when not yet authenticated and auto-login is on. A missing account or
        // password just writes a debug line.
        if (!ActivityHome.xxService.isAuthenticated() && ActivityHome.xxService.autoLogin) {
            String account = activity.accountStore.getAccount();
            String password = activity.accountStore.getPassword();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                LogUtils.logDebug("account = null || password = null");
            } else {
                ActivityHome.xxService.login(account, password, false);
            }
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        ActivityHome.xxService.unregisterCallback();
        ActivityHome.xxService.autoLogin = true;
    }
}
