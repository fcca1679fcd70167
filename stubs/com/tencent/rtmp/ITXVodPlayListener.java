// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by any reachable registry).
// Written from the callers in src/main/java: players that keep their settings but decode, show and
// fetch nothing.
package com.tencent.rtmp;

import android.os.Bundle;

/** Receiver of on-demand player events; no events are sent here. */
public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);
}
