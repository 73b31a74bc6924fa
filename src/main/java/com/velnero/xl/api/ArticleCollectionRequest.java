/*
 * Parses one page of a user's collected articles into Catalog items and merges them into the
 * caller's PageState. parseResponse hands off to parseArticleCollections. An absent or empty
 * collectionsList marks the page last; otherwise the new items are appended and the same PageState
 * object goes to the listener.
 */
package com.velnero.xl.api;

import com.android.volley.Response.Listener;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ArticleCollectionRequest extends BaseApiRequest {
	final PageState articlePage;

	ArticleCollectionRequest(String url, Listener listener, ErrorHandler errorListener, PageState articlePage) {
		super(url, listener, errorListener);
		this.articlePage = articlePage;
	}

	@Override
	public Object parseResponse(String response) throws Exception {
		return parseArticleCollections(response);
	}

	public PageState<Catalog> parseArticleCollections(String response) throws Exception {
		JSONArray jarticleList = ResponseParser.parseJsonOrThrow(response, "user/Collections").optJSONArray(
				"collectionsList");
		// No entries means no more pages: the page is flagged last and returned unchanged.
		if (jarticleList == null || jarticleList.length() == 0) {
			articlePage.setLast(true);
			return articlePage;
		}
		int len = jarticleList.length();
		ArrayList<Catalog> articleList = new ArrayList<Catalog>(len);
		for (int i = 0; i < len; i++) {
			JSONObject jarticle = jarticleList.getJSONObject(i);
			Catalog catalog = new Catalog();
			ResponseParser.fillCatalog(catalog, jarticle);
			// Every article entry gets type 1. hit is read with optString, so a missing hit does
			// not fail the parse.
			catalog.setType(1);
			catalog.setHit(jarticle.optString("hit"));
			articleList.add(catalog);
		}
		articlePage.appendItems(articleList);
		return articlePage;
	}
}
