/*
 * Volley success listener for the floating song list that passes loaded catalogs to the adapter's
 * setItems. A null result skips the call and leaves the adapter's current items in place.
 */
package com.velnero.xl.ui.album;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;

import java.util.ArrayList;

class FloatSongListResponseListener implements Response.Listener<ArrayList<Catalog>> {
    final FloatSongListActivity activity;

    FloatSongListResponseListener(FloatSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ArrayList<Catalog> response) {
        handleLoaded(response);
    }

    public void handleLoaded(ArrayList<Catalog> result) {
        if (result != null) {
            activity.adapter.setItems(result);
        }
    }
}
