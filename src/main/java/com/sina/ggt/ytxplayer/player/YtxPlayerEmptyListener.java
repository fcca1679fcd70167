/*
 * No-op implementation of every YtxPlayerListener callback. It can serve as a default listener or
 * as a base class when only a few playback events, such as onComplete or onError, matter.
 */
package com.sina.ggt.ytxplayer.player;

public class YtxPlayerEmptyListener implements YtxPlayerListener {
    @Override
    public void onBuffering(boolean isBuffering) {

    }

    @Override
    public void onLoading(boolean isLoading) {

    }

    @Override
    public void onTimeLineChanged(long timeLine) {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPlayStateReady() {

    }

    @Override
    public void onError() {

    }
}
