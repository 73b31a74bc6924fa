/*
 * Parses one page of article entries into a caller-owned PageState and returns that same instance.
 * Each "listArticle" entry becomes a Catalog filled by ResponseParser.fillCatalog, given type code
 * 1 and its "hit" value, and the batch is appended in response order.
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

final class ArticleListRequest extends BaseApiRequest {
    final PageState results;

    ArticleListRequest(String url, Response.Listener listener, ErrorHandler errorHandler, PageState results) {
        super(url, listener, errorHandler);
        this.results = results;
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseArticleList(response);
    }

    public PageState<Catalog> parseArticleList(String response) throws Exception {
        JSONArray list = ResponseParser.parseJsonOrThrow(response, "product/article").optJSONArray("listArticle");

        // Only an absent "listArticle" array sets the last flag; an empty array appends nothing
        // and leaves paging open.
        if (list != null) {
            ArrayList<Catalog> children = new ArrayList<Catalog>(list.length());
            for (int i = 0, N = list.length(); i < N; ++i) {
                JSONObject json = list.getJSONObject(i);
                Catalog child = new Catalog();
                ResponseParser.fillCatalog(child, json);
                child.setType(1);
                // A missing "hit" throws JSONException and fails the whole page.
                child.setHit(json.getString("hit"));
                children.add(child);
            }
            results.appendItems(children);
        } else {
            results.setLast(true);
        }
        return results;
    }
}
