/*
 * Routes a query result to QueryGroupActivity: a null list shows the empty state, and any other
 * list, even an empty one, goes to showResults.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.domain.Group;

import java.util.ArrayList;

class QueryGroupResponseListener implements Response.Listener {

    final QueryGroupActivity activity;

    QueryGroupResponseListener(QueryGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast is unchecked: a non-list response throws ClassCastException here, and element
        // types are not checked.
        handleGroups((ArrayList<Group>) response);
    }

    public void handleGroups(ArrayList<Group> groups) {

        if (groups == null) {
            activity.showEmpty();
        } else {
            activity.showResults(groups);
        }
    }
}
