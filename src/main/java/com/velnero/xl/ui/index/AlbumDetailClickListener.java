package com.velnero.xl.ui.index;

import android.view.View;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.album.AlbumDetailActivity_;
import com.velnero.xl.ui.view.CoverCardView;

/**
 * Opens the album detail screen by catalog id, regardless of catalog type; this bypasses
 * openCatalog. Expects CoverCardView views.
 */
class AlbumDetailClickListener implements View.OnClickListener {
    final IndexFragment owner;

    AlbumDetailClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Catalog catalog = ((CoverCardView) v).getCatalog();
        AlbumDetailActivity_.intentFor(owner.getActivity()).withAlbumId(catalog.getId()).start();
    }
}
