// Stand-in for ExoPlayer 2 (not served here; plain stand-in): source.TrackGroupArray (no tracks here).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public final int length = 0;
}
