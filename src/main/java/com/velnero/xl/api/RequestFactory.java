/*
 * Static entry points that build endpoint URLs, wrap them in this package's request classes and
 * queue them through RequestManager. The paged loaders derive the URL from the caller's PageState
 * and the parsed page is appended to it, so the same instance must be passed back for each next
 * page. Most calls tag the request with the context, URL or page size, while the two paged loaders
 * queue without a tag.
 */
package com.velnero.xl.api;

import android.content.Context;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;
import java.util.Map;

public class RequestFactory {
    /**
     * The request is tagged with the Context; parsing also stores the raw list in device
     * preferences.
     */
    public static void loadCatalogList(Context context, Response.Listener<Pair<Integer, String>[]> listener, ErrorHandler errorHandler) {
        RequestManager.addRequestWithTag(new CatalogListRequest("http://www.app-server.example/api/product/article/catalog/0/0/0.json", listener, errorHandler), context);
    }

    public static void loadCatalogPage(int type, PageState<Catalog> results, Response.Listener<PageState<Catalog>> listener, ErrorHandler errorHandler) {
        // The path is type/page/lastId, where lastId is the last loaded item's id or 0 before any
        // item; e.g. type 4, page 3 and last id 120 end the path in /4/3/120.json.
        int lastId = results.hasItems() ? results.getLastItem().getId() : 0;

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://www.app-server.example/api/product/article/catalog").append('/').append(type)
                .append('/').append(results.getPage())
                .append('/').append(lastId).append(".json");

        RequestManager.addRequest(new ArticleListRequest(urlBuilder.toString(), listener, errorHandler, results));
    }


    public static void loadTestCatalogList(Context context, Response.Listener<Pair<Integer, String>[]> listener, ErrorHandler errorHandler) {
        RequestManager.addRequestWithTag(new TestCatalogListRequest("http://www.app-server.example/api/ceshi/0/0/0.json", listener, errorHandler), context);
    }

    /**
     * Same path scheme as loadCatalogPage, but parsed by TestListRequest, which sets a different
     * type code and hit field.
     */
    public static void loadTestCatalogPage(int type, PageState<Catalog> results, Response.Listener<PageState<Catalog>> listener, ErrorHandler errorHandler) {
        int lastId = results.hasItems() ? results.getLastItem().getId() : 0;

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://www.app-server.example/api/ceshi").append('/').append(type)
                .append('/').append(results.getPage())
                .append('/').append(lastId).append(".json");

        RequestManager.addRequest(new TestListRequest(urlBuilder.toString(), listener, errorHandler, results));
    }

    public static void sendRequest(String url, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        sendRequestOfType(Request.Method.GET, url, listener, errorHandler);
    }

    /**
     * The URL doubles as the tag, so requests to one URL share a tag.
     */
    public static void sendRequestOfType(int method, String url, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        RequestManager.addRequestWithTag(new CommonRequest(method, url, listener, errorHandler), url);
    }

    /**
     * sendPostRequest fixes the method to POST; the OfType variant lets callers pass another
     * method with the same params map.
     */
    public static void sendPostRequest(String url, Map<String, Object> params, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        sendPostRequestOfType(Request.Method.POST, url, params, listener, errorHandler);
    }

    public static void sendPostRequestOfType(int method, String url, Map<String, Object> params, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        RequestManager.addRequestWithTag(new CommonMapRequest(method, url, params, listener, errorHandler), url);
    }


    /**
     * pageSize precedes pageNo in the path and alone serves as the tag, so pages fetched with one
     * size share a tag.
     */
    public static void loadRecommendAudioList(int pageNo, String pageSize, Response.Listener<ArrayList<Catalog>> listener, ErrorHandler errorHandler) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://www.app-server.example/api/product/audio/list/tuijian").append('/').append(pageSize).append('/').append(pageNo).append(".json");
        RequestManager.addRequestWithTag(new RecommendAudioListRequest(urlBuilder.toString(), listener, errorHandler), pageSize);
    }

    public static void sendReport(Map<String, Object> params, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        sendPostRequest("http://www.app-server.example/api/report.json", params, listener, errorHandler);
    }
}
