/*
 * Receives the audio list for a tapped catalog, opens the player on it from the first entry and
 * closes the catalogs page.
 */
package com.velnero.xl.ui.index;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.album.PlayingActivity;

import java.util.ArrayList;

class PlayListResponseListener implements Response.Listener {
    final CatalogsActivity activity;
    final int catalogId;
    final String title;

    PlayListResponseListener(CatalogsActivity activity, int catalogId, String title) {
        this.activity = activity;
        this.catalogId = catalogId;
        this.title = title;
    }

    @Override
    public void onResponse(Object response) {
        handleList((ArrayList<Catalog>) response);
    }

    public void handleList(ArrayList<Catalog> result) {
        // Progress is dismissed before either branch, so it also closes on a null result. An empty
        // list is not null and still opens the player.
        activity.dismissProgress();

        if (result == null) {
            activity.showToast("\u6ca1\u6709\u53ef\u64ad\u653e\u7684\u97f3\u9891\u8d44\u6e90");
            return;
        }

        int pos = 0;
        PlayingActivity.startPlayingList(activity, catalogId, title, result, pos);
        activity.finish();
    }
}
