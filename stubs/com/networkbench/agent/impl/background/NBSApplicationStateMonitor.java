// Stand-in for the Tingyun APM agent (com.networkbench, not served by any reachable registry).
// Written from the woven-in calls in src/main/java; it measures nothing and sends nothing.
package com.networkbench.agent.impl.background;

/** Activity start/stop hooks: do nothing. */
public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
