// Stand-in for PictureSelector 2.x (com.luck.picture.lib): tools.PictureFileUtils, clears the copies the picker made in the app's cache dir.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** The folder under the cache dir that holds the picked files' copies. */
    public static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    public static void deleteCacheDirFile(Context context, int type) {
        deleteAllCacheDirFile(context);
    }

    public static void deleteAllCacheDirFile(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }
}
