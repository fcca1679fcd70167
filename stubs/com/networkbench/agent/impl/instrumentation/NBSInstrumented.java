// Stand-in for the Tingyun APM agent (com.networkbench, not served by any reachable registry).
// Written from the woven-in calls in src/main/java; it measures nothing and sends nothing.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marker that the agent's weaving put on instrumented classes. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
