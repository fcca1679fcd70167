// Stand-in for the uCrop fork of PictureSelector: view.GestureCropImageView, the image under the crop
// frame. It is panned by drag and zoomed by pinch, and after each gesture it is animated back so that
// it covers the crop rectangle. cropAndSaveImage cuts the bitmap to the rectangle and writes it to
// the output Uri.
package com.yalantis.ucrop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {

    interface AspectRatioListener {
        void onAspectRatioChanged(float aspectRatio);
    }

    private final RectF cropRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float targetAspectRatio;
    private float maxScaleMultiplier = 10f;
    private long wrapAnimDuration = 500L;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private ValueAnimator wrapAnimator;
    private boolean fitted;
    private AspectRatioListener aspectRatioListener;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                float max = getMinScale() * maxScaleMultiplier;
                // Only the upper bound is enforced during a pinch: the image may shrink below
                // getMinScale and is scaled back on release. uCrop instead refuses any pinch step
                // that would pass its min or max scale.
                if (scale * factor > max) {
                    factor = max / scale;
                }
                currentMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // There is no onDoubleTap handler, so a double tap does not zoom in as it does in uCrop.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                currentMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    void setAspectRatioListener(AspectRatioListener listener) {
        this.aspectRatioListener = listener;
    }

    /** The crop rectangle in view coordinates, given by the overlay. */
    void setCropRect(RectF rect, boolean wrap) {
        cropRect.set(rect);
        if (!fitted) {
            fitToCropRect();
        } else if (wrap) {
            wrapCropBounds(true);
        }
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        this.wrapAnimDuration = duration;
    }

    /** width / height of the crop area; 0 takes the image's own ratio once it is loaded. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (bitmap != null && targetAspectRatio <= 0) {
            this.targetAspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        }
        if (aspectRatioListener != null) {
            aspectRatioListener.onAspectRatioChanged(this.targetAspectRatio);
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /** Kept for the callers; this stand-in has no rotation gesture. */
    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void cancelAllAnimations() {
        if (wrapAnimator != null) {
            wrapAnimator.cancel();
            wrapAnimator = null;
        }
    }

    @Override
    protected void onImageLaidOut() {
        fitted = false;
        if (targetAspectRatio <= 0) {
            setTargetAspectRatio(0);
        }
        fitToCropRect();
    }

    /** Scales the new image to just cover the crop rectangle, centred on it. */
    private void fitToCropRect() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        cancelAllAnimations();
        float scale = getMinScale();
        currentMatrix.setScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        applyMatrix();
        fitted = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations();
        }
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            wrapCropBounds(true);
        }
        return true;
    }

    /** The smallest scale at which the bitmap still covers the crop rectangle. */
    private float getMinScale() {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    /** Scales the image up to cover the crop rectangle if needed, then moves it to cover it. */
    private void wrapCropBounds(boolean animate) {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        Matrix target = new Matrix(currentMatrix);
        float scale = getCurrentScale();
        float minScale = getMinScale();
        if (scale < minScale) {
            target.postScale(minScale / scale, minScale / scale, cropRect.centerX(), cropRect.centerY());
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        target.mapRect(image);
        float dx = 0;
        float dy = 0;
        if (image.left > cropRect.left) {
            dx = cropRect.left - image.left;
        } else if (image.right < cropRect.right) {
            dx = cropRect.right - image.right;
        }
        if (image.top > cropRect.top) {
            dy = cropRect.top - image.top;
        } else if (image.bottom < cropRect.bottom) {
            dy = cropRect.bottom - image.bottom;
        }
        target.postTranslate(dx, dy);
        cancelAllAnimations();
        if (!animate || wrapAnimDuration <= 0) {
            currentMatrix.set(target);
            applyMatrix();
            return;
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        final float[] now = new float[9];
        currentMatrix.getValues(from);
        target.getValues(to);
        // The nine matrix values are interpolated linearly, whereas uCrop eases translation and
        // scale separately along a cubic curve.
        wrapAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(wrapAnimDuration);
        wrapAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                now[i] = from[i] + (to[i] - from[i]) * f;
            }
            currentMatrix.setValues(now);
            applyMatrix();
        });
        wrapAnimator.start();
    }

    /** Cuts the shown bitmap to the crop rectangle and writes it to the output Uri. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        // The crop runs synchronously on the calling thread and cuts the bitmap held by the view;
        // uCrop crops in a background task and calls the callback later.
        cancelAllAnimations();
        if (bitmap == null || outputUri == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("no image to crop"));
            return;
        }
        wrapCropBounds(false);
        Matrix inverse = new Matrix();
        currentMatrix.invert(inverse);
        RectF source = new RectF(cropRect);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        if (width <= 0 || height <= 0) {
            callback.onCropFailure(new IllegalStateException("empty crop area"));
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
            if (out == null || !cropped.compress(format, quality, out)) {
                throw new IOException("cannot write " + outputUri);
            }
        } catch (IOException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, left, top, width, height);
    }
}
