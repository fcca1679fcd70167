package com.sina.ggt.ytxplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Drives one player for one bound YtxPlayerView: plays the set uri, stops, seeks, and hands the
 * player to FullScreenPlayerManager in landscape. With the mobile-network hint on, starting on a
 * mobile network first asks through NetworkHintDialog. State changes reach the YtxPlayerListener.
 */
public class YtxPlayerManager implements PlayerManager {
    protected final Context context;
    protected final SimpleExoPlayer player = new SimpleExoPlayer();
    protected YtxPlayerView playerView;
    private UriParam uriParam;
    private String preparedUri;
    private boolean networkMobileHint = true;
    private YtxPlayerListener ytxPlayerListener;
    /** The list row whose view is bound (RecyclerPlayerManager), handed to the full-screen listener; -1 for none. */
    protected int bindPosition = -1;
    /** The inline view let go while full screen shows, bound again on leaving it once its screen is back in portrait. */
    private YtxPlayerView inlinePlayerView;

    private final FullScreenPlayerManager.ExitFullScreenListener exitFullScreenListener =
            new FullScreenPlayerManager.ExitFullScreenListener() {
                @Override
                public void onAfterExitFullScreen() {
                    bindInlineViewInPortrait();
                }
            };

    private final View.OnLayoutChangeListener inlineLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            bindInlineViewInPortrait();
        }
    };

    /**
     * Back from full screen: the inline view takes the player and its surface again once its list is laid
     * out in portrait. Until then no row holds the player, so a row that the landscape list drops meanwhile
     * neither releases nor stops it.
     */
    private void bindInlineViewInPortrait() {
        if (inlinePlayerView == null) return;
        if (inlinePlayerView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            inlinePlayerView.addOnLayoutChangeListener(inlineLayoutListener);
            return;
        }
        inlinePlayerView.removeOnLayoutChangeListener(inlineLayoutListener);
        bindPlayerView(inlinePlayerView);
        inlinePlayerView = null;
    }

    public YtxPlayerManager(Context context) {
        this.context = context;
        player.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                if (ytxPlayerListener != null) ytxPlayerListener.onLoading(isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (ytxPlayerListener == null) return;
                ytxPlayerListener.onBuffering(playbackState == Player.STATE_BUFFERING);
                if (playbackState == Player.STATE_READY) {
                    ytxPlayerListener.onPlayStateReady();
                } else if (playbackState == Player.STATE_ENDED) {
                    ytxPlayerListener.onComplete();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (ytxPlayerListener != null) ytxPlayerListener.onError();
            }
        });
    }

    /** Binds the view to this manager's player; a view bound before is let go. */
    public void bindPlayerView(YtxPlayerView view) {
        if (playerView == view) return;
        unbindPlayerView();
        playerView = view;
        if (view != null) {
            view.bindToPlayerManager(this);
            view.bindPlayer(player);
        }
    }

    public YtxPlayerView getBindPlayerView() {
        return playerView;
    }

    protected void unbindPlayerView() {
        if (playerView != null) {
            playerView.unbindPlayer();
            playerView.unBindToPlayerManager();
            playerView = null;
        }
    }

    public void setUriParam(UriParam uriParam) {
        this.uriParam = uriParam;
    }

    public void setNetworkMobileHint(boolean networkMobileHint) {
        this.networkMobileHint = networkMobileHint;
    }

    public void setYtxPlayerListener(YtxPlayerListener listener) {
        this.ytxPlayerListener = listener;
    }

    @Override
    public void start() {
        if (uriParam == null || TextUtils.isEmpty(uriParam.uri)) return;
        if (networkMobileHint && isMobileNetwork() && playerView != null) {
            NetworkHintDialog dialog = new NetworkHintDialog(playerView.getContext());
            dialog.setOnNetworkHintClickListener(new NetworkHintDialog.OnNetworkHintClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // Asked once: the user agreed to play on this network.
                    networkMobileHint = false;
                    play();
                }
            });
            dialog.show();
            return;
        }
        play();
    }

    private void play() {
        if (playerView != null && playerView.getPlayer() != player) {
            playerView.bindPlayer(player);
        }
        if (ytxPlayerListener != null) ytxPlayerListener.onPrepare();
        if (!uriParam.uri.equals(preparedUri)) player.setPlaybackParameters(PlaybackParameters.DEFAULT);
        // A new uri, or a player back in idle (stopped or failed), loads the source again.
        if (!uriParam.uri.equals(preparedUri) || player.getPlaybackState() == Player.STATE_IDLE) {
            preparedUri = uriParam.uri;
            player.prepare(Uri.parse(uriParam.uri));
        }
        player.setPlayWhenReady(true);
        if (ytxPlayerListener != null) ytxPlayerListener.onPlay();
    }

    private boolean isMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public void stop() {
        if (!player.getPlayWhenReady()) return;
        player.setPlayWhenReady(false);
        if (ytxPlayerListener != null) ytxPlayerListener.onStop();
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(player.getCurrentWindowIndex(), positionMs);
        if (ytxPlayerListener != null) ytxPlayerListener.onTimeLineChanged(positionMs);
    }

    /** Stops and lets the bound view go; the manager can be bound and started again. */
    public void release() {
        stop();
        FullScreenPlayerManager.getInstance().removeExitFullScreenListener(exitFullScreenListener);
        inlinePlayerView = null;
        unbindPlayerView();
    }

    @Override
    public void onRequestedOrientation(Activity activity, int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The player moves to the full-screen view: the inline view is no longer the bound one.
            inlinePlayerView = playerView;
            unbindPlayerView();
            FullScreenPlayerManager.getInstance().addExitFullScreenListener(exitFullScreenListener);
            FullScreenPlayerManager.getInstance().startWindowFullScreen(activity, player, bindPosition);
        } else {
            FullScreenPlayerManager.getInstance().exitFullScreen(activity);
        }
    }
}
