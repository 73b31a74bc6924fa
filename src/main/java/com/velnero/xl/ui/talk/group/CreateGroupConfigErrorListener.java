/*
 * Reports errors for CreateGroupActivity through the base ErrorHandler alone; unlike the upload
 * and create handlers, it dismisses no progress and changes no activity state.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class CreateGroupConfigErrorListener extends ErrorHandler {

    final CreateGroupActivity activity;

    CreateGroupConfigErrorListener(CreateGroupActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
    }
}
