/*
 * Error handler for the city chooser that only passes the code and message to ErrorHandler's
 * showError, with no step of its own.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ChooseCityErrorHandler extends ErrorHandler {
    final ChooseCityActivity activity;

    ChooseCityErrorHandler(ChooseCityActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
    }
}
