/*
 * Maps the reply to a group update into a fresh Group through GroupApi.parseGroup, and passes the
 * HTTP method chosen by the caller through to BaseApiRequest.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.Group;

import java.util.Map;

import org.json.JSONObject;

final class GroupUpdateTask extends BaseApiRequest<Group> {

    GroupUpdateTask(int method, String url, Map<String, Object> body, Response.Listener<Group> listener, ErrorHandler errorHandler) {
        super(method, url, body, listener, errorHandler);
    }

    @Override
    public Group parseResponse(String response) throws Exception {
        return parseUpdatedGroup(response);
    }

    public Group parseUpdatedGroup(String response) throws Exception {
        // Parsed directly rather than through ResponseParser, so the group must sit at data.group;
        // if either level is missing, a JSONException is thrown.
        JSONObject json = new JSONObject(response);
        json = json.getJSONObject("data").getJSONObject("group");
        Group group = new Group();
        GroupApi.parseGroup(group, json);
        return group;
    }
}
