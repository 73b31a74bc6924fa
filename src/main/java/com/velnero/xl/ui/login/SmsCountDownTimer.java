/*
 * Counts down the send button's resend delay for RequestSmsCodeBaseFragment and unlocks the field
 * and button when the time runs out.
 */
package com.velnero.xl.ui.login;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {

    final RequestSmsCodeBaseFragment fragment;

    SmsCountDownTimer(RequestSmsCodeBaseFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59 400 ms left shows as 59.
        fragment.showCountdownText((int) (millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        fragment.enableSendButton();
    }
}
