/*
 * On a successful code request, hides progress, locks the number field and button with the first
 * countdown text, starts the countdown, then tells the callback if one is set.
 */
package com.velnero.xl.ui.login;

import com.android.volley.Response;

class SmsCodeSuccessListener implements Response.Listener<Void> {
    final RequestSmsCodeBaseFragment fragment;

    SmsCodeSuccessListener(RequestSmsCodeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Void response) {
        fragment.dismissProgress();
        fragment.onCountdownStarted();
        fragment.startCountdown();
		if (fragment.callback != null) {
			fragment.callback.onSmsCodeSent();
		}
    }
}
