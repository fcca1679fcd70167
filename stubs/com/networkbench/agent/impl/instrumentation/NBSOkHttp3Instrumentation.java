// Stand-in for the Tingyun APM agent (com.networkbench, not served by any reachable registry).
// Written from the woven-in calls in src/main/java; it measures nothing and sends nothing.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

/** OkHttpClient.Builder.build() wrapped by the weaving: builds the client as given, adds no interceptor. */
public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
