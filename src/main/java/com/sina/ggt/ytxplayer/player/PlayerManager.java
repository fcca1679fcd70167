package com.sina.ggt.ytxplayer.player;

import android.app.Activity;

/**
 * What a player view's controller may ask of the manager that drives its player: start playing,
 * and switch orientation (full screen in landscape, back inline in portrait).
 */
public interface PlayerManager {
    void start();

    void onRequestedOrientation(Activity activity, int orientation);
}
