// Stand-in for the Tingyun APM agent (com.networkbench, not served by any reachable registry).
// Written from the woven-in calls in src/main/java; it measures nothing and sends nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/** Fragment lifecycle hooks: do nothing. */
public final class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public void fragmentSessionStarted(String name, String baseName) {
    }

    public void fragmentSessionPause(String name, boolean visible) {
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(String name, String baseName, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String baseName) {
    }

    public static void fragmentStartEnd(String name, String baseName) {
    }

    public static void fragmentSessionResumeBegin(String name, String baseName) {
    }

    public static void fragmentSessionResumeEnd(String name, String baseName) {
    }

    public static void setUserVisibleHint(boolean visible, String name) {
    }
}
