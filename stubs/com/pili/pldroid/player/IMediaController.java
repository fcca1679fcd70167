// Stand-in for the Qiniu PLDroidPlayer (com.pili.pldroid.player, not served by any reachable registry).
// Written from the callers (com.sina.ggt.ytxplayer): a player that accepts a URL and reports its
// state to the listeners, but decodes and shows no video and opens no connection.
package com.pili.pldroid.player;

import android.view.View;

/** A media controller view that a player can drive. */
public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    interface MediaPlayerControl {
        long getDuration();

        long getCurrentPosition();

        int getBufferPercentage();
    }
}
