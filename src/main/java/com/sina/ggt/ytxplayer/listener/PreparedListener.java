/*
 * Forwards the player's prepared event to VideoManager.onPrepared after logging it, so the manager
 * can act once the stream is ready; the manager is fixed at construction.
 */
package com.sina.ggt.ytxplayer.listener;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.sina.ggt.ytxplayer.VideoManager;

public class PreparedListener implements PLMediaPlayer.OnPreparedListener {
    private VideoManager videoManager;

    public PreparedListener(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        Log.d("VideoManager", "-----onPrepared");
        videoManager.onPrepared();
    }
}
