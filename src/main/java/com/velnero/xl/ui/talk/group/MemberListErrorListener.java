/*
 * Reports member-list load failures through ErrorHandler's own handling first, then passes the
 * same type and message to MemberListFragment.onLoadError.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class MemberListErrorListener extends ErrorHandler {

    final GroupMemberListActivity.MemberListFragment owner;

    MemberListErrorListener(GroupMemberListActivity.MemberListFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void showError(int type, String message) {
        super.showError(type, message);
        owner.onLoadError(type, message);
    }
}
