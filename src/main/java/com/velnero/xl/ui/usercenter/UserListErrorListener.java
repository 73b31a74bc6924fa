/*
 * Error handler for a follow-list page load: it shows the error through ErrorHandler, then passes
 * the same code and message to the fragment's onLoadError.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class UserListErrorListener
        extends ErrorHandler {

    final UserListFragment fragment;

    UserListErrorListener(UserListFragment instance, Context ctx) {
        super(ctx);
        fragment = instance;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        fragment.onLoadError(code, msg);
    }

}
