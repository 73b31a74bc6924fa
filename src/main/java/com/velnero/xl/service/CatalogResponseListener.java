/*
 * Volley success listener that, once a catalog request completes, posts a CatalogEvent with the
 * held catalog's id and state on the default EventBus. The Void response carries no data, so only
 * the catalog given at construction is read.
 */
package com.velnero.xl.service;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.event.CatalogEvent;

class CatalogResponseListener implements Response.Listener<Void> {
    final MusicService service;
    final Catalog catalog;

    CatalogResponseListener(MusicService service, Catalog catalog) {
        this.service = service;
        this.catalog = catalog;
    }

    @Override
    public void onResponse(Void ret) {
        handleCatalogResponse(ret);
    }

    public void handleCatalogResponse(Void ret) {
        CatalogEvent evt = new CatalogEvent(catalog.getId(), catalog.getState());
        de.greenrobot.event.EventBus.getDefault().post(evt);
    }
}
