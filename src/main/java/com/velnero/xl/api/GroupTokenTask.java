/*
 * Extracts the token from the group/getToken reply, saves it as the IM token in
 * PrefsHelper.DevicePrefs, and returns it to the listener.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.theme.PrefsHelper;

import org.json.JSONObject;

final class GroupTokenTask extends BaseApiRequest<String> {

    GroupTokenTask(String url, Response.Listener<String> listener, ErrorHandler handler) {
        super(url, listener, handler);
    }

    @Override
    public String parseResponse(String response) throws Exception {
        return parseToken(response);
    }

    public String parseToken(String response) throws Exception {
        JSONObject json = ResponseParser.parseJsonOrThrow(response, "group/getToken");
        // optString gives an empty string when the key is absent, and that value is still saved
        // and returned.
        String token = json.optString("token");
        PrefsHelper.DevicePrefs.setImToken(token); //保存在本地
        return token;
    }
}
