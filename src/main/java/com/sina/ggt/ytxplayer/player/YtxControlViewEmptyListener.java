/*
 * No-op implementation of YtxControlViewListener, so callers can pass it as is or subclass it and
 * override only the callbacks they need.
 */
package com.sina.ggt.ytxplayer.player;

public class YtxControlViewEmptyListener implements YtxControlViewListener {
    @Override
    public void onPlayClick(boolean isPlaying) {

    }

    @Override
    public void onOrientationClick(int currentRequestedOrientation) {

    }

    @Override
    public void onShowOrHide(boolean isShown) {

    }
}
