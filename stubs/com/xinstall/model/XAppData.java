// Stand-in for the Xinstall attribution SDK (com.xinstall, not served by any reachable registry).
// Written from the callers in src/main/java: there is never any install or wake-up data, so the
// adapters are never called; nothing is sent anywhere.
package com.xinstall.model;

import java.util.HashMap;
import java.util.Map;

/** Install or wake-up parameters: the custom key/value data. */
public class XAppData {
    private final Map<String, Object> extraData = new HashMap<>();

    public Map<String, Object> getExtraData() {
        return extraData;
    }
}
