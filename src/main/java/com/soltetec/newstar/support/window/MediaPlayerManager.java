/*
 * A singleton around the app's MusicManager that also owns the current FloatController.
 * Construction takes the MusicManager and passes the default display mode to FloatWindowManager.
 * showFloatController creates the AudioMediaViewController lazily, which FloatWindowManager needs
 * before it can add the float view. releasePlayer dismisses the window, pauses playback, detaches
 * and drops the controller, then resets FloatWindowManager so the next show rebuilds everything.
 */
package com.soltetec.newstar.support.window;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.soltetec.newstar.support.widget.media.AudioMediaViewController;

public class MediaPlayerManager {
    private static volatile MediaPlayerManager instance;
    private boolean isHidden = false;
    private MusicManager player;
    private FloatController floatController;
    /**
     * When non-null, it is applied to the controller each time showFloatController runs.
     */
    private int[] savedPos;

    private MediaPlayerManager() {
        initPlayer();
    }

    /**
     * 单例模式
     */
    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    public void addPlayerCallback(OnPlayerEventListener callback) {
        player.addPlayerEventListener(callback);
    }

    /**
     * 释放
     */
    public void releasePlayer() {
        // Dismissed first while the controller still exists, so the controller is hidden and the
        // view removed before the controller is dropped.
        FloatWindowManager.getInstance().dismissFloatWindow();
        player.pauseMusic();
        if (floatController != null) {
            floatController.detachPlayer();
            //释放controller,下次需要重新创建contorlloer
            floatController = null;
        }
        FloatWindowManager.getInstance().reset();
    }

    public int getCurrentPosition() {
        return (int) player.getPlayingPosition();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public FloatController getFloatController() {
        return floatController;
    }


    public Object getCurrentSong() {
        return player.getNowPlayingSongInfo();
    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        player = MusicManager.getInstance();
        // Runs inside the constructor, so the first getInstance call also sets
        // FloatWindowManager's display mode.
        setFloatMode(WindowFlags.defaultMode);
    }

    public boolean isPlaying() {
        return player.o();
    }

    public boolean isPaused() {
        return player.r();
    }

    public boolean isLoading() {
        return player.t();
    }

    public boolean isIdle() {
        return player.v();
    }

    /**
     * 暂停
     */
    public void pausePlayer() {
        player.pauseMusic();
    }

    /**
     * 恢复播放
     */
    public void resumePlayer() {
        player.playMusic();
    }

    //显示
    public void showFloatController() {
        isHidden = false;
        // An existing controller is kept. A new one is made only after releasePlayer has cleared
        // it.
        if (floatController == null)
            floatController = new AudioMediaViewController();
        if (savedPos != null) {
            floatController.setPos(savedPos[0], savedPos[1]);
        }
    }

    public void setFloatMode(int mode) {
        FloatWindowManager.getInstance().setDisplayMode(mode);
    }
}
