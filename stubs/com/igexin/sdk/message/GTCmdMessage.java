// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any reachable registry).
// Written from the callers in src/main/java: nothing registers, nothing is received or sent.
package com.igexin.sdk.message;

/** A command result; the action code tells which subclass it is (10009 set-tag, 10006 feedback). */
public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
