package com.velnero.xl.model;

/**
 * EventBus event: I left the group with this id.
 */
public class GroupQuitEvent {
    private final int groupId;

    public GroupQuitEvent(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
