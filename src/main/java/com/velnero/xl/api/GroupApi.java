/*
 * Builds the requests for the group endpoints from a group id, the caller's parameters and the
 * user id held in PrefsHelper.UserPrefs, and sends them one of two ways. Calls whose listener
 * takes Void go through the RequestFactory helpers, while calls that return data build a
 * BaseApiRequest subclass and queue it with RequestManager. The paged loaders read the page number
 * and the id of the last item from the state object passed in, and the task they create appends
 * the next page into that same object. parseGroup is the shared JSON-to-Group mapping that the
 * detail, update and both list tasks reuse.
 */
package com.velnero.xl.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velnero.xl.api.net.ApiException;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ParseException;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Group;
import com.velnero.xl.domain.session.CurrentUserState;
import com.velnero.xl.domain.session.GroupConfig;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupApi {

    /** 加入圈子 */
    public static void join(int id, String imgUrl,
            Response.Listener<Void> listener, ErrorHandler error) {
        // The imgUrl argument is sent under the "groupName" key, together with the group id and
        // the stored user id.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", id);
        params.put("userId", PrefsHelper.UserPrefs.getUserId());
        params.put("groupName", imgUrl);
        String url = "http://www.server.example/app/group/join.json";
        RequestFactory.sendPostRequest(url, params, listener, error);
    }

    /** 退出圈子 */
    public static void quit(int id,
            Response.Listener<Void> listener, ErrorHandler error) {
        // Both ids go into the path, so this request carries no body.
        String url = "http://www.server.example/app/group/quit/" + id + "/" + PrefsHelper.UserPrefs.getUserId() + ".json";
        RequestFactory.sendRequest(url, listener, error);
    }

    /** 圈子详情 */
    public static void loadDetail(int id,
            Response.Listener<Group> listener, ErrorHandler error) {
        String url = "http://www.server.example/app/group/detail/" + id + "/" + PrefsHelper.UserPrefs.getUserId() + ".json";
        BaseApiRequest<Group> request = new GroupDetailTask(url, listener, error);
        RequestManager.addRequest(request);
    }

    public static void updateGroup(Map<String, Object> params, Response.Listener<Group> listener, ErrorHandler error) {
        String url = "http://www.server.example/app/group/update.json";
        // Sent as PUT with the caller's map as the body; GroupUpdateTask maps the reply back to a
        // Group.
        BaseApiRequest<Group> request = new GroupUpdateTask(Request.Method.PUT, url, params, listener, error);
        RequestManager.addRequest(request);
    }

    /** 拒绝成员 */
    public static void rejectMember(int groupId, int memberId,
            Response.Listener<Void> listener, ErrorHandler error) {
        int userId = PrefsHelper.UserPrefs.getUserId();
        // The path holds the group id, then the current user's id, then the id of the member being
        // rejected.
        String url = "http://www.server.example/app/group/reject/" + groupId + "/" + userId + "/" + memberId + ".json";
        RequestFactory.sendRequest(url, listener, error);
    }

    /** 圈子提示信息 */
    public static void loadTips(String query,
            Response.Listener<ArrayList<Group>> listener, ErrorHandler error) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("query", query);
        String url = "http://www.server.example/app/group/tips.json";
        BaseApiRequest<ArrayList<Group>> request = new GroupTipsTask(url, body, listener, error);
        RequestManager.addRequest(request);
    }

    /** 获取圈子成员 */
    public static void loadMembers(int groupId, CurrentUserState members,
            Response.Listener<CurrentUserState> listener, ErrorHandler error) {
        // Paging cursor: 0 on the first fetch, otherwise the id of the last member already held,
        // so page 2 after a member with id 57 gives a path ending in groupId/2/57.json.
        int time = 0;
        if(members.hasItems()) {
            time = members.getLastItem().getId();
        }
        String url = "http://www.server.example/app/group/members/" + groupId +
                "/" + members.getPage() + "/" + time + ".json";
        BaseApiRequest<CurrentUserState> request = new GroupMembersTask(url, listener, error, members);
        RequestManager.addRequest(request);
    }

    /** 解散圈子 */
    public static void dismissGroup(int id,
            Response.Listener<Void> listener, ErrorHandler error) {
        String url = "http://www.server.example/app/group/dismiss/" + id + "/" + PrefsHelper.UserPrefs.getUserId() + ".json";
        RequestFactory.sendRequest(url, listener, error);
    }

    /** 创建组 */
    public static void createGroup(Map<String, Object> params,
            Response.Listener<Void> listener, ErrorHandler handler) {
        RequestFactory.sendPostRequest("http://www.server.example/app/group/create.json", params, listener, handler);
    }

    /** 获得我的圈子列表 */
    public static void loadMyGroups(PageState<Group> groupList,
            Response.Listener<PageState<Group>> listener, ErrorHandler error) {
        // Same cursor rule as loadMembers, with the user id placed before the page and the cursor
        // in the path.
        int time = 0;
        if(groupList.hasItems()) {
            time = groupList.getLastItem().getId();
        }
        String url = "http://www.server.example/app/group/mylist/" + PrefsHelper.UserPrefs.getUserId() +
                "/" + groupList.getPage() + "/" + time + ".json";
        BaseApiRequest<PageState<Group>> request = new MyGroupListTask(url, listener, error, groupList);
        RequestManager.addRequest(request);
    }

    /** 获得圈子列表 */
    public static void loadGroupList(PageState<Group> groupList,
            Response.Listener<PageState<Group>> listener, ErrorHandler error) {
        // Same cursor rule without a user id, so an empty list whose page is 1 requests a path
        // ending in list/1/0.json.
        int time = 0;
        if(groupList.hasItems()) {
            time = groupList.getLastItem().getId();
        }
        String url = "http://www.server.example/app/group/list/" + groupList.getPage() +
                "/" + time + ".json";
        BaseApiRequest<PageState<Group>> request = new GroupListTask(url, listener, error, groupList);
        RequestManager.addRequest(request);
    }

    public static void loadGroupConfig(Response.Listener<GroupConfig> listener, ErrorHandler error) {
        String url = "http://www.server.example/app/group/config.json";
        BaseApiRequest<GroupConfig> request = new GroupConfigTask(url, listener, error);
        RequestManager.addRequest(request);
    }

    /**
     * Fills data from one group object. Keys read with getInt, getString or getBoolean must be
     * present or a JSONException is thrown, while optString and optInt fall back to an empty
     * string and 0.
     */
    public static void parseGroup(Group data, JSONObject json) throws ParseException, ApiException, JSONException {
        data.setId(json.getInt("id"));
        // Keys map to setters exactly as written here: typeName feeds the image URL, address the
        // small image URL, img the description and memberCount the author field.
        data.setImageUrl(json.optString("typeName"));
        data.setSmallImageUrl(json.optString("address"));
        data.setTitle(json.getString("name"));
        data.setDesc(json.getString("img"));
        data.setIntroduce(json.optString("introduce"));
        data.setAuthor(json.getString("memberCount"));
        data.setAuthorAvatar(json.optString("holderName"));
        int holderId = json.optInt("holder");
        // Checked is true only when the holder id equals the stored user id; a missing holder
        // reads as 0.
        data.setChecked(PrefsHelper.UserPrefs.getUserId() == holderId);
        // "inGroup" takes precedence when present; otherwise only an isJoin of 1 means pinned, and
        // any other value or an absent key means not pinned.
        if (json.has("inGroup")) {
            data.setPinned(json.getBoolean("inGroup"));
        } else {
            data.setPinned(json.optInt("isJoin") == 1);
        }
        data.setTotal(json.getInt("reject"));
        data.setTags(ResponseParser.optStringArray(json, "memberList"));
    }

}
