package com.velnero.xl.ui.index;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;

import java.util.ArrayList;

/**
 * The response must be an ArrayList<Catalog>. Each response replaces every bubble on the page.
 */
class CatalogDataListener implements Response.Listener {
    final CatalogsActivity activity;

    CatalogDataListener(CatalogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        applyCatalogs((ArrayList<Catalog>) response);
    }

    public void applyCatalogs(ArrayList<Catalog> catalogs) {
        // Runs after the layout has loaded, which setData needs for its centre and sizes.
        activity.catalogsView.setData(catalogs);
    }
}
