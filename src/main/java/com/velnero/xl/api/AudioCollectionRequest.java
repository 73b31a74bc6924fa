/*
 * Parses one page of a user's collected audio into Catalog items appended to the caller's
 * PageState. The flow matches the other collection requests, except that shared fields are filled
 * through AlbumApi.fillCatalog and each item also keeps its collectionId.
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

final class AudioCollectionRequest extends BaseApiRequest {
	final PageState catalogPage;

	AudioCollectionRequest(String url, Listener listener, ErrorHandler errorListener,
			PageState catalogPage) {
		super(url, listener, errorListener);
		this.catalogPage = catalogPage;
	}

	@Override
	public Object parseResponse(String response) throws Exception {
		return parseAudioCollections(response);
	}

	public PageState<Catalog> parseAudioCollections(String response) throws Exception {
		JSONArray jaudioList = ResponseParser.parseJsonOrThrow(response, "user/Collections").optJSONArray(
				"collectionsList");
		// Absent or empty list: the page is marked last and returned with no items added.
		if (jaudioList == null || jaudioList.length() == 0) {
			catalogPage.setLast(true);
			return catalogPage;
		}
		int len = jaudioList.length();
		ArrayList<Catalog> audioList = new ArrayList<Catalog>(len);
		for (int i = 0; i < len; i++) {
			JSONObject jaudio = jaudioList.getJSONObject(i);
			Catalog catalog = new Catalog();
			AlbumApi.fillCatalog(catalog, jaudio);
			// getInt throws when collectionId is missing, so one bad entry fails the whole page
			// and nothing is appended.
			catalog.setCollectionId(jaudio.getInt("collectionId"));
			audioList.add(catalog);
		}
		catalogPage.appendItems(audioList);
		return catalogPage;
	}
}
