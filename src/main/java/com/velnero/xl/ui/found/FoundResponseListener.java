/*
 * Volley listener for the discovery list: onResponse forwards to onHomeDataLoaded, which passes
 * the list to FoundFragment.showHomeEntries so the named entries show over the cached ones.
 */
package com.velnero.xl.ui.found;

import com.android.volley.Response;
import com.velnero.xl.domain.DiscoveryItem;

import java.util.ArrayList;

class FoundResponseListener implements Response.Listener<ArrayList<DiscoveryItem>> {
    final FoundFragment fragment;

    FoundResponseListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ArrayList<DiscoveryItem> response) {
        onHomeDataLoaded(response);
    }

    public void onHomeDataLoaded(ArrayList<DiscoveryItem> response) {
        fragment.showHomeEntries(response);
    }
}
