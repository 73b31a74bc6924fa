/*
 * Handles a successful group-info response by storing the Group in GroupInfoActivity's group field
 * and then calling bindGroup, which takes no argument.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.domain.Group;

class GroupInfoLoadListener implements Response.Listener<Group> {

    final GroupInfoActivity activity;

    GroupInfoLoadListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Group group) {
        applyGroup(group);
    }

    public void applyGroup(Group group) {
        activity.group = group;
        activity.bindGroup();
    }
}
