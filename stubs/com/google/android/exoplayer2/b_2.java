// Stand-in for ExoPlayer 2 (not served here; plain stand-in): the desugared default-method companion of Player.EventListener (b_2):
// h = onShuffleModeEnabledChanged, g = onSeekProcessed, both doing nothing by default.
package com.google.android.exoplayer2;

public final class b_2 {
    private b_2() {
    }

    public static void h(Player.EventListener listener, boolean shuffleModeEnabled) {
    }

    public static void g(Player.EventListener listener) {
    }
}
