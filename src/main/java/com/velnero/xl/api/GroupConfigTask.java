/*
 * Parses the group/config reply into a GroupConfig and, once loadFromJson returns, stores the raw
 * response text in PrefsHelper.DevicePrefs, so the saved copy is the exact string the server sent.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.session.GroupConfig;
import com.velnero.xl.theme.PrefsHelper;

import org.json.JSONObject;

final class GroupConfigTask extends BaseApiRequest<GroupConfig> {

    GroupConfigTask(String url, Response.Listener<GroupConfig> listener, ErrorHandler error) {
        super(url, listener, error);
    }

    @Override
    public GroupConfig parseResponse(String response) throws Exception {
        return parseGroupConfig(response);
    }

    public GroupConfig parseGroupConfig(String response) throws Exception {
        JSONObject json = ResponseParser.parseJsonOrThrow(response, "group/config");
        GroupConfig config = new GroupConfig();
        config.loadFromJson(json);
        // This runs after loadFromJson, so a reply that makes parsing throw does not replace the
        // stored config.
        PrefsHelper.DevicePrefs.setGroupConfig(response);
        return config;
    }
}
