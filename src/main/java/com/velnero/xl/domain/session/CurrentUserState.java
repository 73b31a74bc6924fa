/*
 * Paged User state that also holds one current User, kept apart from the inherited item list.
 */
package com.velnero.xl.domain.session;

import com.velnero.xl.domain.User;

public class CurrentUserState extends PageState<User> {

    private User user;


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
