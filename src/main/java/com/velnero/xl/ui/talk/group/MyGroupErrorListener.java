/*
 * Reports my-group load failures through ErrorHandler's own handling first, then passes the same
 * type and message to MyGroupListActivity.onLoadFailed.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class MyGroupErrorListener extends ErrorHandler {

    final MyGroupListActivity activity;

    MyGroupErrorListener(MyGroupListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int type, String message) {
        super.showError(type, message);
        activity.onLoadFailed(type, message);
    }
}
