/*
 * Callbacks for playback state: buffering and loading flags, timeline updates, prepare, play,
 * stop, completion, ready state and errors.
 */
package com.sina.ggt.ytxplayer.player;

public interface YtxPlayerListener {
    void onBuffering(boolean isBuffering);

    void onLoading(boolean isLoading);

    void onTimeLineChanged(long timeLine);

    void onPrepare();

    void onPlay();

    void onStop();

    void onComplete();

    void onPlayStateReady();

    void onError();
}
