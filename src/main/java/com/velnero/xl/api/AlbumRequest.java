/*
 * Parses a single album response into an Album with its owner and its track list. The "album"
 * object supplies the album fields, a type code mapped from its "type" string, the play count and
 * the owner's id, avatar and nickname. Each entry of its optional "list" array becomes a Catalog
 * filled by AlbumApi.fillCatalog.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumRequest extends BaseApiRequest {
    AlbumRequest(String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseAlbum(response);
    }

    public Album parseAlbum(String response) throws Exception {
        JSONObject root = ResponseParser.parseJsonOrThrow(response, "album");
        JSONObject catalog = root.getJSONObject("album");

        Album album = new Album();
        ResponseParser.fillAlbum(album, catalog);
        album.setType(ResponseParser.catalogTypeCode(catalog.getString("type")));
        album.setHit(catalog.getString("plays"));

        User user = new User();
        // optInt and optString fall back to 0 and an empty string when the owner fields are
        // missing, but a missing "nickname" throws and fails the parse.
        user.setId(catalog.optInt("userId"));
        user.setAvatar(catalog.optString("headImage"));
        user.setNickName(catalog.getString("nickname"));
        album.setUser(user);

        JSONArray list = catalog.optJSONArray("list");
        // With no "list" array, or an empty one, setItems is not called and the album keeps
        // whatever items a new Album starts with.
        if (list != null && list.length() > 0) {
            ArrayList<Catalog> children = new ArrayList<Catalog>(list.length());
            for (int i = 0, N = list.length(); i < N; ++i) {
                JSONObject json = list.getJSONObject(i);
                Catalog child = new Catalog();
                AlbumApi.fillCatalog(child, json);
                children.add(child);
            }
            album.setItems(children);
        }

        return album;
    }
}
