/*
 * Forwards the player's end-of-playback event to VideoManager.onComplete after logging it; the
 * manager given to the constructor has no setter and stays fixed.
 */
package com.sina.ggt.ytxplayer.listener;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.sina.ggt.ytxplayer.VideoManager;

public class CompletionListener implements PLMediaPlayer.OnCompletionListener{
    private VideoManager videoManager;

    public CompletionListener(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        Log.d("VideoManager","-----onCompletion");
        videoManager.onComplete();
    }
}
