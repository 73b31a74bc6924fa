/*
 * Posts comment parameters and treats the response only as a success check:
 * ResponseParser.parseJsonOrThrow validates it, and parseEmpty returns null whenever validation
 * does not throw.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;

import java.util.Map;

final class CommentSubmitRequest extends BaseApiRequest {
    CommentSubmitRequest(String url, Map params, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, params, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseEmpty(response);
    }

    /**
     * The parsed JSON is discarded; any exception from validation propagates out of parseResponse.
     */
    public Void parseEmpty(String response) throws Exception {
        ResponseParser.parseJsonOrThrow(response, "common");
        return null;
    }
}
