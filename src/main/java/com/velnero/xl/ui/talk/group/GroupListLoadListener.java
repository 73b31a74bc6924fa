/*
 * Hands each successfully loaded page of groups to GroupListView.showPage, which displays the
 * items, replaces the view's shared PageState with the response and moves it on.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.domain.Group;
import com.velnero.xl.domain.session.PageState;

class GroupListLoadListener implements Response.Listener<PageState<Group>> {

    final GroupListView groupListView;

    GroupListLoadListener(GroupListView groupListView) {
        this.groupListView = groupListView;
    }

    @Override
    public void onResponse(PageState<Group> response) {
        onPageLoaded(response);
    }

    public void onPageLoaded(PageState<Group> response) {
        groupListView.showPage(response);
    }
}
