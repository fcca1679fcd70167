// Stand-in for the Qiniu PLDroidPlayer (com.pili.pldroid.player, not served by any reachable registry).
// Written from the callers (com.sina.ggt.ytxplayer): a player that accepts a URL and reports its
// state to the listeners, but decodes and shows no video and opens no connection.
package com.pili.pldroid.player;

/** The player behind PLVideoTextureView, handed to the listeners; nothing is decoded. */
public class PLMediaPlayer {
    public long getCurrentPosition() {
        return 0;
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer player);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height, int videoSar, int videoDen);
    }
}
