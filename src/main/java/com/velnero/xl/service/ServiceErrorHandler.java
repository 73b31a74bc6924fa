/*
 * ErrorHandler tied to a MusicService. showError only forwards to the base class, so errors are
 * shown the way ErrorHandler shows them for the given context.
 */
package com.velnero.xl.service;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ServiceErrorHandler extends ErrorHandler {

    final MusicService service;

    ServiceErrorHandler(MusicService service, Context context) {
        super(context);
        this.service = service;
    }


    @Override
    public void showError(int errNo, String msg) {
        super.showError(errNo, msg);
    }
}
