/*
 * Sends a request with a caller-chosen HTTP method and parameter map, as RequestFactory does for
 * its POST calls, and only validates the response.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;

import java.util.Map;

final class CommonMapRequest extends BaseApiRequest {
    CommonMapRequest(int method, String url, Map params, Response.Listener listener, ErrorHandler errorHandler) {
        super(method, url, params, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseEmpty(response);
    }

    public Void parseEmpty(String response) throws Exception {
        // The validated JSON is discarded; the listener receives null on success.
        ResponseParser.parseJsonOrThrow(response, "common");
        return null;
    }
}
