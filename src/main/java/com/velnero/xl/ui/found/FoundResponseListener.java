package com.velnero.xl.ui.found;

import com.android.volley.Response;
import com.velnero.xl.domain.ContactInfo;

import java.util.ArrayList;

class FoundResponseListener implements Response.Listener<ArrayList<ContactInfo>> {
    final FoundFragment fragment;

    FoundResponseListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ArrayList<ContactInfo> response) {
        onHomeDataLoaded(response);
    }

    /**
     * Fresh discovery data is drawn over the cached entries shown before.
     */
    public void onHomeDataLoaded(ArrayList<ContactInfo> response) {
        fragment.showHomeEntries(response);
    }
}
