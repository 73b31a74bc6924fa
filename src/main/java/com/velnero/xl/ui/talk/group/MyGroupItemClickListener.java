/*
 * Opens a tapped group from MyGroupListActivity's list, using the adapter's activity as the
 * Context. Pinned groups go straight to the conversation; any other group opens the
 * GroupInfoActivity_ screen.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

import com.velnero.xl.domain.Group;
import com.velnero.xl.ui.view.GroupCardView;

class MyGroupItemClickListener implements View.OnClickListener {
    final MyGroupListActivity.GroupListAdapter adapter;

    MyGroupItemClickListener(MyGroupListActivity.GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GroupCardView groupView = (GroupCardView) v;
        Group group = groupView.getGroup();
        if (group.isPinned()) {
            GroupInfoActivity.startConversation(adapter.activity, group.getId(), group.getTitle(), group.getDesc(), group.getTotal(), group.isChecked());
        } else {
            // desc travels as the image and checked as the editable flag, the same values the
            // startConversation call uses.
            GroupInfoActivity_.intent(adapter.activity).setId(group.getId()).setImg(group.getDesc()).setName(group.getTitle()).setEditable(group.isChecked()).start();
        }
    }
}
