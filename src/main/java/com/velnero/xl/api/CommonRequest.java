/*
 * Sends a parameterless request with a caller-chosen HTTP method and only validates the response,
 * yielding null to the listener; RequestFactory uses it for plain GET calls and other methods.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;

final class CommonRequest extends BaseApiRequest {
    CommonRequest(int method, String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(method, url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseEmpty(response);
    }

    public Void parseEmpty(String response) throws Exception {
        ResponseParser.parseJsonOrThrow(response, "common");
        return null;
    }
}
