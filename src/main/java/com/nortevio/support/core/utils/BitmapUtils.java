package com.nortevio.support.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving bitmaps as image files.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG named fileName + ".jpg" into the app's cache folder, replacing
     * a file of that name, and returns the file.
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String fileName) throws IOException {
        File file = new File(context.getCacheDir(), fileName + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
