/*
 * Result handler for RongIM.connect. Success and errors are only logged. A rejected token starts
 * refreshToken, which fetches a token and, through ConnectResponseListener, calls connect again.
 */
package com.velnero.xl;

import android.content.Context;

import com.velnero.xl.utils.Logger;

import io.rong.imlib.RongIMClient;

final class RongConnectCallback extends RongIMClient.ConnectCallback {
    final Context context;

    RongConnectCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String s) {
        onConnected(s);
    }

    @Override
    public void onTokenIncorrect() {
        // Starts the token fetch before logging, so the retry begins even if logging fails.
        MyApplication.refreshToken(context);
        Logger.debug("--onTokenIncorrect");
    }

    public void onConnected(String userId) {
        Logger.debug("--onSuccess" + userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.debug("--onError" + errorCode);
    }
}
