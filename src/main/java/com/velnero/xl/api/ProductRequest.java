/*
 * Fetches a single product and delegates all parsing to AlbumApi.parseProduct, so changes to the
 * product format belong there; the resulting Catalog goes to the listener and any exception
 * propagates.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.Catalog;

final class ProductRequest extends BaseApiRequest {
    ProductRequest(String url, Response.Listener listener, ErrorHandler errorHandler) {
        super(url, listener, errorHandler);
    }

    @Override
    public Object parseResponse(String response) throws Exception {
        return parseCatalog(response);
    }

    public Catalog parseCatalog(String response) throws Exception {
        return AlbumApi.parseProduct(response);
    }
}
