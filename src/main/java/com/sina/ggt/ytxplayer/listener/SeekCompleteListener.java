/*
 * Only logs that a seek finished; it holds no VideoManager and changes no playback state.
 */
package com.sina.ggt.ytxplayer.listener;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

public class SeekCompleteListener implements PLMediaPlayer.OnSeekCompleteListener{
    @Override
    public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        Log.d("VideoManager", "-----onSeekComplete");
    }
}
