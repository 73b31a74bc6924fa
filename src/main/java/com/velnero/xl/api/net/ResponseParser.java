package com.velnero.xl.api.net;

import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks the server envelope {"status":0,"msg":"ok",...} and fills the shared catalog fields.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    /**
     * Returns the root object when "status" is 0. A body that is not a JSON object throws
     * ParseException; any other status throws ApiException with the server's "msg".
     */
    public static JSONObject parseJsonOrThrow(String body, String tag) throws ParseException, ApiException {
        JSONObject root;
        try {
            root = new JSONObject(body);
        } catch (Exception e) {
            throw new ParseException(tag + ": " + e.getMessage(), e);
        }
        int status = root.optInt("status", -1);
        if (status != 0) {
            throw new ApiException(status, root.optString("msg"));
        }
        return root;
    }

    /**
     * "article" is 1, "ceshi" (test) is 2, audio ("audio", "cAudio") and anything else is 0.
     */
    public static int catalogTypeCode(String type) {
        if ("article".equalsIgnoreCase(type)) {
            return 1;
        } else if ("ceshi".equalsIgnoreCase(type)) {
            return 2;
        }
        return 0;
    }

    public static void fillCatalog(Catalog catalog, JSONObject json) {
        catalog.setId(json.optInt("id"));
        catalog.setTitle(json.optString("title"));
        catalog.setIntroduce(json.optString("introduce"));
        catalog.setImageUrl(json.optString("imageUrl"));
        catalog.setSmallImageUrl(json.optString("smallImageUrl"));
        catalog.setActionUrl(json.optString("actionUrl"));
        if (json.has("type")) {
            catalog.setType(catalogTypeCode(json.optString("type")));
        }
        catalog.setHit(json.optString("hit"));
        catalog.setCollection(json.optString("collection"));
        catalog.setLike(json.optInt("like"));
        catalog.setAuthor(json.optString("author"));
        catalog.setTags(optStringArray(json, "tags"));
        catalog.setDuration(json.optInt("duration"));
        catalog.setTimestamp(json.optLong("timestamp"));
    }

    public static void fillAlbum(Album album, JSONObject json) {
        fillCatalog(album, json);
        album.setCount(json.optInt("count"));
    }

    /**
     * Null when the key is absent or not an array.
     */
    public static String[] optStringArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
