/*
 * Sends a request with a caller-chosen method and parameters and turns the "account" object of the
 * response into a new User via UserApi.populateUser.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.User;

import java.util.Map;

import org.json.JSONObject;

final class UserRequest extends BaseApiRequest {
    UserRequest(int method, String url, Map params, Response.Listener listener, ErrorHandler errorHandler) {
        super(method, url, params, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseUser(response);
    }

    public User parseUser(String response) throws Exception {
        JSONObject root = ResponseParser.parseJsonOrThrow(response, "account");
        // getJSONObject throws if "account" is absent, so parseUser throws instead of returning an
        // unfilled User.
        JSONObject account = root.getJSONObject("account");

        User user = new User();
        UserApi.populateUser(account, user);
        return user;
    }
}
