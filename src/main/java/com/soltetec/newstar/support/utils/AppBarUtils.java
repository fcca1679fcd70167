package com.soltetec.newstar.support.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar that lies see-through over a page header and takes on its colour as the page scrolls
 * up: fully transparent at the top, opaque once the scroll reaches the header height.
 */
public class AppBarUtils {

    /** Gives the bar the colour it fades in to, starting fully transparent. */
    public static void setToolbarColor(AppBarLayout appBarLayout, int color) {
        if (appBarLayout == null) {
            return;
        }
        ColorDrawable background = new ColorDrawable(color);
        background.setAlpha(0);
        appBarLayout.setBackground(background);
    }

    public static void setColor(AppBarLayout appBarLayout, int color) {
        setToolbarColor(appBarLayout, color);
    }

    /** Alpha of the bar's colour for a scroll offset: scrollY over distance, clamped to 0..1. */
    public static void updateAlpha(AppBarLayout appBarLayout, int scrollY, float distance) {
        if (appBarLayout == null) {
            return;
        }
        Drawable background = appBarLayout.getBackground();
        if (background == null) {
            return;
        }
        float fraction = distance <= 0 ? 1f : Math.max(0f, Math.min(1f, scrollY / distance));
        background.mutate().setAlpha((int) (fraction * 255));
    }

    public static void setOffset(AppBarLayout appBarLayout, int scrollY, float distance) {
        updateAlpha(appBarLayout, scrollY, distance);
    }
}
