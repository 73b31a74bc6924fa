/*
 * Receives a loaded page of the follow or fan list and hands it to the fragment for display. When
 * the list is the current user's own, it also posts a count event.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.model.FanCountEvent;
import com.velnero.xl.model.FollowCountEvent;
import com.velnero.xl.theme.PrefsHelper;

class UserListResponseListener
        implements Response.Listener {

    final UserListFragment fragment;

    UserListResponseListener(UserListFragment instance) {
        fragment = instance;
    }

    @Override
    public void onResponse(Object response) {
        // Unchecked cast: the fetch must deliver a PageState<User>, or this throws
        // ClassCastException.
        onLoaded(((PageState<User>) response));
    }

    public void onLoaded(PageState<User> response) {
        fragment.showDataResult(response);
        // Lists that belong to other users post no counts, so browsing them never overwrites the
        // current user's counts.
        if (fragment.userId == PrefsHelper.UserPrefs.getUserId()) {
            // Type 1 produces a FanCountEvent and any other type a FollowCountEvent. Keep this mapping
            // in step with the list types.
            if (fragment.type == FollowActivity.TYPE_FANS) {
                // Both event kinds carry the response's getFixedPageSize() value as the count.
                de.greenrobot.event.EventBus.getDefault().post(new FanCountEvent(response.getFixedPageSize()));
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new FollowCountEvent(response.getFixedPageSize()));
            }
        }
    }

}
