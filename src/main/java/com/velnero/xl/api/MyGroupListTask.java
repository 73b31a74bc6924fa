/*
 * Parses a page of the current user's groups and adds it to the PageState that
 * GroupApi.loadMyGroups passed in, handing that same instance back to the listener.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Group;
import com.velnero.xl.domain.session.PageState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class MyGroupListTask extends BaseApiRequest<PageState<Group>> {
    /**
     * The caller's paging state; this task appends to it and may set its last flag.
     */
    final PageState<Group> groupList;

    MyGroupListTask(String url, Response.Listener<PageState<Group>> listener,
            ErrorHandler error, PageState<Group> groupList) {
        super(url, listener, error);
        this.groupList = groupList;
    }

    @Override
    public PageState<Group> parseResponse(String response) throws Exception {
        return parseMyGroups(response);
    }

    public PageState<Group> parseMyGroups(String response) throws Exception {
        JSONObject json = ResponseParser.parseJsonOrThrow(response, "group");
        JSONArray jsonArray = json.optJSONArray("data");
        // With no data array, or an empty one, the state is flagged as last and returned with its
        // items as they were.
        if (jsonArray == null || jsonArray.length() == 0) {
            groupList.setLast(true);
            return groupList;
        }
        ArrayList<Group> list = new ArrayList<Group>(jsonArray.length());
        for (int i = 0, n = jsonArray.length(); i < n; i++) {
            Group data = new Group();
            json = jsonArray.getJSONObject(i);
            // Each element goes through GroupApi.parseGroup into a temporary list, so one bad
            // element leaves groupList unchanged.
            GroupApi.parseGroup(data, json);
            list.add(data);
        }
        groupList.appendItems(list);
        return groupList;
    }
}
