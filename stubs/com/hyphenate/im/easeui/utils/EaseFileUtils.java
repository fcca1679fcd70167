// Stand-in for the EaseUI helpers of the Easemob IM kit (com.hyphenate.im.easeui; not served by any
// registry), written from the callers in src/main/java (the tree holds only utils/DownloadUtils).
package com.hyphenate.im.easeui.utils;

import java.util.Locale;

/** File names and types derived from a file's URL. */
public class EaseFileUtils {
    private EaseFileUtils() {
    }

    /** The last path segment of the URL, without query or fragment. */
    public static String getFileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The name the download is written under until it is complete. */
    public static String getTempFileName(String url) {
        return getFileName(url) + ".tmp";
    }

    /** The file name's extension in lower case ("pdf", "docx", ...), or "" if it has none. */
    public static String getFileType(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
