package com.velnero.xl.model;

/**
 * EventBus event: I joined the group with this id.
 */
public class GroupJoinedEvent {
    private final int groupId;

    public GroupJoinedEvent(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
