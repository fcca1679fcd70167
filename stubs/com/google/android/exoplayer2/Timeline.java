// Stand-in for ExoPlayer 2 (not served here; plain stand-in): Timeline with its Window (an empty timeline: the stand-in player plays no media).
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException();
        }
    };

    /**
     * ExoPlayer's Window also carries the tag, start times, default position and period indices;
     * this stub keeps only seekability, dynamism and duration.
     */
    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
        public long durationUs = C.TIME_UNSET;

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    /** As getWindow(windowIndex, window); the stand-in keeps no tags to set. */
    public final Window getWindow(int windowIndex, Window window, boolean setTag) {
        return getWindow(windowIndex, window);
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == Player.REPEAT_MODE_ONE) return windowIndex;
        if (windowIndex < getWindowCount() - 1) return windowIndex + 1;
        return repeatMode == Player.REPEAT_MODE_ALL && !isEmpty() ? 0 : C.INDEX_UNSET;
    }

    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == Player.REPEAT_MODE_ONE) return windowIndex;
        if (windowIndex > 0) return windowIndex - 1;
        return repeatMode == Player.REPEAT_MODE_ALL && !isEmpty() ? getWindowCount() - 1 : C.INDEX_UNSET;
    }
}
