/*
 * Parses one page of "listCeshi" entries into the caller-owned PageState given at construction and
 * returns that instance. Each entry becomes a Catalog filled by ResponseParser.fillCatalog, with
 * type code 2 and its "testNum" value as hit.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class TestListRequest extends BaseApiRequest {
    final PageState results;

    TestListRequest(String url, Response.Listener listener, ErrorHandler errorHandler, PageState results) {
        super(url, listener, errorHandler);
        this.results = results;
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseTestList(response);
    }

    public PageState<Catalog> parseTestList(String response) throws Exception {
        JSONObject root = ResponseParser.parseJsonOrThrow(response, "ceshi");
        JSONArray list = root.optJSONArray("listCeshi");

        // Only a missing array sets the last flag; an empty array appends nothing and leaves
        // paging open.
        if (list != null) {
            ArrayList<Catalog> children = new ArrayList<Catalog>(list.length());
            for (int i = 0, N = list.length(); i < N; ++i) {
                JSONObject json = list.getJSONObject(i);
                Catalog child = new Catalog();
                ResponseParser.fillCatalog(child, json);
                child.setType(2);
                // A missing "testNum" throws and fails the whole page.
                child.setHit(json.getString("testNum"));
                children.add(child);
            }
            results.appendItems(children);
        } else {
            results.setLast(true);
        }
        return results;
    }
}
