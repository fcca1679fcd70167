/*
 * Kotlin Function0 that defers saving: invoke passes the captured bitmap and activity to
 * ScreenshotUtils.saveBitmap and returns null rather than a result.
 */
package com.soltetec.newstar.support.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;

public final class BitmapSaveAction implements Function0 {
    public final Bitmap bitmap;
    public final Activity activity;

    public BitmapSaveAction(Bitmap bitmap, Activity activity) {
        this.bitmap = bitmap;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ScreenshotUtils.saveBitmap(this.bitmap, this.activity);
        return null;
    }
}
