package com.nortevio.appframework;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state the framework's activities consult: whether a user is logged in, and which
 * {@link ActivityDelegate} class (if any) accompanies an activity class.
 */
public final class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private volatile boolean loggedIn;
    /**
     * Off, as the app never turns it on: its activities register themselves, some in onResume
     * right after super.onResume, which throws if the framework has registered them already.
     */
    private volatile boolean eventBusEnabled = false;
    private final Map<String, Class<? extends ActivityDelegate>> delegates = new HashMap<>();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** Whether framework activities register on the EventBus (for LoginEvent). */
    public boolean isEventBusEnabled() {
        return eventBusEnabled;
    }

    public void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    public synchronized void registerDelegate(String activityClassName, Class<? extends ActivityDelegate> delegateClass) {
        delegates.put(activityClassName, delegateClass);
    }

    public synchronized Class<? extends ActivityDelegate> getDelegateClass(String activityClassName) {
        return delegates.get(activityClassName);
    }
}
