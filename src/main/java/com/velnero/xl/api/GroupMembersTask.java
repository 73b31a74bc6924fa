/*
 * Parses a page of a group's members into the CurrentUserState given to GroupApi.loadMembers and
 * returns that same object. On the first page the reply also carries the group holder, which is
 * stored as the state's user before the members are appended.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.CurrentUserState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class GroupMembersTask extends BaseApiRequest<CurrentUserState> {
    final CurrentUserState members;

    GroupMembersTask(String url, Response.Listener<CurrentUserState> listener,
            ErrorHandler error, CurrentUserState members) {
        super(url, listener, error);
        this.members = members;
    }

    @Override
    public CurrentUserState parseResponse(String response) throws Exception {
        return parseMembers(response);
    }

    public CurrentUserState parseMembers(String response) throws Exception {
        JSONObject json = ResponseParser.parseJsonOrThrow(response, "group/members");
        // Only when the page is 1 or lower is the holder read from the top-level holderId,
        // nickName and headImage keys; later pages keep the holder set earlier.
        if(members.getPage() <= 1) {
            User owner = new User();
            owner.setId(json.getInt("holderId"));
            owner.setNickName(json.getString("nickName"));
            owner.setAvatar(json.getString("headImage"));
            members.setUser(owner);
        }
        JSONArray jsonArray = json.optJSONArray("data");
        // Absent or empty data flags the state as last, though the holder may already have been
        // set above.
        if (jsonArray == null || jsonArray.length() == 0) {
            members.setLast(true);
            return members;
        }
        ArrayList<User> list = new ArrayList<User>(jsonArray.length());
        for (int i = 0, n = jsonArray.length(); i < n; i++) {
            User data = new User();
            json = jsonArray.getJSONObject(i);
            data.setId(json.getInt("id"));
            data.setNickName(json.getString("nickName"));
            data.setAvatar(json.getString("headImage"));
            list.add(data);
        }
        // Appended only once every element has parsed, so a missing id, nickName or headImage
        // throws before anything is added.
        members.appendItems(list);
        return members;
    }
}
