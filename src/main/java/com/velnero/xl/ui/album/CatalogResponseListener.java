/*
 * Volley success listener that stores the received catalog in the playing activity's catalog field
 * and does not itself trigger a redraw.
 */
package com.velnero.xl.ui.album;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;

class CatalogResponseListener implements Response.Listener<Catalog> {
    final PlayingActivity activity;

    CatalogResponseListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Catalog catalog) {
        setCatalog(catalog);
    }

    public void setCatalog(Catalog catalog) {
        this.activity.catalog = catalog;
    }
}
