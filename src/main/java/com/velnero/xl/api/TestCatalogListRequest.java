/*
 * Mirrors CatalogListRequest for the "ceshi" response: it reads "listCatalog", stores the raw
 * array text with setPsychologyCatalogs, and returns the pairs parsed from that same text.
 */
package com.velnero.xl.api;

import android.util.Pair;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.theme.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

final class TestCatalogListRequest extends BaseApiRequest {
    TestCatalogListRequest(String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseTestCatalogList(response);
    }

    public Pair<Integer, String>[] parseTestCatalogList(String response) throws Exception {
        JSONObject root = ResponseParser.parseJsonOrThrow(response, "ceshi");
        // getJSONArray throws if "listCatalog" is absent, so preferences are left untouched for
        // such a response.
        JSONArray list = root.getJSONArray("listCatalog");
        String listData = list.toString();

        PrefsHelper.DevicePrefs.setPsychologyCatalogs(listData);
        return PrefsHelper.DevicePrefs.parseCatalogPairs(listData);
    }
}
