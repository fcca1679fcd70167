/*
 * Keeps one process-wide slot for the player in use, either a VOD player or a live player, plus a
 * separate player view. Each player is tied to a key made from a URL's scheme, host and path plus
 * a caller suffix, so the port, query and fragment don't change it. Setting a player under a new
 * key first stops and drops whatever was held, while the same key is ignored. `isCurrentUrl` and
 * `clearIfMatch` compare against that key, and the static stop methods reset the slot.
 */
package com.soltetec.newstar.liveroom;

import android.text.TextUtils;

import com.soltetec.newstar.liveroom.support.widget.LivePlayerView;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;

import java.net.URI;
import java.net.URISyntaxException;

public class LivePlayerHolder {
    private static final LivePlayerHolder sInstance = new LivePlayerHolder();
    private TXVodPlayer vodPlayer;
    private TXLivePlayer livePlayer;
    private LivePlayerView playerView;

    /**
     * Key of the held player; null when nothing is held.
     */
    private String currentKey;

    public static LivePlayerHolder getInstance() {
        return sInstance;
    }

    private LivePlayerHolder() {
    }

    /**
     * 将传入的点播播放器在此hold
     *
     * @param vodPlayer 要hold的点播播放器
     */
    public void setVodPlayer(String key, String suffix, TXVodPlayer vodPlayer) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String currentKey = null;
        try {
            URI uri = new URI(key);
            currentKey = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            currentKey += suffix;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Same key as held: the existing player is kept and the new one is ignored.
        if (this.currentKey != null && this.currentKey.equals(currentKey)) {
            return;
        }

        if (TextUtils.isEmpty(currentKey)) {
            return;
        }

        // Must run before the assignments, since `stopAllPlayers` stops the previous players and
        // nulls these same fields.
        stopAllPlayers();
        this.currentKey = currentKey;
        this.vodPlayer = vodPlayer;
        this.livePlayer = null;
    }

    /**
     * 将传入的直播播放器在此hold上
     *
     * @param livePlayer 要hold的直播播放器
     */
    public void setLivePlayer(String key, String suffix, TXLivePlayer livePlayer) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String currentKey = null;
        try {
            URI uri = new URI(key);
            currentKey = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            currentKey += suffix;
        } catch (URISyntaxException e) {
            e.printStackTrace();

        }

        if (this.currentKey != null && this.currentKey.equals(currentKey)) {
            return;
        }
        if (TextUtils.isEmpty(currentKey)) {
            return;
        }

        // Same as `setVodPlayer`, but keeps the live player and drops the VOD one.
        stopAllPlayers();
        this.currentKey = currentKey;
        this.livePlayer = livePlayer;
        this.vodPlayer = null;
    }

    /**
     * 将传入的播放视图在此hold上
     *
     * @param livePlayerView 要hold的播放视图
     */
    public void setPlayerView(LivePlayerView livePlayerView) {
        // Not tied to the key; neither the stop methods nor `clearIfMatch` clear it.
        this.playerView = livePlayerView;
    }

    /**
     * 获取点播播放器
     */
    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    /**
     * 获取直播播放器
     */
    public TXLivePlayer getLivePlayer() {
        return livePlayer;
    }

    /**
     * 获取播放视图
     */
    public LivePlayerView getPlayerView() {
        return playerView;
    }


    public boolean isCurrentUrl(String key, String suffix) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Returns false when the URL fails to parse or when nothing is held.
        String currentKey = null;
        try {
            URI uri = new URI(key);
            currentKey = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            currentKey += suffix;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (currentKey != null) {
            return currentKey.equals(this.currentKey);
        }

        return false;
    }


    /**
     * 地址匹配时清除当前持有的播放器
     */
    public void clearIfMatch(String key, String suffix) {
        String currentKey = null;
        if(key == null){
            return;
        }

        try {
            URI uri = new URI(key);
            currentKey = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            currentKey += suffix;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentKey == null) {
            return;
        }
        // Drops the references without calling `stopPlay`, unlike `stopAllPlayers`.
        if (currentKey.equals(this.currentKey)) {
            vodPlayer = null;
            livePlayer = null;
            this.currentKey = null;
        }
    }

    /**
     * 停止所有播放器并清空持有的播放器
     */
    public static void stopAllPlayers() {
        if (sInstance.vodPlayer != null) {
            sInstance.vodPlayer.stopPlay(false);
        }
        if (sInstance.livePlayer != null) {
            sInstance.livePlayer.stopPlay(false);
        }
        sInstance.currentKey = null;
        sInstance.vodPlayer = null;
        sInstance.livePlayer = null;
    }


    /**
     * exist 为 true 时停止播放器，随后清空持有的播放器
     */
    public static void stopPlayersIfNeeded(boolean exist) {
        // With `exist` false, the players are dropped without being stopped.
        if (sInstance.vodPlayer != null && exist) {
            sInstance.vodPlayer.stopPlay(false);
        }
        if (sInstance.livePlayer != null && exist) {
            sInstance.livePlayer.stopPlay(false);
        }
        sInstance.currentKey = null;
        sInstance.vodPlayer = null;
        sInstance.livePlayer = null;
    }
}
