package com.velnero.xl.model;

/**
 * EventBus event: the user signed in (loggedIn) or out.
 */
public class LoginStateEvent {
    public final boolean loggedIn;

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
