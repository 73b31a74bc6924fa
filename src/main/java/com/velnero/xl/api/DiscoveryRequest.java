/*
 * Parses the discovery list and compares the server's version with the cached version given at
 * construction. When the server version is not older, it stores that version and the parsed items
 * in DevicePrefs and returns the items; otherwise it returns null and leaves the cache alone.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.domain.DiscoveryItem;
import com.velnero.xl.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class DiscoveryRequest extends BaseApiRequest {

    /**
     * Discovery version cached on the device when the request was built; HomeApi.loadDiscovery
     * passes DevicePrefs.getFoundVersion().
     */
    final int version;

    DiscoveryRequest(String url, Response.Listener listener, ErrorHandler errorHandler, int version) {
        super(url, listener, errorHandler);
        this.version = version;
    }

    @Override
    public Object parseResponse(String json) throws Exception {
        return fetchDiscoveryList(json);
    }

    public ArrayList<DiscoveryItem> fetchDiscoveryList(String json) throws Exception {
        JSONObject rootJson = ResponseParser.parseJsonOrThrow(json, "discovery/list");
        ArrayList<DiscoveryItem> data = null;
        int v = rootJson.getInt("version");
        // The test is >=, so an equal version still re-parses and re-caches; e.g. cached 3 and
        // server 3 yield a fresh list, while server 2 yields null. IndexRequest uses a strict >
        // instead.
        if (v >= version) {
            DevicePrefs.setFoundVersion(v);
            JSONArray array = rootJson.optJSONArray("list");
            // A missing "list" clears the cached items and returns null, although the new version
            // was already stored above.
            if (array == null) {
                DevicePrefs.setFoundData(null);
            } else {
                data = new ArrayList<>(array.length());
                for (int i = 0, M = array.length(); i < M; i++) {
                    // Each item is parsed in its own try, so a malformed entry is logged and
                    // skipped and the list can be shorter than the array; the cache receives the
                    // same shortened list.
                    try {
                        DiscoveryItem discoveryItem = new DiscoveryItem();
                        HomeApi.fillDiscoveryItem(array.getJSONObject(i), discoveryItem);
                        data.add(discoveryItem);
                    } catch (Exception e) {
                        Logger.error(e.getMessage(), e);
                    }
                }
                DevicePrefs.setFoundData(data);
            }
        }
        return data;
    }
}
