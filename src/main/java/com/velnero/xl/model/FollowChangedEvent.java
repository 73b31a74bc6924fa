package com.velnero.xl.model;

/**
 * EventBus event: I (un)followed the user with id userId.
 */
public class FollowChangedEvent {
    private final int userId;
    private final boolean following;

    public FollowChangedEvent(int userId, boolean following) {
        this.userId = userId;
        this.following = following;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFollowing() {
        return following;
    }
}
