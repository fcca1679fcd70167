package com.soltetec.newstar.base.format;

import android.view.View;

public class ViewHelper {

    /** Puts a reused view back to its plain state: opaque, unmoved, unscaled, unrotated. */
    public static void resetView(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0f);
    }
}
