/*
 * Maps a Volley failure to one code and message. An ApiException cause keeps the server's own code
 * and message; otherwise the error's type picks a negative local code with a fixed message, tried
 * in the order timeout, network, any response received, then parse.
 */
package com.velnero.xl.api.net;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Turns a failed request into a code and a message for showError, which toasts the message.
 * Subclasses override showError, usually calling super first.
 */
public class ErrorHandler implements Response.ErrorListener {
    private static final int CODE_NETWORK = -1;
    private static final int CODE_TIMEOUT = -2;
    private static final int CODE_SERVER = -3;
    private static final int CODE_PARSE = -4;

    private final Context context;

    public ErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Throwable cause = error.getCause();
        // Checked first because BaseApiRequest wraps exceptions from parseResponse in a
        // VolleyError, so a server failure raised by a parser arrives as the cause.
        if (cause instanceof ApiException) {
            showError(((ApiException) cause).getCode(), cause.getMessage());
        } else if (error instanceof TimeoutError) {
            showError(CODE_TIMEOUT, "网络连接超时");
        } else if (error instanceof NetworkError) {
            showError(CODE_NETWORK, "网络连接失败，请检查网络");
        } else if (error.networkResponse != null) {
            showError(CODE_SERVER, "服务器出错了");
        } else {
            // The fallback, reached for example when parseResponse throws something other than
            // ApiException, since the wrapping VolleyError carries no networkResponse.
            showError(CODE_PARSE, "数据解析失败");
        }
    }

    public void showError(int code, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
