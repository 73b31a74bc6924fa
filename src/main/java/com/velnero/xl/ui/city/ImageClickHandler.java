/*
 * Click handler shared by an ImageAdapter's pages: it reads the page's Integer position tag and,
 * if a listener is set, passes it that index and the adapter's item there.
 */
package com.velnero.xl.ui.city;

import android.view.View;

class ImageClickHandler implements View.OnClickListener {

    final ImageAdapter pager;

    ImageClickHandler(ImageAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        // The tag is set by instantiateItem; a view without an Integer tag would fail here.
        int pos = (Integer) v.getTag();
        if (pager.listener != null) {
            pager.listener.onItemClick(pos, pager.getItem(pos));
        }
    }
}
