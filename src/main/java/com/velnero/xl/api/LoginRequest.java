/*
 * Parses a login response into a User. parseResponse hands off to parseUser, which passes the
 * parsed object to UserApi.parseLoginUser. The parameter map arrives already built, as
 * UserApi.login prepares it. Any JSON failure propagates out of parseResponse.
 */
package com.velnero.xl.api;

import com.android.volley.Response.Listener;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.User;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录请求处理
 */
final class LoginRequest extends BaseApiRequest {
	LoginRequest(String url, Map params, Listener<User> listener, ErrorHandler errorListener) {
		super(url, params, listener, errorListener);
	}

	@Override
	public Object parseResponse(String response) throws Exception {
		return parseUser(response);
	}

	public User parseUser(String response) throws Exception {
		JSONObject jobj = ResponseParser.parseJsonOrThrow(response, "xfn_sso/account/login");
		return UserApi.parseLoginUser(jobj);
	}
}
