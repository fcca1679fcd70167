// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by any reachable registry).
// Written from the callers in src/main/java: players that keep their settings but decode, show and
// fetch nothing.
package com.tencent.rtmp;

/** Thumbnail sprite for seek previews: holds no images. */
public class TXImageSprite {
    public void release() {
    }
}
