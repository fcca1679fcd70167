// Stand-in for ExoPlayer 2 (not served here; plain stand-in): trackselection.TrackSelectionArray (no selections here).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public static final TrackSelectionArray EMPTY = new TrackSelectionArray();
    public final int length = 0;
}
