// Stand-in for Tencent TBS / X5 (com.tencent.smtt.sdk, not served by any reachable registry).
// Written from the callers in src/main/java. There is no X5 core: pages stay on the platform's
// WebView, and the X5 document reader is absent, so files are offered to other apps instead.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
