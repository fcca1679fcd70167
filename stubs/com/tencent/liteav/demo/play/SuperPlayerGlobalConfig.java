// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play;

/** Player settings shared by every player view. */
public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    /** 0: fill the view, 1: fit the video inside it. */
    public int renderMode = 1;
    /** Position and size of the floating window, in pixels. */
    public TXRect floatViewRect = new TXRect();

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    public static class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
