/*
 * Builds a SessionInfo describing a user, reusing its generic fields for user data. It refreshes
 * RongIM's cached name and avatar for that id, then attaches the user's products as Catalogs and
 * albums as Albums when those arrays are present. parseResponse hands off to parseUserInfo, whose
 * result goes to the listener.
 */
package com.velnero.xl.api;

import android.net.Uri;

import com.android.volley.Response.Listener;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.SessionInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class UserInfoRequest extends BaseApiRequest {
	UserInfoRequest(String url, Listener listener, ErrorHandler errorListener) {
		super(url, listener, errorListener);
	}

	@Override
	public Object parseResponse(String response) throws Exception {
		return parseUserInfo(response);
	}

	public SessionInfo parseUserInfo(String response) throws Exception {
		JSONObject jobj = ResponseParser.parseJsonOrThrow(response, "user/userInfo");
		SessionInfo user = new SessionInfo();
		// Field mapping: title holds followingCount, subtitle nickName, coverUrl headImage,
		// summary followerCount, category albumCount, sourceUrl sign, enabled isFollower and
		// sortOrder integral. Every getter here throws on a missing key; sign and integral fall
		// back to an empty string and 0.
		user.setId(jobj.getInt("id"));
		user.setTitle(jobj.getString("followingCount"));
		user.setSubtitle(jobj.getString("nickName"));
		user.setCoverUrl(jobj.getString("headImage"));
		user.setSummary(jobj.getString("followerCount"));
		user.setCategory(jobj.getString("albumCount"));
		user.setSourceUrl(jobj.optString("sign"));
		user.setEnabled(jobj.getBoolean("isFollower"));
		user.setSortOrder(jobj.optInt("integral"));

		// 刷新个人信息
		try {
			// Skipped when RongIM has no instance. Any exception from the refresh is swallowed, so
			// it never stops the parse. The IM user id is the numeric id as a string.
			if (RongIM.getInstance() != null) {
				UserInfo userInfo = new UserInfo(String.valueOf(user.getId()), user.getSubtitle(), Uri.parse(user.getCoverUrl()));
				RongIM.getInstance().refreshUserInfoCache(userInfo);
			}
		} catch (Exception e) {
		}


		JSONArray jcatalogList = jobj.optJSONArray("productList");
		// An absent productList leaves catalogs unset, while an empty array sets an empty list.
		if (jcatalogList != null) {
			int len = jcatalogList.length();
			ArrayList<Catalog> catalogList = new ArrayList<Catalog>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jcatalog = jcatalogList.getJSONObject(i);
				Catalog catalog = new Catalog();
				// Products are filled through AlbumApi.fillCatalog, while albums below use
				// ResponseParser.fillCatalog.
				AlbumApi.fillCatalog(catalog, jcatalog);
				catalogList.add(catalog);
			}
			user.setCatalogs(catalogList);
		}
		JSONArray jalbumList = jobj.optJSONArray("albumsList");
		if (jalbumList != null) {
			int len = jalbumList.length();
			ArrayList<Album> albumList = new ArrayList<Album>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jalbum = jalbumList.getJSONObject(i);
				Album album = new Album();
				ResponseParser.fillCatalog(album, jalbum);
				// plays and collectionsCount are required. Unlike AlbumCollectionRequest, no
				// collectionId is read here.
				album.setPlays(jalbum.getString("plays"));
				album.setCount(jalbum.getInt("collectionsCount"));
				albumList.add(album);
			}
			user.setAlbums(albumList);
		}
		return user;
	}
}
