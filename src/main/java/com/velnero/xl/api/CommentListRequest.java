/*
 * Parses one page of top-level comments with their replies, appends them to the caller-owned
 * PageState passed in at construction, and returns that same instance.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Comment;
import com.velnero.xl.domain.session.PageState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentListRequest extends BaseApiRequest {
    final PageState results;

    CommentListRequest(String url, Response.Listener listener, ErrorHandler errorHandler, PageState results) {
        super(url, listener, errorHandler);
        this.results = results;
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseCommentList(response);
    }

    public PageState<Comment> parseCommentList(String response) throws Exception {
        JSONArray list = ResponseParser.parseJsonOrThrow(response, "comment").optJSONArray("listComment");
        // Here an empty "listComment" array, as well as a missing one, marks the state last.
        if (list != null && list.length() > 0) {
            ArrayList<Comment> children = new ArrayList<Comment>(list.length());
            for (int i = 0, N = list.length(); i < N; ++i) {
                JSONObject json = list.getJSONObject(i);
                Comment comment = new Comment();
                CommentApi.parseComment(json, comment);

                // getJSONArray throws when an entry lacks "list", failing the whole page, while
                // bad entries inside "list" are skipped by parseComments, which also yields null
                // for an empty reply array.
                comment.setReplies(CommentApi.parseComments(json.getJSONArray("list")));
                children.add(comment);
            }
            results.appendItems(children);
        } else {
            results.setLast(true);
        }
        return results;
    }
}
