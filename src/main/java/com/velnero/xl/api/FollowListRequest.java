/*
 * Parses one page of a following or follower list into the caller's PageState<User>. followType
 * picks which JSON array is read, and the required total is pushed into the page through
 * setFixedPageSize. UserApi.parseFollowUsers then either marks the page last or appends the users.
 */
package com.velnero.xl.api;

import com.android.volley.Response.Listener;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.PageState;

import org.json.JSONArray;
import org.json.JSONObject;

final class FollowListRequest extends BaseApiRequest {
	final PageState userPage;
	final int followType;

	FollowListRequest(String url, Listener listener, ErrorHandler errorListener, int type,
			PageState userPage) {
		super(url, listener, errorListener);
		this.followType = type;
		this.userPage = userPage;
	}

	@Override
	public Object parseResponse(String response) throws Exception {
		return parseFollowList(response);
	}

	public PageState<User> parseFollowList(String response) throws Exception {
		// 0 reads followingList and any other value reads followerList, the same split
		// UserApi.fetchFollowList uses for its path.
		String key = followType == 0 ? "followingList" : "followerList";
		JSONObject jobj = ResponseParser.parseJsonOrThrow(response, "follow");
		// getInt throws if total is absent, failing the parse before the page is touched.
		int total = jobj.getInt("total");
		JSONArray jUserList = jobj.optJSONArray(key);
		userPage.setFixedPageSize(total);
		UserApi.parseFollowUsers(jUserList, userPage);
		return userPage;
	}
}
