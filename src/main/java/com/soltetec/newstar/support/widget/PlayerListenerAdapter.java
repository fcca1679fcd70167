/*
 * Implements every Player.EventListener callback shown with an empty body, so that a subclass
 * overrides only the ExoPlayer events it needs. The shuffle and seek callbacks pass the call on to
 * the interface's default methods instead of doing nothing.
 */
package com.soltetec.newstar.support.widget;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class PlayerListenerAdapter implements Player.EventListener {
    /**
     * The empty callbacks do nothing, so a subclass that overrides them does not need to call
     * super.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        // Unlike the empty callbacks, this and onSeekProcessed pass the call to the interface's default. An override
        // that skips super loses that call.
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }
}
