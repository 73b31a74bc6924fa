/*
 * Turns the group/detail reply into a single Group: ResponseParser.parseJsonOrThrow yields the
 * JSON object and GroupApi.parseGroup fills a fresh Group from it, so the field mapping matches
 * the list tasks.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Group;

import org.json.JSONObject;

final class GroupDetailTask extends BaseApiRequest<Group> {

    GroupDetailTask(String url, Response.Listener<Group> listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Group parseResponse(String response) throws Exception {
        return parseGroupDetail(response);
    }

    public Group parseGroupDetail(String response) throws Exception {
        JSONObject json = ResponseParser.parseJsonOrThrow(response, "group/detail");
        Group data = new Group();
        // Any JSONException from a required key propagates out of parseResponse.
        GroupApi.parseGroup(data, json);
        return data;
    }
}
