/*
 * Binds one User to a click listener, so any tap on its row calls MemberListFragment.onItemClicked
 * with that user.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

import com.velnero.xl.domain.User;

class MemberClickListener implements View.OnClickListener {
    final GroupMemberListActivity.MemberListFragment owner;
    final User user;

    MemberClickListener(GroupMemberListActivity.MemberListFragment owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        owner.onItemClicked(user);
    }
}
