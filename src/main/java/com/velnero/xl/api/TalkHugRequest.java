/*
 * Parses the reply to a hug request and returns the talk's hug count as the server's string, for
 * the listener given by TalkApi.hugTalk.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;

import org.json.JSONObject;

final class TalkHugRequest extends BaseApiRequest {

    TalkHugRequest(String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String json) throws Exception {
        return fetchHugCount(json);
    }

    public String fetchHugCount(String json) throws Exception {
        JSONObject rootJson = ResponseParser.parseJsonOrThrow(json, "talk/hug");
        // A missing "hugNum" yields "0"; the value is not converted to a number.
        String hugCount = rootJson.optString("hugNum", "0");
        return hugCount;
    }
}
