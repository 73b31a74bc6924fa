/*
 * Delivers each loaded member-list state to MemberListFragment, adding the owner header only at
 * the start.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.CurrentUserState;

class MemberListLoadListener implements Response.Listener<CurrentUserState> {

    final GroupMemberListActivity.MemberListFragment owner;

    MemberListLoadListener(GroupMemberListActivity.MemberListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(CurrentUserState state) {
        onMembersLoaded(state);
    }

    public void onMembersLoaded(CurrentUserState state) {
        // The owner header is bound only for page 1 or lower, so page 2 skips it; showDataResult
        // runs for every page.
        if (state.getPage() <= 1) {
            User user = state.getUser();
            owner.bindOwnerHeader(user);
        }
        owner.showDataResult(state);
    }
}
