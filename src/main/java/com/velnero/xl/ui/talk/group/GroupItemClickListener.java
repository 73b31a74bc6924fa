/*
 * Opens a tapped group from GroupListView. The clicked view must be a GroupCardView, and its
 * group's pinned flag decides between going straight to the conversation and opening the
 * GroupInfoActivity_ screen.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

import com.velnero.xl.domain.Group;
import com.velnero.xl.ui.view.GroupCardView;

class GroupItemClickListener implements View.OnClickListener {

    final GroupListView.GroupListAdapter adapter;

    GroupItemClickListener(GroupListView.GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GroupCardView groupView = (GroupCardView) v;
        Group group = groupView.getGroup();
        if (group.isPinned()) {
            GroupInfoActivity.startConversation(adapter.groupListView.getContext(), group.getId(), group.getTitle(), group.getDesc(), group.getTotal(), group.isChecked());
        } else {
            // The info screen receives the group's desc as its image and its checked flag as
            // editable, the same values startConversation receives above.
            GroupInfoActivity_.intent(adapter.groupListView.getContext()).setId(group.getId()).setImg(group.getDesc()).setName(group.getTitle()).setEditable(group.isChecked()).start();
        }
    }
}
