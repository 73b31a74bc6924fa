/*
 * When deleting a talk fails, this shows the error through the base ErrorHandler and then calls
 * the owning fragment's dismissProgress. The success listener calls it as well, so it runs on both
 * outcomes.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class MyTalkDeleteErrorHandler extends ErrorHandler {

    final MyTalksActivity.TalksFragment owner;

    MyTalkDeleteErrorHandler(MyTalksActivity.TalksFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        owner.dismissProgress();
    }

}
