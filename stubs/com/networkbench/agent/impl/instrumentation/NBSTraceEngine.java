// Stand-in for the Tingyun APM agent (com.networkbench, not served by any reachable registry).
// Written from the woven-in calls in src/main/java; it measures nothing and sends nothing.
package com.networkbench.agent.impl.instrumentation;

/** Trace start hooks at the top of onCreate: do nothing. */
public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
