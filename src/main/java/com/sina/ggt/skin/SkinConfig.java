/*
 * Constants shared by the skin code, plus a helper that returns the skin cache folder and creates
 * it on demand.
 */
package com.sina.ggt.skin;

import android.content.Context;

import java.io.File;

public class SkinConfig {
    /**
     * default skin
     */
    public static final String DEFAULT_SKIN = "skin_default";
    private static final String DIR_NAME = "skin";
    public static final String NAMESPACE = "http://schemas.android.com/android/skin";
    public static final String ATTR_SKIN_ENABLE = "enable";
    public static final String PREF_CUSTOM_SKIN_PATH = "skin_custom_path";

    public static File getSkinCacheDir(Context context) {
        // The path is a "skin" folder beside the app's files directory; for example,
        // /data/data/pkg/files gives /data/data/pkg/skin. A failed mkdirs is not reported.
        File file = new File(context.getFilesDir().getParent() + File.separator + DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
