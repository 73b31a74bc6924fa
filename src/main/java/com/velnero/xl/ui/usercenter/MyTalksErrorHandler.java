/*
 * When loading the talk list fails, this shows the error through the base ErrorHandler and then
 * passes the same code and message to the fragment's onLoadError.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class MyTalksErrorHandler extends ErrorHandler {

    final MyTalksActivity.TalksFragment owner;

    MyTalksErrorHandler(MyTalksActivity.TalksFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        owner.onLoadError(code,msg);
    }
}
