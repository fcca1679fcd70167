// Stand-in for the uCrop fork of PictureSelector: view.TransformImageView, an ImageView that shows a
// bitmap loaded from an input Uri through a matrix (scale and translation) and reports the load and
// the scale to its TransformImageListener. Rotation is not supported (the angle stays 0).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix currentMatrix = new Matrix();
    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    protected Uri inputUri;
    protected Uri outputUri;
    private int maxBitmapSize;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    /** Longest side the loaded bitmap may have; 0 or less means the screen's longest side. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /** Decodes the input on a worker thread; the bitmap is shown and the listener told on the UI thread. */
    public void setImageUri(Uri inputUri, Uri outputUri) throws Exception {
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        new Thread(() -> {
            try {
                // The bitmap is decoded as stored, with no EXIF orientation applied. uCrop's
                // loader reads the EXIF orientation and rotates or mirrors the image to match.
                Bitmap decoded = decode(inputUri);
                post(() -> {
                    bitmap = decoded;
                    setImageBitmap(decoded);
                    onImageLaidOut();
                    if (transformImageListener != null) {
                        transformImageListener.onLoadComplete();
                    }
                });
            } catch (Exception e) {
                post(() -> {
                    if (transformImageListener != null) {
                        transformImageListener.onLoadFailure(e);
                    }
                });
            }
        }, "ucrop-load").start();
    }

    /** Called once the bitmap is set; subclasses place it. */
    protected void onImageLaidOut() {
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        currentMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    protected void applyMatrix() {
        setImageMatrix(currentMatrix);
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        int maxSize = maxBitmapSize;
        if (maxSize <= 0) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // The default limit here is the screen's longest side. uCrop derives its default from
            // the screen diagonal, capped by the canvas and OpenGL texture limits.
            maxSize = Math.max(Math.max(metrics.widthPixels, metrics.heightPixels), 1);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded;
        try (InputStream in = open(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("cannot decode " + uri);
        }
        return decoded;
    }

    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openStream()
                : getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
