// Stand-in for ExoPlayer 2 (not served here; plain stand-in): SimpleExoPlayer. No media is decoded: it keeps play-when-ready, the playback
// state, repeat and shuffle modes and the position, tells its listeners of changes, and holds the
// video surface / listeners it is given.
package com.google.android.exoplayer2;

import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.text.TextRenderer;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean shuffleModeEnabled;
    private int windowIndex;
    private long positionMs;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private VideoListener videoListener;
    private TextRenderer.Output textOutput;
    private Object videoView;

    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public int getPlaybackState() { return playbackState; }
    public boolean getPlayWhenReady() { return playWhenReady; }
    public int getRepeatMode() { return repeatMode; }
    public boolean getShuffleModeEnabled() { return shuffleModeEnabled; }
    public int getCurrentWindowIndex() { return windowIndex; }
    public long getCurrentPosition() { return positionMs; }
    public long getBufferedPosition() { return positionMs; }
    public long getDuration() { return C.TIME_UNSET; }
    public Timeline getCurrentTimeline() { return Timeline.EMPTY; }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        for (EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        for (EventListener l : listeners) l.onSeekProcessed();
    }

    /** The speed is kept and reported; nothing plays faster, as nothing is decoded. */
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (EventListener l : listeners) l.onPlaybackParametersChanged(this.playbackParameters);
    }

    public PlaybackParameters getPlaybackParameters() { return playbackParameters; }

    /** Tries again after an error: back to idle, nothing to load. */
    public void retry() {
        playbackState = STATE_IDLE;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    public void setVideoListener(VideoListener listener) { videoListener = listener; }
    public void clearVideoListener(VideoListener listener) { if (videoListener == listener) videoListener = null; }
    public void setTextOutput(TextRenderer.Output output) { textOutput = output; }
    public void clearTextOutput(TextRenderer.Output output) { if (textOutput == output) textOutput = null; }
    public void setVideoTextureView(TextureView view) { videoView = view; }
    public void clearVideoTextureView(TextureView view) { if (videoView == view) videoView = null; }
    public void setVideoSurfaceView(SurfaceView view) { videoView = view; }
    public void clearVideoSurfaceView(SurfaceView view) { if (videoView == view) videoView = null; }
}
