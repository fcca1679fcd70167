// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by any reachable registry).
// Written from the callers in src/main/java: players that keep their settings but decode, show and
// fetch nothing.
package com.tencent.rtmp;

/** Player event and error codes that the callers compare with. */
public class TXLiveConstants {
    /** The connection was lost and could not be restored. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private TXLiveConstants() {
    }
}
