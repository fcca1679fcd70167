// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by any reachable registry).
// Written from the callers in src/main/java: players that keep their settings but decode, show and
// fetch nothing.
package com.tencent.rtmp;

import android.content.Context;

/** Live-stream player: plays nothing. */
public class TXLivePlayer {
    private int renderMode;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /** Starts "playing" url; -1 when there is no url. */
    public int startPlay(String url, int type) {
        playing = url != null && !url.isEmpty();
        return playing ? 0 : -1;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }
}
