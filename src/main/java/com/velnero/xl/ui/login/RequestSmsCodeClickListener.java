/*
 * Passes each click on the send-code button to the fragment's requestSmsCode, which checks the
 * number and starts the request.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class RequestSmsCodeClickListener implements View.OnClickListener {
    final RequestSmsCodeFragment fragment;

    RequestSmsCodeClickListener(RequestSmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestSmsCode();
    }
}
