package com.velnero.xl.model;

/**
 * EventBus event: the group with this id was dissolved.
 */
public class GroupDissolvedEvent {
    private final int groupId;

    public GroupDissolvedEvent(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
