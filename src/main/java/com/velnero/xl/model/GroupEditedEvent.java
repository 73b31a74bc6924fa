package com.velnero.xl.model;

import com.velnero.xl.domain.Group;

/**
 * EventBus event: a group was edited.
 */
public class GroupEditedEvent {
    private final Group group;

    public GroupEditedEvent(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
