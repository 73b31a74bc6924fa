/*
 * Stores a GroupConfig response on GroupInfoActivity; GroupInfoTypePopupClickListener does nothing
 * until a non-null config has been stored here.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.domain.session.GroupConfig;

class GroupInfoConfigResponseListener implements Response.Listener {

    final GroupInfoActivity activity;

    GroupInfoConfigResponseListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleConfig((GroupConfig) response);
    }

    public void handleConfig(GroupConfig config) {
        activity.groupConfig = config;
    }
}
