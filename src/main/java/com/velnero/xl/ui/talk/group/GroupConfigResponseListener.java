/*
 * Stores a GroupConfig response on CreateGroupActivity and then calls refreshGroupType, so the
 * refresh sees the newly stored config.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.domain.session.GroupConfig;

class GroupConfigResponseListener implements Response.Listener {

    final CreateGroupActivity activity;

    GroupConfigResponseListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Any non-null response that is not a GroupConfig throws ClassCastException here.
        handleConfig((GroupConfig) response);
    }

    public void handleConfig(GroupConfig config) {
        activity.groupConfig = config;
        activity.refreshGroupType();
    }
}
