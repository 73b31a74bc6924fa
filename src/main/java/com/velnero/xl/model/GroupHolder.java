package com.velnero.xl.model;

import com.velnero.xl.domain.Group;

/**
 * EventBus event: a group was edited.
 */
public class GroupHolder {
    private final Group group;

    public GroupHolder(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
