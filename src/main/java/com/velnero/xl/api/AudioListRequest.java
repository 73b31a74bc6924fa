/*
 * Parses an audio product list into a fresh ArrayList of Catalog, each filled by
 * AlbumApi.fillCatalog; unlike the paged requests it keeps no state between calls.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Catalog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AudioListRequest extends BaseApiRequest {
    AudioListRequest(String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseAudioList(response);
    }

    public ArrayList<Catalog> parseAudioList(String response) throws Exception {
        JSONArray list = ResponseParser.parseJsonOrThrow(response, "product/audio").optJSONArray("listProduct");
        ArrayList<Catalog> catalogs = null;
        // Returns null, not an empty list, when "listProduct" is missing or empty, so listeners
        // must handle null.
        if (list != null && list.length() != 0) {
            catalogs = new ArrayList<Catalog>(list.length());
            for (int i = 0, N = list.length(); i < N; ++i) {
                JSONObject json = list.getJSONObject(i);
                Catalog catalog = new Catalog();
                // Entries are added in response order; a non-object entry makes getJSONObject
                // throw and fails the whole parse.
                AlbumApi.fillCatalog(catalog, json);
                catalogs.add(catalog);
            }
        }
        return catalogs;
    }
}
