/*
 * Routes group-list load failures first through ErrorHandler's own handling, then to
 * GroupListView.showError, which ends the refresh and, on page 1, offers a tap-to-retry message.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class GroupListErrorListener extends ErrorHandler {

    final GroupListView groupListView;

    GroupListErrorListener(GroupListView groupListView, Context context) {
        super(context);
        this.groupListView = groupListView;
    }

    @Override
    public void showError(int type, String message) {
        super.showError(type, message);
        groupListView.showError(type, message);
    }
}
