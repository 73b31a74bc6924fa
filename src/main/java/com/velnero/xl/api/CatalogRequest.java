/*
 * Parses the reply to a child-catalog request into a list of Catalog objects holding only an id
 * and a name; parseResponse simply delegates to fetchCatalog. HomeApi.loadChildCatalogs builds it
 * with a "pid" parameter.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Catalog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CatalogRequest extends BaseApiRequest {

    CatalogRequest(String url, Map<String, Object> params, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, params, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String json) throws Exception {
        return fetchCatalog(json);
    }

    public ArrayList<Catalog> fetchCatalog(String json) throws Exception {
        JSONObject rootJson = ResponseParser.parseJsonOrThrow(json, "catalog");
        ArrayList<Catalog> data;
        JSONArray array = rootJson.optJSONArray("listCatalog");
        // A missing or empty "listCatalog" gives an empty list rather than null, so the listener
        // always gets a list object.
        if (array == null || array.length() == 0) {
            data = new ArrayList<>();
        } else {
            data = new ArrayList<>(array.length());
            for (int i = 0, M = array.length(); i < M; i++) {
                // getInt and getString throw when an entry lacks "id" or "name", and nothing is
                // caught here, so one bad entry fails the whole parse rather than being skipped.
                JSONObject child = array.getJSONObject(i);
                Catalog catalog = new Catalog();
                catalog.setId(child.getInt("id"));
                catalog.setName(child.getString("name"));
                data.add(catalog);
            }
        }
        return data;
    }

}
