package com.velnero.xl.ui.found;

import android.util.Pair;

import com.android.volley.Response;

/**
 * Receives the test catalogs fetched when PsychologyListActivity had none cached.
 */
class TestListResponseListener implements Response.Listener<Pair<Integer, String>[]> {
    final PsychologyListActivity activity;

    TestListResponseListener(PsychologyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Pair<Integer, String>[] response) {
        // Stored before setupViewPager, which sizes the adapter from them.
        activity.tests = response;
        activity.setupViewPager();
    }
}
