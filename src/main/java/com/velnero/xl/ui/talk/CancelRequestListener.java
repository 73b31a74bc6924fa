/*
 * Cancels the pending network requests registered under requestTag when the dialog it is attached
 * to is cancelled, so a dismissed dialog does not leave them running.
 */
package com.velnero.xl.ui.talk;

import android.content.DialogInterface;

import com.velnero.xl.utils.volley.RequestManager;

class CancelRequestListener implements DialogInterface.OnCancelListener {
    final TalkDetailActivity activity;

    final String requestTag;

    CancelRequestListener(TalkDetailActivity activity, String requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.cancelRequests(requestTag);
    }
}
