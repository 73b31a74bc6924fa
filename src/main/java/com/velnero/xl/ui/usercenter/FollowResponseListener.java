/*
 * FollowClickListener builds one of these for the row's user and the requested follow state; on
 * success it updates that User object and posts the change so registered UserListFragment
 * instances can react.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.User;
import com.velnero.xl.model.FollowChangedEvent;

/**
 * Applies a confirmed follow change to the item and announces it as a FollowChangedEvent.
 */
class FollowResponseListener
        implements Response.Listener {

    final FollowClickListener clickListener;
    final User user;
    final boolean follow;

    FollowResponseListener(FollowClickListener instance, User user, boolean follow) {
        clickListener = instance;
        this.user = user;
        this.follow = follow;
    }

    @Override
    public void onResponse(Object response) {
        // The follow request delivers no body value, so the response is cast to Void; a null
        // response passes the cast.
        onFollowSuccess((Void) response);
    }

    public void onFollowSuccess(Void response) {
        clickListener.adapter.fragment.dismissProgress();
        // user is the object adapter.getItem returned for the tapped row, so this changes the data
        // that row is drawn from.
        user.setVerified(follow);
        de.greenrobot.event.EventBus.getDefault().post(new FollowChangedEvent(user.getId(), follow));
    }

}
