/*
 * Retry handler for the catalog list's error message: it hides the message, empties the list,
 * shows the spinner and asks the host activity to reload.
 */
package com.velnero.xl.ui.album;

import android.view.View;

import com.velnero.xl.domain.Catalog;

import java.util.ArrayList;

class EmptyRetryListener implements View.OnClickListener {
    final CatalogListFragment fragment;

    EmptyRetryListener(CatalogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.errorInfoView.setVisibility(View.GONE);
        this.fragment.adapter.setItems(new ArrayList<Catalog>());
        // After the spinner appears, the host is cast to AlbumDetailActivity to call reload, so
        // any other host activity throws.
        this.fragment.loadingView.setVisibility(View.VISIBLE);
        ((AlbumDetailActivity) this.fragment.getActivity()).reload();
    }
}
