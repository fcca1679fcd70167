// Stand-in for StarrySky: manager.OnPlayerEventListener under its obfuscated name (c.d_2), the player
// events that MusicManager (c.c_2) reports.
package com.lzx.starrysky.c;

import com.lzx.starrysky.model.SongInfo;

public interface d_2 {
    void onMusicSwitch(SongInfo songInfo);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onPlayCompletion(SongInfo songInfo);

    void onBuffering();

    void onError(int errorCode, String errorMsg);
}
