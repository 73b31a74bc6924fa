/*
 * When the dialog it is attached to is cancelled, cancels the network requests queued under
 * requestTag; the activity reference is kept but not used here.
 */
package com.velnero.xl.ui.login;

import android.content.DialogInterface;

import com.velnero.xl.utils.volley.RequestManager;

class ForgetPasswordCancelListener implements DialogInterface.OnCancelListener {
    final ForgetPasswordActivity activity;
    /**
     * Must equal the tag the requests were queued with.
     */
    final String requestTag;

    ForgetPasswordCancelListener(ForgetPasswordActivity activity, String requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.cancelRequests(requestTag);
    }
}
