// Stand-in for the Tingyun APM agent (com.networkbench, not served by any reachable registry).
// Written from the woven-in calls in src/main/java; it measures nothing and sends nothing.
package com.networkbench.agent.impl.instrumentation;

/** Type of the trace field the weaving adds to instrumented fragments; never filled here. */
public class NBSTraceUnit {
}
