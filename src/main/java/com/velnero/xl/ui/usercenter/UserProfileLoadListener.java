/*
 * Success listener for the profile load. The SessionInfo from the response replaces the activity's
 * user field before showProfile is called, so that call sees the new value.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.session.SessionInfo;

class UserProfileLoadListener implements Response.Listener<SessionInfo> {
    final UserProfileActivity activity;

    UserProfileLoadListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void onResponse(SessionInfo sessionInfo) {
        onProfileLoaded(sessionInfo);
    }

    public void onProfileLoaded(SessionInfo sessionInfo) {
        activity.user = sessionInfo;
        activity.showProfile();
    }
}
