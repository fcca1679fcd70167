package com.sina.ggt.ytxplayer.player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on the player into player actions: a tap shows or hides the controller, a double
 * tap plays or pauses, a sideways drag seeks and an up-or-down drag sets the volume (right half)
 * or the brightness (left half). Drag amounts are fractions of the view's width or height; up is
 * positive.
 */
public class YtxPlayerViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_PROGRESS = 1;
    private static final int SCROLL_VOLUME = 2;
    private static final int SCROLL_LIGHT = 3;

    private final View view;
    private final ActionListener listener;
    private int scrollMode = SCROLL_NONE;

    public interface ActionListener {
        boolean onShowOrHide();

        boolean onPlayOrPause();

        boolean onProgressAdjust(float delta);

        boolean onVolumeAdjust(float delta);

        boolean onLightAdjust(float delta);
    }

    public YtxPlayerViewGestureListener(View view, ActionListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * Each gesture starts undecided; its first move decides whether it seeks or adjusts.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        scrollMode = SCROLL_NONE;
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return listener.onShowOrHide();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return listener.onPlayOrPause();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (e1 == null || width == 0 || height == 0) {
            return false;
        }
        if (scrollMode == SCROLL_NONE) {
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                scrollMode = SCROLL_PROGRESS;
            } else {
                scrollMode = e1.getX() > width / 2f ? SCROLL_VOLUME : SCROLL_LIGHT;
            }
        }
        switch (scrollMode) {
            case SCROLL_PROGRESS:
                return listener.onProgressAdjust(-distanceX / width);
            case SCROLL_VOLUME:
                return listener.onVolumeAdjust(distanceY / height);
            case SCROLL_LIGHT:
                return listener.onLightAdjust(distanceY / height);
            default:
                return false;
        }
    }
}
