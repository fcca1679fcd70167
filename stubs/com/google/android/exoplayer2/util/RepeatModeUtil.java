// Stand-in for ExoPlayer 2 (not served here; plain stand-in): util.RepeatModeUtil toggle-mode flags.
package com.google.android.exoplayer2.util;

public final class RepeatModeUtil {
    public static final int REPEAT_TOGGLE_MODE_NONE = 0;
    public static final int REPEAT_TOGGLE_MODE_ONE = 1;
    public static final int REPEAT_TOGGLE_MODE_ALL = 2;

    private RepeatModeUtil() {
    }
}
