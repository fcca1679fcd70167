package com.soltetec.newstar.support.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Colours of a page's app bar over a scrolling header: the bar starts see-through and takes its
 * colour as the content scrolls up.
 */
public class AppBarUtils {

    /**
     * Gives the bar its colour, fully see-through until updateAlpha is called.
     */
    public static void setToolbarColor(View appBarLayout, int color) {
        if (appBarLayout == null) {
            return;
        }
        ColorDrawable background = new ColorDrawable(color);
        background.setAlpha(0);
        appBarLayout.setBackground(background);
    }

    /**
     * The bar's colour shows in proportion to how far the content has scrolled, fully once it has
     * scrolled distance pixels.
     */
    public static void updateAlpha(View appBarLayout, int scrollY, float distance) {
        if (appBarLayout == null) {
            return;
        }
        Drawable background = appBarLayout.getBackground();
        if (background == null) {
            return;
        }
        float fraction = distance <= 0 ? 1f : Math.min(1f, Math.max(0f, scrollY / distance));
        background.mutate().setAlpha((int) (fraction * 255));
    }

    public static void setColor(View appBarLayout, int color) {
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(color);
        }
    }

    /**
     * Moves the bar up with the content, by at most headerHeight pixels.
     */
    public static void setOffset(View appBarLayout, int scrollY, float headerHeight) {
        if (appBarLayout == null) {
            return;
        }
        appBarLayout.setTranslationY(-Math.min(Math.max(scrollY, 0), headerHeight));
    }
}
