// Stand-in for ExoPlayer 2 (not served here; plain stand-in): text.TextRenderer and its Output (receives subtitles).
package com.google.android.exoplayer2.text;

import java.util.List;

public final class TextRenderer {
    public interface Output {
        void onCues(List<Cue> cues);
    }

    private TextRenderer() {
    }
}
