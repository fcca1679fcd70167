/*
 * Callbacks for play clicks, orientation clicks and control visibility changes.
 */
package com.sina.ggt.ytxplayer.player;

public interface YtxControlViewListener {

    void onPlayClick(boolean isPlaying);

    void onOrientationClick(int currentRequestedOrientation);

    void onShowOrHide(boolean isShown);

}
