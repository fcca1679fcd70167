package com.soltetec.newstar.module.user.image.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files for a new head image: the folder a camera photo goes to, and a picked image as a local
 * file that can be uploaded.
 */
public class HeadImageUtils {

    /** The folder at path, made if missing. */
    public static File createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A file Uri of the image: a file Uri as it is, other content copied into the cache folder;
     * null when there is no image or it cannot be read.
     */
    public static Uri prepareImageUri(Context context, Uri uri) {
        if (uri == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri;
        }
        File file = new File(context.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file);
    }

    /** The path of the image: that of a file Uri, else the media store's data column. */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
