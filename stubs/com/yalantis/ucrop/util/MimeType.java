// Stand-in for the uCrop fork of PictureSelector: util.MimeType, telling image types (GIF or not)
// from a URL suffix, a content Uri or a file path.
package com.yalantis.ucrop.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

public final class MimeType {
    private MimeType() {
    }

    public static boolean isHttp(String path) {
        return path != null && path.toLowerCase().startsWith("http");
    }

    /** The suffix of the path's last segment with its dot, e.g. ".gif"; "" without one. */
    public static String getLastImgType(String path) {
        if (path == null) {
            return "";
        }
        String clean = path;
        int query = clean.indexOf('?');
        if (query >= 0) {
            clean = clean.substring(0, query);
        }
        int dot = clean.lastIndexOf('.');
        int slash = clean.lastIndexOf('/');
        return dot > slash ? clean.substring(dot) : "";
    }

    public static boolean isGifForSuffix(String suffix) {
        return suffix != null && suffix.toLowerCase().endsWith("gif");
    }

    /** The mime type the content resolver reports, else the one of the Uri's suffix, else "image/*". */
    public static String getMimeTypeFromMediaContentUri(Context context, Uri uri) {
        String type = null;
        if (context != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = context.getContentResolver().getType(uri);
        }
        if (type == null) {
            type = fromSuffix(getLastImgType(uri.toString()));
        }
        return type != null ? type : "image/*";
    }

    public static String getImageMimeType(String path) {
        String type = fromSuffix(getLastImgType(path));
        return type != null ? type : "image/jpeg";
    }

    public static boolean isGif(String mimeType) {
        return mimeType != null && mimeType.equalsIgnoreCase("image/gif");
    }

    private static String fromSuffix(String suffix) {
        if (suffix.length() < 2) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.substring(1).toLowerCase());
    }
}
