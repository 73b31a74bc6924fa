/*
 * Parses one page of an album listing into a caller-owned PageState. Each "listAlbum" entry
 * becomes an Album filled by ResponseParser, given type code 0 and its "plays" value as hit, and
 * the batch is appended to that same PageState, which is then returned.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.session.PageState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AlbumListRequest extends BaseApiRequest {
    final PageState results;

    AlbumListRequest(String url, Response.Listener listener, ErrorHandler errorHandler, PageState results) {
        super(url, listener, errorHandler);
        this.results = results;
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseAlbumList(response);
    }

    public PageState<Album> parseAlbumList(String response) throws Exception {
        JSONArray list = ResponseParser.parseJsonOrThrow(response, "album/list").optJSONArray("listAlbum");
        // A missing "listAlbum" array marks the state last; an empty array is appended as-is and
        // does not end paging.
        if (list != null) {
            ArrayList<Album> children = new ArrayList<Album>(list.length());
            for (int i = 0, N = list.length(); i < N; ++i) {
                JSONObject json = list.getJSONObject(i);
                Album child = new Album();
                ResponseParser.fillAlbum(child, json);
                child.setType(0);
                // getString throws when "plays" is missing, so one bad entry fails the whole page
                // instead of being skipped.
                child.setHit(json.getString("plays"));
                children.add(child);
            }
            results.appendItems(children);
        } else {
            results.setLast(true);
        }
        return results;
    }
}
