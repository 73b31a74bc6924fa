/*
 * Builds talk URLs for list pages, single talks, hugs, posting and deletion, and queues the
 * matching request through RequestManager or RequestFactory. parseTalkList and fillTalk turn the
 * JSON replies into Talk objects; the list and detail request classes call them from their parse
 * step, and list pages are appended into the caller's PageState. Several URLs embed the user id
 * read from UserPrefs at call time.
 */
package com.velnero.xl.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velnero.xl.api.net.ApiException;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ParseException;
import com.velnero.xl.api.net.RequestHelper;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.theme.PrefsHelper.UserPrefs;
import com.velnero.xl.domain.GeoLocation;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkApi {


    public static void loadTalkList(PageState<Talk> session, GeoLocation location,
                                    Response.Listener<PageState<Talk>> listener, ErrorHandler errorHandler) {
        // The session's offset selects the list: 0 means "newest" and any other value "nearby",
        // but coordinates are added only for exactly 1, so 2 gives a nearby URL without them.
        int sort = session.getOffset();
        String key = sort == 0 ? "newest" : "nearby";
        // Paging uses the last held item's id; e.g. page 3 after item 120 gives
        // .../newest/3/120.json.
        int offset = session.hasItems() ? session.getLastItem().getId() : 0;
        String url = "http://www.service.example/api/talk/list/" + key + "/" + session.getPage() + "/" + offset + ".json";
        // nearby talks carry the caller's coordinates
        if (sort == 1) {
            // encodeTemplateUrl receives alternating names and values; location must be non-null
            // when sort is 1, because its getters are called here.
            url = RequestHelper.encodeTemplateUrl(url,
                    new Object[]{"jingDu", location.getLongitude(), "weiDu", location.getLatitude()});
        }

        NearbyTalkRequest request = new NearbyTalkRequest(url, listener, errorHandler, session);
        RequestManager.addRequest(request);
    }

    public static void loadTalkMyList(PageState<Talk> session,
                                      Response.Listener<PageState<Talk>> listener, ErrorHandler errorHandler) {
        int offset = session.hasItems() ? session.getLastItem().getId() : 0;
        long userId = UserPrefs.getUserId();
        String url = "http://www.service.example/api/talk/mylist/"+userId+"/" + session.getPage() + "/" + offset + ".json";

        TalkListRequest request = new TalkListRequest(url, listener, errorHandler, session);
        RequestManager.addRequest(request);
    }

    /**
     * Appends the parsed talks to the session; when "listTalk" is absent the session is only
     * marked last. An empty array is passed to appendItems as an empty list, and this method does
     * not mark it last.
     */
    static void parseTalkList(String json, PageState<Talk> session) throws ParseException, ApiException, JSONException {
        JSONObject rootJson = ResponseParser.parseJsonOrThrow(json, "talk/list");
        JSONArray array = rootJson.optJSONArray("listTalk");
        if (array != null) {
            ArrayList<Talk> addData = new ArrayList<>(array.length());
            for (int i = 0, M = array.length(); i < M; i++) {
                JSONObject child = array.getJSONObject(i);
                Talk talk = new Talk();
                // Any exception from fillTalk escapes before appendItems runs, so a single bad
                // entry leaves the session unchanged for the whole page.
                fillTalk(talk, child);
                addData.add(talk);
            }
            session.appendItems(addData);
        } else {
            session.setLast(true);
        }
    }

    /**
     * Keys read with get* are required and throw JSONException when absent; those read with opt*
     * fall back to empty or zero values.
     */
    static void fillTalk(Talk talk, JSONObject objTalk) throws JSONException {
        talk.setId(objTalk.getInt("id"));
        talk.setContent(objTalk.optString("content"));
        talk.setXqColor(objTalk.getString("xqColor"));
        talk.setNickname(objTalk.getString("nmNickname"));
        talk.setPhoto(objTalk.getString("nmPhoto"));
        talk.setUserId(objTalk.getInt("userId"));
        talk.setLocation(objTalk.getString("nmLocation"));
        talk.setHugNum(objTalk.getString("hugNum"));
        talk.setReplyNum(objTalk.getString("replyNum"));

        // The type "text" maps to 0 and every other value to 1; getString makes the key required.
        if (objTalk.getString("type").equals("text")) {
            talk.setType(0);
        } else {
            talk.setType(1);
        }

        talk.setMainUrl(objTalk.optString("mainUrl"));
        talk.setDuration(objTalk.optInt("duration"));
        talk.setSex(objTalk.optInt("sex"));
        talk.setIsHug(objTalk.getInt("isHug"));

        String s = objTalk.optString("images");
        if (s != null && !s.toLowerCase().equals("null")) {
            if (s.contains("@9")) {
                talk.setImages(s.split("@9"));
            } else {
                talk.setImages(new String[]{s});
            }
        }

        // Preview images follow the same rule, read from the key spelled "prviewImages".
        s = objTalk.optString("prviewImages");
        if (s != null && !s.toLowerCase().equals("null")) {
            if (s.contains("@9")) {
                talk.setPreviewImages(s.split("@9"));
            } else {
                talk.setPreviewImages(new String[]{s});
            }
        }
    }

    /**
     * The parameter map is posted as given to a fixed URL.
     */
    public static void postTalk(Map<String, Object> params, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        String url = "http://www.service.example/api/talk.json";
        RequestFactory.sendPostRequest(url, params, listener, errorHandler);
    }

    /**
     * The listener receives the hug count string that TalkHugRequest parses from the reply.
     */
    public static void hugTalk(int talkId, Response.Listener<String> listener, ErrorHandler errorHandler) {
        long userId = UserPrefs.getUserId();
        String url = "http://www.service.example/api/talk/hug/" + talkId + "/" + userId + ".json";
        TalkHugRequest request = new TalkHugRequest(url, listener, errorHandler);
        RequestManager.addRequest(request);
    }

    public static void loadTalk(int talkId, Response.Listener<Talk> listener, ErrorHandler errorHandler) {
        long userId = UserPrefs.getUserId();
        String url = "http://www.service.example/api/talk/" + talkId + "/" + userId + ".json";
        TalkDetailRequest request = new TalkDetailRequest(url, listener, errorHandler);
        RequestManager.addRequest(request);
    }

    /**
     * Deletion is a DELETE request to the talk's own URL.
     */
    public static void deleteTalk(int talkId, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        String url = "http://www.service.example/api/talk/" + talkId + ".json";
        RequestFactory.sendRequestOfType(Request.Method.DELETE, url, listener, errorHandler);
    }
}
