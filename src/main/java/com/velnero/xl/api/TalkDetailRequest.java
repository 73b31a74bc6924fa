/*
 * Parses a single-talk reply: checks the root for "talk", reads the required "talk" object and
 * fills a new Talk through TalkApi.fillTalk, which throws on any missing required field.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Talk;

import org.json.JSONObject;

final class TalkDetailRequest extends BaseApiRequest {

    TalkDetailRequest(String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String json) throws Exception {
        return fetchTalk(json);
    }

    public Talk fetchTalk(String json) throws Exception {
        JSONObject rootJson = ResponseParser.parseJsonOrThrow(json, "talk");
        // getJSONObject throws when "talk" is absent, so the listener never receives an empty
        // Talk.
        JSONObject talkJson = rootJson.getJSONObject("talk");
        Talk talk = new Talk();
        TalkApi.fillTalk(talk, talkJson);
        return talk;
    }
}
