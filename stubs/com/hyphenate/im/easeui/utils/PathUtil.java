// Stand-in for the EaseUI helpers of the Easemob IM kit (com.hyphenate.im.easeui; not served by any
// registry), written from the callers in src/main/java (the tree holds only utils/DownloadUtils).
package com.hyphenate.im.easeui.utils;

import java.io.File;

/** Where downloaded files go: a folder under the runtime's temp directory (the app cache on Android). */
public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getFilePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "easeui_files");
        dir.mkdirs();
        return dir;
    }
}
