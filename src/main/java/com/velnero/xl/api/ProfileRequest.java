/*
 * Fetches one user's profile and builds a User from its userInfo object. parseResponse hands off
 * to parseProfile. getJSONObject throws when userInfo is absent. Fields are filled by
 * UserApi.populateUser, the same mapping used after login and registration.
 */
package com.velnero.xl.api;

import com.android.volley.Response.Listener;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.User;

import org.json.JSONObject;

final class ProfileRequest extends BaseApiRequest {

	ProfileRequest(String url, Listener<User> listener, ErrorHandler errorListener) {
		super(url, listener, errorListener);
	}

	@Override
	public Object parseResponse(String response) throws Exception {
		return parseProfile(response);
	}

	public User parseProfile(String response) throws Exception {
		JSONObject jobj = ResponseParser.parseJsonOrThrow(response, "user/profile");
		JSONObject jUser = jobj.getJSONObject("userInfo");
		User user = new User();
		UserApi.populateUser(jUser, user);
		return user;
	}
}
