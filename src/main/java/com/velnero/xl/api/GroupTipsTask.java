/*
 * Posts a query and turns the group/tips reply into a new list of Group objects carrying only id,
 * title, introduction, description and author; no other Group fields are set here.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Group;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class GroupTipsTask extends BaseApiRequest<ArrayList<Group>> {

    GroupTipsTask(String url, Map<String, Object> body,
            Response.Listener<ArrayList<Group>> listener,
            ErrorHandler handler) {
        super(url, body, listener, handler);
    }

    @Override
    public ArrayList<Group> parseResponse(String response) throws Exception {
        return parseTips(response);
    }

    public ArrayList<Group> parseTips(String response) throws Exception {
        JSONObject json = ResponseParser.parseJsonOrThrow(response, "group/tips");
        JSONArray jsonArray = json.optJSONArray("data");
        // Each of the five keys is read with getInt or getString, so a single missing key throws a
        // JSONException and fails the whole reply.
        if(jsonArray != null && jsonArray.length() != 0) {
            ArrayList<Group> list = new ArrayList<Group>(jsonArray.length());
            for(int i = 0, n = jsonArray.length(); i < n; i++) {
                json = jsonArray.getJSONObject(i);
                Group data = new Group();
                data.setId(json.getInt("id"));
                data.setTitle(json.getString("name"));
                data.setIntroduce(json.getString("introduce"));
                data.setDesc(json.getString("img"));
                data.setAuthor(json.getString("memberCount"));
                list.add(data);
            }
            return list;
        }
        // With no data, or an empty array, the listener receives null rather than an empty list.
        return null;
    }
}
