package com.velnero.xl.model;

import com.velnero.xl.domain.User;

/**
 * EventBus event: the signed-in user's data changed.
 */
public class UserHolder {
    private final User user;

    public UserHolder(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
