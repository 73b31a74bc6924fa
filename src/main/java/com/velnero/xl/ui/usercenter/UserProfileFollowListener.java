package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.model.FollowChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * Success callback for a follow change; following holds the state that the request set.
 */
class UserProfileFollowListener implements Response.Listener<Void> {
    final UserProfileActivity activity;

    final boolean following;

    UserProfileFollowListener(UserProfileActivity activity, boolean following) {
        this.activity = activity;
        this.following = following;
    }

    public void onResponse(Void aVoid) {
        onFollowUpdated(aVoid);
    }

    public void onFollowUpdated(Void avoid) {
        activity.dismissProgress();
        // Local state and the posted FollowChangedEvent both take the requested value, since the Void response
        // carries none.
        activity.user.setEnabled(following);
        EventBus.getDefault().post(new FollowChangedEvent(activity.userId,following));
        activity.updateFollowText();
    }
}
