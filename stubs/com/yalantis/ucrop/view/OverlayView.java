// Stand-in for the uCrop fork of PictureSelector: view.OverlayView, the crop frame drawn over the
// image: it dims the area outside the crop rectangle, draws the frame and an optional grid, and
// (freestyle crop) lets the user drag a corner, or (drag frame) a single edge, to resize the
// rectangle. The rectangle is centred, of the target aspect ratio, and reported to its listener.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OverlayView extends View {

    interface CropRectListener {
        void onCropRectUpdated(RectF cropRect, boolean finished);
    }

    private final RectF cropRect = new RectF();
    private final Paint dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimmedBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimmedPath = new Path();
    private final float padding;
    private final float touchArea;
    private float targetAspectRatio;
    private boolean freestyleCropEnabled;
    private boolean dragFrame;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int gridRows = 2;
    private int gridColumns = 2;
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    private float lastX, lastY;
    private CropRectListener listener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Insets here are a fixed 16dp on every side, and the view's own padding is ignored.
        // uCrop's overlay takes its insets from the view padding instead.
        padding = 16 * density;
        touchArea = 24 * density;
        dimmedPaint.setColor(0x8C000000);
        dimmedBorderPaint.setStyle(Paint.Style.STROKE);
        dimmedBorderPaint.setColor(Color.TRANSPARENT);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(density);
    }

    void setCropRectListener(CropRectListener listener) {
        this.listener = listener;
    }

    /** width / height of the crop rectangle; 0 or less keeps the view's own ratio. */
    void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        layoutCropRect();
    }

    RectF getCropRect() {
        return cropRect;
    }

    public void setDimmedBorderColor(int color) {
        dimmedBorderPaint.setColor(color);
        invalidate();
    }

    public void setDimmedStrokeWidth(int width) {
        dimmedBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        freestyleCropEnabled = enabled;
    }

    public void setDragFrame(boolean dragFrame) {
        this.dragFrame = dragFrame;
    }

    public void setDimmedColor(int color) {
        dimmedPaint.setColor(color);
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setCropGridRowCount(int rows) {
        gridRows = rows;
        invalidate();
    }

    public void setCropGridColumnCount(int columns) {
        gridColumns = columns;
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCropRect();
    }

    private void layoutCropRect() {
        float width = getWidth() - 2 * padding;
        float height = getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : width / height;
        float cropWidth = width;
        float cropHeight = width / ratio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratio;
        }
        float left = (getWidth() - cropWidth) / 2;
        float top = (getHeight() - cropHeight) / 2;
        cropRect.set(left, top, left + cropWidth, top + cropHeight);
        notifyRect(true);
        invalidate();
    }

    private void notifyRect(boolean finished) {
        if (listener != null) {
            listener.onCropRectUpdated(cropRect, finished);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        dimmedPath.reset();
        if (circleDimmedLayer) {
            dimmedPath.addOval(cropRect, Path.Direction.CW);
        } else {
            dimmedPath.addRect(cropRect, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipOutPath(dimmedPath);
        canvas.drawPaint(dimmedPaint);
        canvas.restore();
        if (circleDimmedLayer) {
            canvas.drawOval(cropRect, dimmedBorderPaint);
        }
        if (showCropGrid) {
            for (int i = 1; i < gridRows + 1; i++) {
                float y = cropRect.top + cropRect.height() * i / (gridRows + 1);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
            for (int i = 1; i < gridColumns + 1; i++) {
                float x = cropRect.left + cropRect.width() * i / (gridColumns + 1);
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
            }
        }
        // Only the rectangle outline is drawn. In freestyle mode uCrop also draws thicker corner
        // marks on the frame, which this stub leaves out.
        if (showCropFrame) {
            canvas.drawRect(cropRect, framePaint);
        }
    }

    /** Takes a touch only on a corner (freestyle crop) or an edge (drag frame); others go to the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean nearX = y > cropRect.top - touchArea && y < cropRect.bottom + touchArea;
                boolean nearY = x > cropRect.left - touchArea && x < cropRect.right + touchArea;
                dragLeft = nearX && Math.abs(x - cropRect.left) < touchArea;
                dragRight = nearX && !dragLeft && Math.abs(x - cropRect.right) < touchArea;
                dragTop = nearY && Math.abs(y - cropRect.top) < touchArea;
                dragBottom = nearY && !dragTop && Math.abs(y - cropRect.bottom) < touchArea;
                boolean corner = (dragLeft || dragRight) && (dragTop || dragBottom);
                boolean edge = (dragLeft || dragRight) != (dragTop || dragBottom);
                // Only a corner, or an edge when drag frame is set, starts a drag. In uCrop's
                // freestyle mode a touch inside the frame also moves the whole rectangle, which
                // this stub does not support.
                if (!(corner && freestyleCropEnabled) && !(edge && dragFrame)) {
                    dragLeft = dragTop = dragRight = dragBottom = false;
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float minSize = 2 * touchArea;
                float dx = x - lastX;
                float dy = y - lastY;
                if (dragLeft) {
                    cropRect.left = clamp(cropRect.left + dx, 0, cropRect.right - minSize);
                }
                if (dragRight) {
                    cropRect.right = clamp(cropRect.right + dx, cropRect.left + minSize, getWidth());
                }
                if (dragTop) {
                    cropRect.top = clamp(cropRect.top + dy, 0, cropRect.bottom - minSize);
                }
                if (dragBottom) {
                    cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + minSize, getHeight());
                }
                lastX = x;
                lastY = y;
                notifyRect(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyRect(true);
                return true;
            default:
                return true;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
