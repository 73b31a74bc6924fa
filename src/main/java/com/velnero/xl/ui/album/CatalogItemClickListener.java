/*
 * Click listener for catalog rows that starts playback of the clicked row's song, reaching the
 * host activity through the adapter's owning fragment.
 */
package com.velnero.xl.ui.album;

import android.view.View;

import com.velnero.xl.ui.view.MusicItemCardView;

class CatalogItemClickListener implements View.OnClickListener {
    final CatalogListFragment.CatalogAdapter adapter;

    CatalogItemClickListener(CatalogListFragment.CatalogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a MusicItemCardView, which is what the adapter's getView
        // builds; any other view would throw ClassCastException.
        PlayingActivity.startPlayingCatalog(this.adapter.fragment.getActivity(), ((MusicItemCardView) view).getSong());
    }
}
