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

    public void applyCatalogs(final ArrayList<Catalog> catalogs) {
        // Posted to the view so it runs after the layout has loaded, which setData needs for its
        // centre and sizes (the answer can come before the first layout).
        activity.catalogsView.post(new Runnable() {
            @Override
            public void run() {
                activity.catalogsView.setData(catalogs);
            }
        });
    }
}
