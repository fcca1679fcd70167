package com.soltetec.newstar.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Access to bundled resources from places that need them as files.
 */
public class ResourceUtils {

    /**
     * Writes the image resource resId to a PNG file in the cache directory (once) and returns its
     * path, or null if it cannot be decoded or written.
     */
    public static String getImagePath(Context context, int resId) {
        File file = new File(context.getCacheDir(), "res_" + resId + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
