/*
 * Fetches the current user's center data. The top-level object is read both for profile fields,
 * through UserApi.populateUser, and for several counters. The resulting User goes to the listener.
 */
package com.velnero.xl.api;

import com.android.volley.Response.Listener;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.User;

import org.json.JSONObject;

/**
 * 获取用户中心信息
 */
final class UserCenterRequest extends BaseApiRequest {
	UserCenterRequest(String url, Listener<User> listener, ErrorHandler errorListener) {
		super(url, listener, errorListener);
	}

	@Override
	public Object parseResponse(String response) throws Exception {
		return parseUserCenter(response);
	}

	public User parseUserCenter(String response) throws Exception {
		JSONObject jobj = ResponseParser.parseJsonOrThrow(response, "user/UserCenter");
		User user = new User();
		UserApi.populateUser(jobj, user);
		// Mapping: albumCount goes to followCount, followerCount to fanCount, and followingCount
		// to score, all three required. integral goes to role and defaults to 0 when absent.
		user.setFollowCount(jobj.getInt("albumCount"));
		user.setFanCount(jobj.getInt("followerCount"));
		user.setScore(jobj.getInt("followingCount"));
		user.setRole(jobj.optInt("integral", 0));
		return user;
	}
}
