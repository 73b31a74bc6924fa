/*
 * Routes Volley requests by type: image requests use a DiskCache of response bodies when one is
 * set, DataRequests get an in-memory DataResponse, and all others go to BasicNetwork over the HTTP
 * stack.
 */
package com.velnero.xl.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageRequest;
import com.f.digest.DigestUtils;

import java.util.HashMap;

public class CachingNetwork extends BasicNetwork {
    private DiskCache cache;


    public CachingNetwork(HttpStack httpStack) {
        super(httpStack);
    }

    public DiskCache getCache() {
        return cache;
    }

    public void setCache(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        NetworkResponse response = null;
        // Image requests use the disk cache, keyed by DigestUtils.md5 of the request URL.
        if (request instanceof ImageRequest) {
            String cacheKey = DigestUtils.md5(((ImageRequest) request).getUrl());
            // With no cache set, image requests skip this block and fall through to the plain
            // network call below.
            if (cache != null) {
                byte[] data = cache.get(cacheKey);
                if (data != null) {
                    // A hit is rebuilt as status 200 with empty headers and notModified false.
                    return new NetworkResponse(200, data, new HashMap<String, String>(), false);
                } else {
                    response = super.performRequest(request);
                    // Reached only after a successful fetch; a thrown VolleyError skips the put,
                    // so failed fetches are not cached.
                    cache.put(cacheKey, response.data);
                    return response;
                }
            }
        } else if (request instanceof DataRequest) {
            // data requests are answered locally, without touching the network
            DataRequest dataRequest = (DataRequest) request;
            return new DataResponse<>(dataRequest.getData());
        }
        response = super.performRequest(request);
        return response;
    }
}
