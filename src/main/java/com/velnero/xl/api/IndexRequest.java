/*
 * Parses the home index reply and, only when the server version exceeds the cached version passed
 * in, stores the new version and the raw JSON in DevicePrefs and returns HomeApi.parseIndex of it;
 * otherwise returns null.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.domain.session.SessionCatalogs;

import org.json.JSONObject;

final class IndexRequest extends BaseApiRequest {

    final int version;

    IndexRequest(String url, Response.Listener listener, ErrorHandler errorHandler, int version) {
        super(url, listener, errorHandler);
        this.version = version;
    }

    @Override
    public Object parseResponse(String json) throws Exception {
        return fetchIndex(json);
    }

    public SessionCatalogs fetchIndex(String json) throws Exception {
        JSONObject rootJson = ResponseParser.parseJsonOrThrow(json, "index");
        SessionCatalogs indexBean = null;
        // optInt gives 0 when "version" is absent, so such a reply is ignored whenever the cached
        // version is 0 or more.
        int v = rootJson.optInt("version");
        // only a newer server version is cached and parsed
        if (v > version) {
            DevicePrefs.setIndexVersion(v);
            DevicePrefs.setIndexData(json);
            indexBean = HomeApi.parseIndex(rootJson);
        }
        return indexBean;
    }
}
