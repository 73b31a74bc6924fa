/*
 * Cancels the login network requests queued under requestTag when the attached dialog is
 * cancelled, so backing out of the dialog stops the pending login.
 */
package com.velnero.xl.ui.login;

import android.content.DialogInterface;

import com.velnero.xl.utils.volley.RequestManager;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;
    final String requestTag;

    LoginCancelListener(LoginActivity activity, String requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.cancelRequests(requestTag);
    }
}
