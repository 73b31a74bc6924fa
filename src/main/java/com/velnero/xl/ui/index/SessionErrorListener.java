/*
 * Error callback for the index request. It is built with the host activity as context, and each
 * error goes to ErrorHandler's showError unchanged.
 */
package com.velnero.xl.ui.index;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class SessionErrorListener extends ErrorHandler {
    final IndexFragment owner;

    SessionErrorListener(IndexFragment owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    public void showError(int errorCode, String message) {
        super.showError(errorCode, message);
    }

}
