/*
 * Volley success listener for the IM token request. It casts the response to String and calls
 * MyApplication.connect again.
 */
package com.velnero.xl;

import android.content.Context;

import com.android.volley.Response;

final class ConnectResponseListener implements Response.Listener {
    final Context context;

    ConnectResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    /**
     * The token argument is not used. connect reads the stored token instead, and if none is
     * stored it requests a token again.
     */
    public void handleResponse(String token) {
        MyApplication.connect(context);
    }
}
