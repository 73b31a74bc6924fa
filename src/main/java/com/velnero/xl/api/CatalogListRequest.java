/*
 * Fetches the article catalog list, saves its raw JSON array text in device preferences, and
 * returns it as Integer/String pairs parsed by PrefsHelper.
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

final class CatalogListRequest extends BaseApiRequest {
    CatalogListRequest(String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseCatalogList(response);
    }

    public Pair<Integer, String>[] parseCatalogList(String response) throws Exception {
        JSONObject root = ResponseParser.parseJsonOrThrow(response, "product/article/catalog");
        JSONArray list = root.getJSONArray("listCatalog");
        // The cached string and the returned pairs come from the same text, so both agree;
        // getJSONArray throws before anything is stored if "listCatalog" is missing.
        String listData = list.toString();

        PrefsHelper.DevicePrefs.setArticleCatalogs(listData);
        return PrefsHelper.DevicePrefs.parseCatalogPairs(listData);
    }
}
