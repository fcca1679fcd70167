// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any reachable registry).
// Written from the callers in src/main/java: nothing registers, nothing is received or sent.
package com.igexin.sdk.message;

/** A notification message; the callers read none of its fields. */
public class GTNotificationMessage {
}
