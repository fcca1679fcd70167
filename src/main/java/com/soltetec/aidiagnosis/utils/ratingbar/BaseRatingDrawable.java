/*
 * Gives rating drawables shared alpha, colour-filter and tint handling, so subclasses only
 * implement drawContent. draw shifts the canvas to the top-left of the bounds and passes on the
 * width and height; subclasses apply alpha and resolveColorFilter() there. A tint list and mode
 * become a PorterDuff filter for the current state, which is rebuilt when the state or the tint
 * changes. An explicit colour filter takes precedence over that tint filter.
 */
package com.soltetec.aidiagnosis.utils.ratingbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

abstract class BaseRatingDrawable extends Drawable {
    /**
     * Package-visible so subclasses can apply it while drawing.
     */
    int alpha = 255;

    private ColorFilter colorFilter;
    private PorterDuffColorFilter tintFilter;
    private ColorStateList tintList;
    private Mode tintMode = Mode.SRC_IN;

    private ConstantStateWrapper constantState = new ConstantStateWrapper();

    /**
     * Returns whether the tint filter may have changed: clearing reports true only if a filter
     * existed, and rebuilding always reports true. A state the list has no colour for yields
     * transparent.
     */
    private boolean updateTintFilter() {
        if (tintList == null || tintMode == null) {
            boolean mutated = tintFilter != null;
            tintFilter = null;
            return mutated;
        }
        int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
        tintFilter = new PorterDuffColorFilter(color, tintMode);
        return true;
    }

    protected ColorFilter resolveColorFilter() {
        return colorFilter != null ? colorFilter : tintFilter;
    }

    protected abstract void drawContent(Canvas canvas, int width, int height);

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // Empty bounds draw nothing, so subclasses always receive a non-zero width and height.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }

        // Saving and then restoring undoes the translate and any scaling the subclass applies, so
        // later drawing on the same canvas is unaffected.
        int restore = canvas.save();

        canvas.translate(bounds.left, bounds.top);
        drawContent(canvas, bounds.width(), bounds.height());

        canvas.restoreToCount(restore);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getAlpha() {
        return alpha;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isStateful() {
        return tintList != null && tintList.isStateful();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean onStateChange(int[] state) {
        // Returning true asks for a redraw using the colour for the new state.
        return updateTintFilter();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTint(int tintColor) {
        // A single colour becomes a stateless list, so it applies in every state.
        setTintList(ColorStateList.valueOf(tintColor));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTintMode(Mode tintMode) {
        this.tintMode = tintMode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    private class ConstantStateWrapper extends Drawable.ConstantState {
        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            // Returns this same instance, so a drawable obtained from the constant state shares
            // all of its state.
            return BaseRatingDrawable.this;
        }
    }
}
