/*
 * Parses one page of a user's collected albums and merges it into a PageState that the caller
 * owns. The request is built around that page object. When the response arrives, parseResponse
 * hands off to parseAlbumCollections, which either marks the page as last or appends the new Album
 * items. It then returns the same PageState instance to the listener.
 */
package com.velnero.xl.api;

import com.android.volley.Response.Listener;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.session.PageState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumCollectionRequest extends BaseApiRequest {
	/**
	 * Caller-owned page state; parsing mutates this object rather than building a new one.
	 */
	final PageState albumPage;

	AlbumCollectionRequest(String url, Listener listener, ErrorHandler errorListener, PageState albumPage) {
		super(url, listener, errorListener);
		this.albumPage = albumPage;
	}


	@Override
	public Object parseResponse(String response) throws Exception {
		return parseAlbumCollections(response);
	}

	public PageState<Album> parseAlbumCollections(String response) throws Exception {
		JSONArray jalbumList = ResponseParser.parseJsonOrThrow(response, "user/Collections").optJSONArray(
				"collectionsList");
		// A missing or empty collectionsList ends paging: the page is flagged last and returned
		// with nothing appended.
		if (jalbumList == null || jalbumList.length() == 0) {
			albumPage.setLast(true);
			return albumPage;
		}
		int len = jalbumList.length();
		ArrayList<Album> albumList = new ArrayList<Album>(len);
		for (int i = 0; i < len; i++) {
			JSONObject jalbum = jalbumList.getJSONObject(i);
			Album album = new Album();
			ResponseParser.fillCatalog(album, jalbum);
			// These getters throw on a missing field, so one malformed entry fails the whole page
			// before appendItems runs.
			album.setPlays(jalbum.getString("plays"));
			album.setCount(jalbum.getInt("collectionsCount"));
			album.setCollectionId(jalbum.getInt("collectionId"));
			albumList.add(album);
		}
		albumPage.appendItems(albumList);
		return albumPage;
	}
}
