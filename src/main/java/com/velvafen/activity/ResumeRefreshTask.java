/*
 * Retries login on ActivityLogin when the static useSavedAccount flag is set. Any Exception from
 * it is printed instead of being thrown.
 */
package com.velvafen.activity;

class ResumeRefreshTask implements Runnable {
    final ActivityLogin activity;

    ResumeRefreshTask(ActivityLogin activityLogin) {
        activity = activityLogin;
    }

    public void run() {
        try {
            if (ActivityLogin.useSavedAccount) {
                activity.attemptLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
