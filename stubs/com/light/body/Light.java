// Stand-in for the Light image compression library (com.light.body.Light): decodes images scaled down
// to the screen size, re-encodes them as JPEG and writes them to a file; compressFromHttp downloads
// an image on the calling thread and hands the compressed JPEG bytes to the callback.
package com.light.body;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.light.core.callback.ImageCompressCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Light {
    private static final int QUALITY = 85;
    private static volatile Light instance;

    public static Light getInstance() {
        if (instance == null) {
            synchronized (Light.class) {
                if (instance == null) {
                    instance = new Light();
                }
            }
        }
        return instance;
    }

    public Bitmap compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public Bitmap compress(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** Compresses the image bytes and writes the JPEG to outPath; false when decoding or writing fails. */
    public boolean compress(byte[] bytes, String outPath) {
        Bitmap bitmap = compress(bytes);
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(outPath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }

    public void compressFromHttp(String url, ImageCompressCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    raw.write(buf, 0, n);
                }
            }
            Bitmap bitmap = compress(raw.toByteArray());
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, jpeg);
            callback.onSuccess(jpeg.toByteArray());
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Largest power of two that keeps the decoded image at least as large as the screen. */
    private static int sampleSize(BitmapFactory.Options options) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int maxWidth = Math.max(metrics.widthPixels, 1);
        int maxHeight = Math.max(metrics.heightPixels, 1);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }
}
