package com.velnero.xl.ui.index;

import android.view.View;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.view.CardView1;

/**
 * Attached only to CardView1 views; the catalog's type decides between the player and the web
 * view.
 */
class AlbumClickListener implements View.OnClickListener {
    final IndexFragment owner;

    AlbumClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Catalog catalog = ((CardView1) v).getCatalog();
        owner.openCatalog(catalog);
    }
}
