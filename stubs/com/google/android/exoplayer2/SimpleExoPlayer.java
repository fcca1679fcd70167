// Stand-in for ExoPlayer 2 at the callers' 2.6 API (not served here): SimpleExoPlayer. The platform MediaPlayer
// loads and plays the prepared uri: prepare goes to buffering, then ready once the media is prepared,
// playing follows play-when-ready, and the end of the media gives ended. It keeps the repeat and
// shuffle modes, tells its listeners of changes, and holds the video surface / listeners it is given.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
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
    private MediaPlayer media;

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
    public long getCurrentPosition() { return isLoaded() ? media.getCurrentPosition() : positionMs; }
    public long getBufferedPosition() { return getCurrentPosition(); }
    public long getDuration() { return isLoaded() ? media.getDuration() : C.TIME_UNSET; }
    public Timeline getCurrentTimeline() { return Timeline.EMPTY; }

    private boolean isLoaded() {
        return media != null && (playbackState == STATE_READY || playbackState == STATE_ENDED);
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }

    /** Stands for prepare(MediaSource) of a source made from the uri: loads it, then reports ready. */
    public void prepare(Uri uri) {
        releaseMedia();
        media = new MediaPlayer();
        media.setOnPreparedListener(mp -> {
            if (videoListener != null) videoListener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight(), 0, 1f);
            for (EventListener l : listeners) l.onLoadingChanged(false);
            setState(STATE_READY);
            if (positionMs > 0) mp.seekTo((int) positionMs);
            if (playWhenReady) start();
        });
        media.setOnCompletionListener(mp -> {
            if (repeatMode != REPEAT_MODE_OFF) {
                mp.seekTo(0);
                mp.start();
            } else {
                setState(STATE_ENDED);
            }
        });
        media.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) videoListener.onRenderedFirstFrame();
            return false;
        });
        media.setOnErrorListener((mp, what, extra) -> {
            fail("media error " + what + "/" + extra);
            return true;
        });
        try {
            media.setDataSource(uri.toString());
        } catch (Exception e) {
            // As with a loading error, listeners hear of it afterwards, not within prepare.
            MediaPlayer failed = media;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (media == failed) fail(String.valueOf(e.getMessage()));
            });
            return;
        }
        setState(STATE_BUFFERING);
        for (EventListener l : listeners) l.onLoadingChanged(true);
        media.prepareAsync();
    }

    private void fail(String message) {
        releaseMedia();
        setState(STATE_IDLE);
        ExoPlaybackException error = new ExoPlaybackException(message);
        for (EventListener l : listeners) l.onPlayerError(error);
    }

    /** Plays from ready; once ended it stays ended until a seek, as the controller expects. */
    private void start() {
        if (playbackState == STATE_READY) media.start();
    }

    /** Back to idle; the loaded media is let go. */
    public void stop() {
        releaseMedia();
        setState(STATE_IDLE);
    }

    public void release() {
        releaseMedia();
    }

    private void releaseMedia() {
        if (media != null) {
            media.release();
            media = null;
        }
    }
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (isLoaded()) {
            if (playWhenReady) start(); else media.pause();
        }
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
        if (isLoaded()) {
            media.seekTo((int) this.positionMs);
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) start();
            }
        }
        for (EventListener l : listeners) l.onSeekProcessed();
    }

    /** The speed is kept and reported; the media plays at its own speed. */
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (EventListener l : listeners) l.onPlaybackParametersChanged(this.playbackParameters);
    }

    public PlaybackParameters getPlaybackParameters() { return playbackParameters; }

    /** Tries again after an error: back to idle; the caller prepares again. */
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
