/*
 * Opens the catalog screen for the relax view's current catalog, passing its id and title through
 * the CatalogsActivity_ intent builder. With no catalog bound, the click does nothing.
 */
package com.velnero.xl.ui.view;

import android.view.View;

import com.velnero.xl.ui.index.CatalogsActivity_;

final class RelaxViewCatalogClickListener implements View.OnClickListener {
    private final RelaxView relaxView;

    RelaxViewCatalogClickListener(RelaxView relaxView) {
        this.relaxView = relaxView;
    }

    @Override
    public void onClick(View view) {
        if (relaxView.catalog != null) {
            CatalogsActivity_.intent(relaxView.getContext())
                    .id(relaxView.catalog.getId())
                    .title(relaxView.catalog.getTitle())
                    .start();
        }
    }

}
