/*
 * Builds service URLs for album lists, single albums, audio products, audio catalog lists and
 * collect actions, and hands each request to RequestManager or RequestFactory; results reach the
 * caller only through the listener and error handler passed in. The list, album and product loads
 * are tagged with the list type or the boxed id. parseProduct and fillCatalog turn product JSON
 * into a Catalog, and fillCatalog is also used by HomeApi for audio entries and the paired grid of
 * the index.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumApi {

    /**
     * The URL joins the list type, the session's current page and an offset taken from the id of
     * the last item already held, or 0 when the session is empty; e.g. type "hot", page 2 and last
     * id 57 give .../list/hot/2/57.json. The same session object goes into the request.
     */
    public static void loadAlbumList(String type, PageState<Album> session,
                                     Response.Listener<PageState<Album>> listener, ErrorHandler errorHandler) {
        final Object tag = type;
        int offset = session.hasItems() ? session.getLastItem().getId() : 0;
        String url = "http://www.service.example/api/album/list/" + type + "/" + session.getPage() + "/" + offset + ".json";
        AlbumListRequest request = new AlbumListRequest(url, listener, errorHandler, session);
        RequestManager.addRequestWithTag(request, tag);
    }

    public static void loadAlbum(int albumId, Response.Listener<Album> listener, ErrorHandler errorHandler) {
        // The boxed Integer album id is the request tag, the same kind of value loadCatalog uses
        // for catalog ids.
        final Object tag = albumId;
        String url = "http://www.service.example/api/album/" + albumId + ".json";
        AlbumRequest request = new AlbumRequest(url, listener, errorHandler);
        RequestManager.addRequestWithTag(request, tag);
    }

    public static void loadCatalog(int catalogId, Response.Listener<Catalog> listener, ErrorHandler errorHandler) {
        final Object tag = catalogId;
        String url = "http://www.service.example/api/product/audio/" + catalogId + ".json";
        ProductRequest request = new ProductRequest(url, listener, errorHandler);
        RequestManager.addRequestWithTag(request, tag);
    }

    @android.support.annotation.NonNull
    public static Catalog parseProduct(String json) throws Exception {
        // getJSONObject on the next line throws when "product" is absent, so a reply without it
        // fails the parse instead of yielding an empty Catalog.
        JSONObject rootJSON = ResponseParser.parseJsonOrThrow(json, "product/audio");
        JSONObject productJSON = rootJSON.getJSONObject("product");
        Catalog catalog = new Catalog();
        fillCatalog(catalog, productJSON);
        // The song's description shown by the player's detail page.
        catalog.setDesc(productJSON.optString("introduce"));
        return catalog;
    }

    public static void collectAlbum(int albumId, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        String url = "http://www.service.example/api/album/collect/" + albumId + ".json";
        RequestFactory.sendRequest(url, listener, errorHandler);
    }

    public static void collectSong(int songId, Response.Listener<Void> listener, ErrorHandler errorHandler) {
        String url = "http://www.service.example/api/album/songCollect/" + songId + ".json";
        RequestFactory.sendRequest(url, listener, errorHandler);
    }

    public static void loadAudioCatalogList(int catalogId, Response.Listener<ArrayList<Catalog>> listener, ErrorHandler errorHandler) {
        // Always asks for page 1 at offset 0, so only the first page of the catalog's audio list
        // is fetched; this request carries no tag.
        String url = "http://www.service.example/api/product/audio/catalog/" + catalogId + "/1/0.json";
        AudioListRequest request = new AudioListRequest(url, listener, errorHandler);
        RequestManager.addRequest(request);
    }

    /**
     * Runs the shared fill first, then overrides the type code with 0 and the count text with
     * "plays", whatever ResponseParser set for them. updateExtraFromActionUrl runs only after
     * those fields are filled.
     */
    public static void fillCatalog(Catalog catalog, JSONObject productJSON) throws Exception {
        ResponseParser.fillCatalog(catalog, productJSON);
        catalog.setTypeCode(0);
        catalog.setCountText(productJSON.optString("plays"));

        catalog.updateExtraFromActionUrl();

        // Only a "cAudio" type, in any letter case, sets subtype 0; other types keep the subtype
        // the shared fill left.
        if ("cAudio".equalsIgnoreCase(productJSON.optString("type"))) {
            catalog.setSubType(0);
        }
    }

}
