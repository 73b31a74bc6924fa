/*
 * On a failed follow request, shows the error, closes the progress dialog and redraws the tapped
 * row, so its toggle falls back to the user's stored state, which the request never changed.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class FollowErrorListener
        extends ErrorHandler {

    final FollowClickListener clickListener;
    final int position;

    FollowErrorListener(FollowClickListener instance, Context ctx, int position) {
        super(ctx);
        clickListener = instance;
        this.position = position;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        clickListener.adapter.fragment.dismissProgress();
        clickListener.adapter.refreshItem(position);
    }

}
