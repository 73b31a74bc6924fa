/*
 * Turns a tap on a pager page into the adapter's item callback, using the position stored in the
 * view's tag. Nothing is called when no listener is set.
 */
package com.velnero.xl.ui.index;

import android.view.View;

class CatalogItemClickHandler implements View.OnClickListener {
    final CatalogPagerAdapter adapter;

    CatalogItemClickHandler(CatalogPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, adapter.getItem(position));
        }
    }
}
