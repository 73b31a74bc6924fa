/*
 * Holds the comment parsing helpers shared with CommentListRequest and the two comment entry
 * points. parseComment copies one JSON object into a Comment and parseComments applies it across
 * an array. requestComments derives the page URL from the caller's PageState and queues the fetch,
 * while submitComment builds a post request.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.Comment;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentApi {


    /**
     * id, content, nickname and createTime are required and throw if missing; the user ids and
     * names use opt defaults of 0 or an empty string.
     */
    public static void parseComment(JSONObject json, Comment comment) throws JSONException {
        comment.setId(json.getInt("id"));
        comment.setContent(json.getString("content"));
        comment.setNickname(json.getString("nickname"));
        comment.setTimestamp(json.getLong("createTime"));
        comment.setFromUserId(json.optInt("fromUserId"));
        comment.setToUserId(json.optInt("toUserId"));
        comment.setToUserId(json.optInt("toUserId"));
        comment.setHeadImage(json.optString("headImage"));
        comment.setToUserNickname(json.optString("toUserNickName"));
        comment.setFromUserNickname(json.optString("fromUserNickName"));
    }

    /**
     * Returns null for a null or empty array; otherwise entries that throw are dropped, so the
     * result may be shorter than the input, even empty.
     */
    public static ArrayList<Comment> parseComments(JSONArray list) {
        ArrayList<Comment> comments = null;
        if (list != null && list.length() != 0) {
            comments = new ArrayList<Comment>(list.length());
            for (int i = 0, N = list.length(); i < N; ++i) {
                try {
                    JSONObject json = list.getJSONObject(i);
                    Comment comment = new Comment();
                    parseComment(json, comment);
                    comments.add(comment);
                } catch (Exception e) {
                    // entries that fail to parse are skipped
                }
            }
        }
        return comments;
    }


    public static void requestComments(int objectId, String objectType, PageState<Comment> results, Response.Listener<PageState<Comment>> listener, ErrorHandler errorHandler) {
        // The last loaded comment's id anchors the next page, or 0 with no items yet; e.g. object
        // 9 of type t, page 2 after comment 57 gives a path ending /t/9/2/57.json.
        int lastId = results.hasItems() ? results.getLastItem().getId() : 0;

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://www.app-server.example/api/comment").append('/').append(objectType)
                .append('/').append(objectId)
                .append('/').append(results.getPage())
                .append('/').append(lastId).append(".json");

        RequestManager.addRequestWithTag(new CommentListRequest(urlBuilder.toString(), listener, errorHandler, results), Integer.valueOf(objectId));
    }

    /**
     * Only constructs the request; unlike requestComments nothing here queues it, so the caller
     * must add it.
     */
    public static BaseApiRequest<Void> submitComment(Map<String, Object> params, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        return new CommentSubmitRequest("http://www.app-server.example/api/comment.json", params, listener, errorHandler);
    }

}
