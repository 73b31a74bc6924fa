/*
 * Completes a successful join. It announces the join on the default EventBus, where GroupListView
 * pins the matching group, then dismisses the progress, opens the conversation and finishes
 * GroupInfoActivity.
 */
package com.velnero.xl.ui.talk.group;

import de.greenrobot.event.EventBus;

import com.android.volley.Response;
import com.velnero.xl.model.GroupJoinedEvent;

class GroupJoinListener implements Response.Listener<Void> {

    final GroupInfoActivity activity;

    GroupJoinListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Void v) {
        onJoinSuccess(v);
    }

    public void onJoinSuccess(Void v) {
        // activity.group must already be loaded here, or getId fails before anything else runs.
        EventBus.getDefault().post(new GroupJoinedEvent(activity.group.getId()));
        activity.dismissProgress();
        activity.openConversation();
        activity.finish();
    }
}
