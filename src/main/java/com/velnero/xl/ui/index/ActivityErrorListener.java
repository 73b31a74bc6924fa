/*
 * Error handler for the audio request. After the base handler's showError runs, it dismisses the
 * progress CatalogsActivity showed while loading.
 */
package com.velnero.xl.ui.index;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ActivityErrorListener extends ErrorHandler {
    final CatalogsActivity activity;

    ActivityErrorListener(CatalogsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        activity.dismissProgress();
    }
}
