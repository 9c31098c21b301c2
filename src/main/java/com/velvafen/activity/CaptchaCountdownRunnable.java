/*
 * Advances the captcha resend countdown on ActivityForgetOne by one tick; CaptchaCountdownTask
 * posts it to the UI thread each time its timer fires.
 */
package com.velvafen.activity;

class CaptchaCountdownRunnable implements Runnable {
    final CaptchaCountdownTask task;

    CaptchaCountdownRunnable(CaptchaCountdownTask captchaCountdownTask) {
        task = captchaCountdownTask;
    }

    public void run() {
        // Shows the current value, then decrements. From 1 the label reads (1) and the count
        // becomes 0, so the next tick resets the button, restores 60 and cancels the task.
        if (task.activity.countdownSeconds <= 0) {
            task.activity.updateCaptchaButton(false);
            task.activity.countdownSeconds = 60;
            task.activity.captchaTask.cancel();
            return;
        }
        task.activity.captchaButton.setText("重新获取验证码(" + task.activity.countdownSeconds + ")");
        task.activity.countdownSeconds = task.activity.countdownSeconds - 1;
    }
}
