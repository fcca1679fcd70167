/*
 * Copies a bundled asset into app storage as an image file and returns its path, with a helper
 * that takes the last path segment. copyAssetToSdCard prefers a package-named folder on mounted
 * external storage and otherwise uses the internal files directory. The asset is decoded as a
 * bitmap and re-encoded as PNG, and a file already at the target is left as it is, so each path is
 * written once.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nortevio.logutil.Logger;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class AssetCopier {
    /**
     * Returns the text after the last "/", e.g. "img/logo.png" gives "logo.png"; with no slash
     * lastIndexOf is -1, so the whole string comes back, and a null path throws inside the try and
     * yields "--".
     */
    public static String getFilePath(String path) {
        String fileName = "--";
        try {
            fileName = path.substring(path.lastIndexOf("/") + 1);
        } catch (Exception e) {
        }
        return fileName;
    }

    public static String copyAssetToSdCard(Context context, String assetsPath) {
        String fileName = null;
        try {
            String filePath;
            if ("mounted".equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
                fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + assetsPath;
            } else {
                filePath = context.getFilesDir().getAbsolutePath();
                fileName = context.getFilesDir().getAbsolutePath() + File.separator + assetsPath;
            }
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                is = context.getAssets().open(assetsPath);
                new File(filePath).mkdirs();
                File file = new File(fileName);
                if (!file.exists()) {
                    fos = new FileOutputStream(file);
                    NBSBitmapFactoryInstrumentation.decodeStream(is).compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
            } catch (IOException e) {
                Logger.errorWithTag("getFilePath", e.getMessage());
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
            // The computed path is returned even when the copy was skipped or failed; it stays
            // null only if an exception fires before the path is built.
            Logger.debugWithTag("getFilePath", "Copy file into sd card:" + fileName);
            return fileName;
        } catch (Exception e) {
            Logger.errorWithTagAndThrowable("getFilePath", "Copy file into sd card fail", e);
            return fileName;
        }
    }
}
