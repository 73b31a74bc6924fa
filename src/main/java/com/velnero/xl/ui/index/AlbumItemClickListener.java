/*
 * Sends a tap on an active-pager item to the fragment's openCatalog; the real position it is given
 * goes unused here.
 */
package com.velnero.xl.ui.index;

import com.velnero.xl.domain.Catalog;

class AlbumItemClickListener implements CatalogPagerAdapter.ItemClickListener {
    final IndexFragment owner;

    AlbumItemClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int realPosition, Catalog catalog) {
        owner.openCatalog(catalog);
    }
}
