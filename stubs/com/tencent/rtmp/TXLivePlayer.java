// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by any reachable registry).
// Written from the callers in src/main/java: players that keep their settings but decode, show and
// fetch nothing.
package com.tencent.rtmp;

import android.content.Context;

/** Live-stream player: plays nothing. */
public class TXLivePlayer {
    private int renderMode;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }
}
