/*
 * Draws the image clipped to a rounded rectangle covering the whole view, then strokes an optional
 * border on top. cornerRadius comes from the layout attribute or from setCornerRadius, and the
 * border width from setBorderWidth; both setters trigger a redraw.
 */
package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.soltetec.newstar.base.R;

/**
 * An ImageView whose picture is clipped to a rounded rectangle (app:cornerRadius), with an
 * optional border in the brand colour drawn along that edge.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = array.getDimension(R.styleable.RoundedImageView_cornerRadius, 0f);
        array.recycle();
        // The stroke width starts at Paint's default of 0, so no border shows until setBorderWidth
        // is called with a positive width.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.common_brand_red));
    }

    /** Width in px of the border; 0 draws none. */
    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is reset on each draw because the border step below insets the same rect.
        rect.set(0, 0, getWidth(), getHeight());
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
        } else {
            clipPath.reset();
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // Saving and restoring around super.onDraw limits the clip to the image, so the border
            // drawn afterwards is not cut by it.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }
        float width = borderPaint.getStrokeWidth();
        if (width > 0) {
            // A stroke straddles its path, so insetting by half the width keeps it inside the
            // view; for example, a width of 4 insets by 2, and the stroke then spans 0 to 4 px
            // from each edge.
            rect.inset(width / 2, width / 2);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
