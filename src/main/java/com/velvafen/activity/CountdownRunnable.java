/*
 * One tick of the captcha resend countdown, applied to the first registration screen on the UI
 * thread.
 */
package com.velvafen.activity;

/**
 * The count down task of sending captcha
 */
class CountdownRunnable implements Runnable {
	final CountdownTimerTask owner;

	CountdownRunnable(CountdownTimerTask countdownTimerTask) {
		this.owner = countdownTimerTask;
	}

	@Override
	public void run() {
		// With countdown 3, ticks show 3, 2 and 1; the next tick resets it to 60 and cancels the
		// timer task.
		if (owner.owner.countdown <= 0) {
			owner.owner.setCaptchaButtonState(false);
			owner.owner.countdown = 60;
			owner.owner.captchaTask.cancel();
		} else {
			owner.owner.captchaButton.setText("重新获取验证码(" + owner.owner.countdown + ")");
			--owner.owner.countdown;
		}
	}
}
