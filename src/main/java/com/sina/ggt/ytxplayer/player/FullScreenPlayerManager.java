/*
 * Lazily created singleton that moves playback into a full-screen YtxPlayerView laid over an
 * activity's content frame, and back again. startWindowFullScreen hides the status bar and builds,
 * once, a container holding a new player view. It tells the FullScreenListener so that listener
 * can decorate the view, attaches the container, forces landscape and binds the given ExoPlayer.
 * exitFullScreen reverses this: it restores the status bar, removes the container, unbinds and
 * drops the view, forces portrait and notifies each ExitFullScreenListener. A non-null container
 * marks full screen as active.
 */
package com.sina.ggt.ytxplayer.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

public class FullScreenPlayerManager implements PlayerManager {
  /**
   * volatile together with the double-checked lock in getInstance lets any thread see a fully
   * built instance and keeps concurrent first calls from creating two.
   */
  private static volatile FullScreenPlayerManager instance;
  private List<ExitFullScreenListener> exitFullScreenListeners = new ArrayList<>();
  private FullScreenListener fullScreenListener;

  private FrameLayout container;

  private YtxPlayerView fullScreenPlayerView;


  private FrameLayout findWindowLayout(Activity activity) {
    return (FrameLayout) activity.findViewById(android.R.id.content);
  }

  public static FullScreenPlayerManager getInstance() {
    if (instance == null) {
      synchronized (FullScreenPlayerManager.class) {
        if (instance == null) {
          instance = new FullScreenPlayerManager();
        }
      }
    }
    return instance;
  }

  private void notifyExitFullScreen() {
    for (ExitFullScreenListener listener : exitFullScreenListeners) {
      if (listener != null) {
        listener.onAfterExitFullScreen();
      }
    }
  }

  public void addExitFullScreenListener(ExitFullScreenListener listener) {
    // Duplicates are ignored, so a listener is notified once per exit.
    if (exitFullScreenListeners.contains(listener)) {
      return;
    }
    exitFullScreenListeners.add(listener);
  }

  public void clearExitFullScreenListeners() {
    exitFullScreenListeners.clear();
  }

  public void exitFullScreen(Activity activity) {
    // A null container means full screen is not active, so a repeated call does nothing.
    if (container == null) {
      return;
    }


    //恢复状态栏
    Window window = activity.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    FrameLayout windowLayout = findWindowLayout(activity);
    windowLayout.removeView(container);
    // Clearing container here lets the next startWindowFullScreen build a fresh container and
    // player view.
    this.container = null;
    //解绑player
    fullScreenPlayerView.unbindPlayer();
    this.fullScreenPlayerView = null;

    activity.setRequestedOrientation(ActivityInfo
        .SCREEN_ORIENTATION_PORTRAIT);
    notifyExitFullScreen();
  }

  @Override
  public void onRequestedOrientation(Activity activity, int orientation) {
    //竖屏
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      exitFullScreen(activity);
    }
  }

  public void release() {
    // Only drops the singleton reference; listeners and any attached container stay with the old
    // object.
    instance = null;
  }

  public void removeExitFullScreenListener(ExitFullScreenListener listener) {
    if (exitFullScreenListeners != null) {
      if (exitFullScreenListeners.contains(listener)) {
        exitFullScreenListeners.remove(listener);
      }
    }
  }

  /** Clears the full-screen listener while it is still the given one (a later screen may have set its own). */
  public void removeFullScreenListener(FullScreenListener listener) {
    if (fullScreenListener == listener) fullScreenListener = null;
  }

  public void setFullScreenListener(FullScreenListener listener) {
    this.fullScreenListener = listener;
  }

  @Override
  public void start() {

  }

  public void startWindowFullScreen(Activity activity, SimpleExoPlayer player, int videoActivityOrientation) {
    //window全屏
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // The container and view are built only when none exists, so a repeated call reuses them and
    // fires the FullScreenListener only the first time.
    if (container == null) {
      FrameLayout.LayoutParams fullconfig =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      container = new FrameLayout(activity.getApplicationContext());
      container.setLayoutParams(fullconfig);

      fullScreenPlayerView = new YtxPlayerView(activity);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      fullScreenPlayerView.setLayoutParams(layoutParams);
      fullScreenPlayerView.setGestureEnable(true);

      //添加到container中
      container.addView(fullScreenPlayerView);
      if (fullScreenListener != null) {
        fullScreenListener.onCreatedFullScreenPlayerView(container, fullScreenPlayerView, videoActivityOrientation);
      }
    }
    //添加container到activity中
    FrameLayout windowLayout = findWindowLayout(activity);
    if (windowLayout != null && container != null) {
      // A container that is already attached is detached first, because ViewGroup.addView rejects
      // a child that still has a parent.
      if (container.getParent() != null && windowLayout.getChildCount() > 0) {
        if (container.getParent() != null) {
          ((ViewGroup) container.getParent()).removeView(container);
        }
      }

      windowLayout.addView(container);
      //横屏，默认左即可
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

      // Binds this manager to the view, then hands the view the player to render.
      fullScreenPlayerView.bindToPlayerManager(this);
      fullScreenPlayerView.bindPlayer(player);
    }

  }


  public interface ExitFullScreenListener {
    void onAfterExitFullScreen();
  }

  public interface FullScreenListener {
    void onCreatedFullScreenPlayerView(FrameLayout container, YtxPlayerView playerView, int videoActivityOrientation);
  }
}
