package com.nortevio.appframework.event;

/**
 * Posted on the EventBus when the user logs in or out.
 */
public class LoginEvent {
    public final boolean loggedIn;

    public LoginEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
