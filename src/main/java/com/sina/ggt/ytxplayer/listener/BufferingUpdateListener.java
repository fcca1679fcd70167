/*
 * Uses each buffering-progress callback as a clock tick: the percentage argument is ignored and
 * the player's current position is copied into the VideoManager.
 */
package com.sina.ggt.ytxplayer.listener;

import com.pili.pldroid.player.PLMediaPlayer;
import com.sina.ggt.ytxplayer.VideoManager;

public class BufferingUpdateListener implements PLMediaPlayer.OnBufferingUpdateListener{
    private VideoManager videoManager;

    public BufferingUpdateListener(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
        // 取当前播放时间
        videoManager.setCurrentPosition(plMediaPlayer.getCurrentPosition());
    }
}
