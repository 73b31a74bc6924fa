/*
 * Shows a query error through the base ErrorHandler and then switches QueryGroupActivity to its
 * empty state, as a null result does.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class QueryGroupErrorListener extends ErrorHandler {

    final QueryGroupActivity activity;

    QueryGroupErrorListener(QueryGroupActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
        activity.showEmpty();
    }
}
