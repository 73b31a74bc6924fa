/*
 * Parses a recommended audio list into a fresh ArrayList of Catalog, each filled by
 * AlbumApi.fillCatalog, with no paging state kept between calls.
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

final class RecommendAudioListRequest extends BaseApiRequest {
    RecommendAudioListRequest(String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseRecommendAudioList(response);
    }

    public ArrayList<Catalog> parseRecommendAudioList(String response) throws Exception {
        JSONArray list = ResponseParser.parseJsonOrThrow(response, "product").optJSONArray("listAudio");
        ArrayList<Catalog> catalogs = null;
        // A missing "listAudio" yields null, but an empty array yields an empty list, unlike
        // AudioListRequest where an empty array also yields null.
        if (list != null) {
            catalogs = new ArrayList<Catalog>(list.length());
            for (int i = 0, N = list.length(); i < N; ++i) {
                // A non-object entry makes getJSONObject throw and fails the whole list.
                JSONObject json = list.getJSONObject(i);
                Catalog catalog = new Catalog();
                AlbumApi.fillCatalog(catalog, json);
                catalogs.add(catalog);
            }
        }
        return catalogs;
    }
}
