/*
 * Dialog cancel listener that calls RequestManager.cancelRequests with the tag given at
 * construction whenever the dialog is cancelled.
 */
package com.velnero.xl.ui.album;

import android.content.DialogInterface;

import com.velnero.xl.utils.volley.RequestManager;

class CancelRequestListener implements DialogInterface.OnCancelListener {
    final FloatCommentsActivity activity;
    final String requestTag;

    CancelRequestListener(FloatCommentsActivity activity, String requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.cancelRequests(requestTag);
    }
}
