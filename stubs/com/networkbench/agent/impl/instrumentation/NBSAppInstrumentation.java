// Stand-in for the Tingyun APM agent (com.networkbench, not served by any reachable registry).
// Written from the woven-in calls in src/main/java; it measures nothing and sends nothing.
package com.networkbench.agent.impl.instrumentation;

import android.content.Context;

/** Application and activity lifecycle hooks: do nothing. */
public final class NBSAppInstrumentation {
    private NBSAppInstrumentation() {
    }

    public static void attachBaseContextBeginIns(Context base) {
    }

    public static void attachBaseContextEndIns() {
    }

    public static void applicationCreateBeginIns() {
    }

    public static void applicationCreateEndIns() {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityStartEndIns() {
    }

    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String name) {
    }

    public static void activityResumeEndIns() {
    }
}
