// Stand-in for the Xinstall attribution SDK (com.xinstall, not served by any reachable registry).
// Written from the callers in src/main/java: there is never any install or wake-up data, so the
// adapters are never called; nothing is sent anywhere.
package com.xinstall.listener;

import com.xinstall.model.XAppData;

public abstract class XInstallAdapter {
    public abstract void onInstall(XAppData appData);
}
