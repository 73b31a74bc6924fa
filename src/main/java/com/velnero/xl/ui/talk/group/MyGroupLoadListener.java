/*
 * Passes each successfully loaded page of the user's groups to
 * MyGroupListActivity.onSessionLoaded, unchanged, so the activity decides how to display and
 * advance it.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.domain.Group;
import com.velnero.xl.domain.session.PageState;

class MyGroupLoadListener implements Response.Listener<PageState<Group>> {

    final MyGroupListActivity activity;

    MyGroupLoadListener(MyGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PageState<Group> response) {
        onGroupsLoaded(response);
    }

    public void onGroupsLoaded(PageState<Group> response) {
        activity.onSessionLoaded(response);
    }
}
