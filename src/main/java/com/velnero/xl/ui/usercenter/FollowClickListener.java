/*
 * Handles a tap on a row's follow toggle in UserListFragment. A tap on the current user's own row
 * is refused. Any other tap shows a cancelable progress dialog and sends the opposite of that
 * user's isVerified() state through UserApi.setAttention, and FollowResponseListener or
 * FollowErrorListener finishes the request.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.User;
import com.velnero.xl.theme.PrefsHelper;

class FollowClickListener
        implements View.OnClickListener {

    final UserListFragment.UserListAdapter adapter;

    FollowClickListener(UserListFragment.UserListAdapter instance) {
        adapter = instance;
    }

    @Override
    public void onClick(View view) {
        // The row position comes from the view's tag as an Integer, so the tag must be set to the
        // row position when the row is bound.
        int position = ((Integer) view.getTag());
        User targetUser = adapter.getItem(position);
        if (targetUser.getId() == PrefsHelper.UserPrefs.getUserId()) {
            adapter.fragment.showToast("自己不能关注自己");
            // Redraws the row from unchanged data so the toggle again shows the stored state.
            adapter.refreshItem(position);
        } else {
            boolean follow = !targetUser.isVerified();
            adapter.fragment.showCancelableProgress("请等待");
            UserApi.setAttention(targetUser.getId(), follow, new FollowResponseListener(this, targetUser, follow), new FollowErrorListener(this, adapter.fragment.getActivity(), position));
        }
    }

}
