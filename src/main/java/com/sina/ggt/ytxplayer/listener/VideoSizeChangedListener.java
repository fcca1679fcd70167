/*
 * Logs each reported video size as width, height, x and y joined by underscores, for example
 * 1280_720_1_1; nothing is resized or stored.
 */
package com.sina.ggt.ytxplayer.listener;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

public class VideoSizeChangedListener implements PLMediaPlayer.OnVideoSizeChangedListener{
    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int x, int y) {
        Log.i("VideoManager", "-----onVideoSizeChanged: " + width + "_" + height + "_" + x + "_" + y);
    }
}
