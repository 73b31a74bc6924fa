package com.velnero.xl.model;

/**
 * EventBus event: the number of users I follow.
 */
public class FollowCountEvent {
    private final int followCount;

    public FollowCountEvent(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowCount() {
        return followCount;
    }
}
