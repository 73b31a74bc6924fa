/*
 * Starts the home index, discovery and child-catalog requests, passing cached versions from
 * DevicePrefs so each request can tell whether the server has newer data. parseIndex maps each of
 * six named arrays of the index reply into a section of SessionCatalogs, choosing the fill
 * routine, type code and count field per section. fillDiscoveryItem is shared with
 * DiscoveryRequest, which calls it for each list entry.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.DiscoveryItem;
import com.velnero.xl.domain.session.CatalogPair;
import com.velnero.xl.domain.session.SessionCatalogs;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeApi {

    public static void loadIndex(Response.Listener<SessionCatalogs> listener, ErrorHandler errorHandler) {
        // The listener object itself is the tag, so repeated loads from the same listener carry
        // the same tag.
        final Object tag = listener;
        // The cached index version goes into both the URL and the request, which compares it with
        // the version in the reply.
        int versionCach = DevicePrefs.getIndexVersion();
        String url = "http://www.service.example/api/index/" + versionCach + ".json";
        IndexRequest request = new IndexRequest(url, listener, errorHandler, versionCach);
        RequestManager.addRequestWithTag(request, tag);
    }

    @android.support.annotation.NonNull
    public static SessionCatalogs parseIndex(JSONObject rootJson) {
        SessionCatalogs sessionCatalogs = new SessionCatalogs();
        try {
            JSONArray array = rootJson.optJSONArray("listTuijian");
            if (array != null) {
                ArrayList<Catalog> catalogs = new ArrayList<>(array.length());
                for (int i = 0, M = array.length(); i < M; i++) {
                    JSONObject child = array.getJSONObject(i);
                    Catalog catalog = new Catalog();
                    String type = child.optString("type");
                    // For "audio" and "cAudio" entries the code set here is replaced by 0 inside
                    // AlbumApi.fillCatalog; other types keep it unless ResponseParser.fillCatalog
                    // sets it again.
                    int code = ResponseParser.catalogTypeCode(type);
                    catalog.setTypeCode(code);
                    if (type.equalsIgnoreCase("audio") || type.equalsIgnoreCase("cAudio")) {
                        AlbumApi.fillCatalog(catalog, child);
                    } else {
                        ResponseParser.fillCatalog(catalog, child);
                    }
                    catalogs.add(catalog);
                }
                sessionCatalogs.setHistoryCatalogs(catalogs);
            }
        } catch (Exception e) {
        }

        try {
            JSONArray array = rootJson.optJSONArray("listEight");
            if (array != null) {
                // entries are grouped two per row
                ArrayList<CatalogPair> catalogPairs = new ArrayList<>(array.length() / 2 + array.length() % 2);
                for (int i = 0, M = array.length(); i < M; i += 2) {
                    JSONObject c1 = array.getJSONObject(i);
                    Catalog catalog1 = new Catalog();
                    AlbumApi.fillCatalog(catalog1, c1);

                    // optJSONObject returns null past the end, so an odd count leaves the last
                    // pair's second Catalog null; e.g. 5 entries give pairs (0,1), (2,3) and (4,
                    // null).
                    JSONObject c2 = array.optJSONObject(i + 1);
                    Catalog catalog2 = c2 == null ? null : new Catalog();
                    if (c2 != null) AlbumApi.fillCatalog(catalog2, c2);

                    CatalogPair pair = new CatalogPair(catalog1, catalog2);
                    catalogPairs.add(pair);
                }
                sessionCatalogs.setCatalogPairs(catalogPairs);
            }
        } catch (Exception e) {
        }

        try {
            JSONArray array = rootJson.optJSONArray("listCatalog");
            if (array != null) {
                // Playlist entries get only the shared fill, with no type code or count text set
                // here.
                ArrayList<Catalog> catalogs = new ArrayList<>(array.length());
                for (int i = 0, M = array.length(); i < M; i++) {
                    JSONObject child = array.getJSONObject(i);
                    Catalog catalog = new Catalog();
                    ResponseParser.fillCatalog(catalog, child);
                    catalogs.add(catalog);
                }
                sessionCatalogs.setPlaylistCatalogs(catalogs);
            }
        } catch (Exception e) {
        }

        try {
            JSONArray array = rootJson.optJSONArray("listAlbum");
            if (array != null) {
                ArrayList<Catalog> catalogs = new ArrayList<>(array.length());
                for (int i = 0, M = array.length(); i < M; i++) {
                    JSONObject child = array.getJSONObject(i);
                    Catalog catalog = new Catalog();
                    ResponseParser.fillCatalog(catalog, child);
                    // Album entries get the same type code 0 and "plays" count as
                    // AlbumApi.fillCatalog, but not its action URL update or subtype rule.
                    catalog.setTypeCode(0);
                    catalog.setCountText(child.optString("plays"));
                    catalogs.add(catalog);
                }
                sessionCatalogs.setAlbumCatalogs(catalogs);
            }
        } catch (Exception e) {
        }

        try {
            JSONArray array = rootJson.optJSONArray("listCeshi");
            if (array != null) {
                ArrayList<Catalog> catalogs = new ArrayList<>(array.length());
                for (int i = 0, M = array.length(); i < M; i++) {
                    JSONObject child = array.getJSONObject(i);
                    Catalog catalog = new Catalog();
                    ResponseParser.fillCatalog(catalog, child);
                    // Entries of this section count "testNum" and get type code 2; they become the
                    // favorite catalogs.
                    catalog.setCountText(child.optString("testNum"));
                    catalog.setTypeCode(2);
                    catalogs.add(catalog);
                }
                sessionCatalogs.setFavoriteCatalogs(catalogs);
            }
        } catch (Exception e) {
        }

        try {
            JSONArray array = rootJson.optJSONArray("listWenzhang");
            if (array != null) {
                ArrayList<Catalog> catalogs = new ArrayList<>(array.length());
                for (int i = 0, M = array.length(); i < M; i++) {
                    JSONObject child = array.getJSONObject(i);
                    Catalog catalog = new Catalog();
                    ResponseParser.fillCatalog(catalog, child);
                    // Entries of this section count "hit" and get type code 1; they become the
                    // recommend catalogs.
                    catalog.setCountText(child.optString("hit"));
                    catalog.setTypeCode(1);
                    catalogs.add(catalog);
                }
                sessionCatalogs.setRecommendCatalogs(catalogs);
            }
        } catch (Exception e) {
        }
        return sessionCatalogs;
    }

    public static void loadDiscovery(Response.Listener<ArrayList<DiscoveryItem>> listener, ErrorHandler errorHandler) {
        // The cached discovery version goes only to the request for its comparison; the URL is
        // always the fixed page 1.
        int versionCach = DevicePrefs.getFoundVersion();
        String url = "http://www.service.example/api/discovery/list/1.json";
        DiscoveryRequest request = new DiscoveryRequest(url, listener, errorHandler, versionCach);
        RequestManager.addRequest(request);
    }

    /**
     * All four keys are required: getString throws JSONException when any is missing, which
     * DiscoveryRequest catches per item.
     */
    public static void fillDiscoveryItem(JSONObject object, DiscoveryItem discoveryItem) throws JSONException {
        discoveryItem.setName(object.getString("name"));
        discoveryItem.setImage(object.getString("img"));
        discoveryItem.setCount(object.getString("count"));
        discoveryItem.setType(object.getString("type"));
    }


    /**
     * The parent catalog id travels as the "pid" parameter to a fixed URL; how parameters are sent
     * is left to BaseApiRequest.
     */
    public static void loadChildCatalogs(int catalogId, Response.Listener<ArrayList<Catalog>> listener, ErrorHandler errorHandler) {
        String url = "http://www.service.example/api/catalog.json";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", catalogId);

        CatalogRequest request = new CatalogRequest(url, params, listener, errorHandler);
        RequestManager.addRequest(request);
    }

}
