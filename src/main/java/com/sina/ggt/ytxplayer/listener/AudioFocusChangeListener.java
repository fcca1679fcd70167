/*
 * Turns system audio-focus changes into player calls. A full or a transient loss pauses the
 * VideoManager with false. A duckable loss or a regain of focus only logs, so playback is never
 * resumed from here.
 */
package com.sina.ggt.ytxplayer.listener;

import android.media.AudioManager;
import android.util.Log;

import com.sina.ggt.ytxplayer.VideoManager;

public class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener{
    private VideoManager videoManager;

    public AudioFocusChangeListener(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    /**
     * Replaces the target manager; passing null makes every later callback return at once because
     * of the null check in onAudioFocusChange.
     */
    public void setVideoManager(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (videoManager == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.d("VideoManager","-----AUDIOFOCUS_LOSS");
                // Both loss cases pass the same argument, so the manager cannot tell a permanent
                // loss from a transient one.
                videoManager.pause(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.d("VideoManager","-----AUDIOFOCUS_LOSS_TRANSIENT");
                // 调用pause
                videoManager.pause(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.d("VideoManager","-----AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.d("VideoManager","-----AUDIOFOCUS_GAIN");
                break;
            default:
                break;
        }
    }
}
