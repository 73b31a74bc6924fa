package com.velnero.xl.ui.index;

import android.view.View;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.view.CoverCardView;

/**
 * Attached only to CoverCardView views; the catalog's type decides between the player and the web
 * view.
 */
class AlbumClickListener implements View.OnClickListener {
    final IndexFragment owner;

    AlbumClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Catalog catalog = ((CoverCardView) v).getCatalog();
        owner.openCatalog(catalog);
    }
}
