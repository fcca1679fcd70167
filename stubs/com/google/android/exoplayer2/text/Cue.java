// Stand-in for ExoPlayer 2 (not served here; plain stand-in): text.Cue, one subtitle.
package com.google.android.exoplayer2.text;

public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
