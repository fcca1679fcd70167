/*
 * Builds a three-layer rating drawable from rows of star images. The background row is tinted with
 * the theme's highlight colour, the secondary row transparent, and the progress row with the
 * activated colour. The last two rows are wrapped in left-anchored horizontal ClipDrawables, so
 * the progress level reveals them from the left. getStarLayer unwraps a layer to its
 * RepeatedDrawable so the star count can be set or the star ratio read.
 */
package com.soltetec.aidiagnosis.utils.ratingbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.appcompat.content.res.AppCompatResources;

import com.soltetec.aidiagnosis.R;

import java.lang.reflect.Field;

public class RatingBarDrawable extends LayerDrawable {
    public RatingBarDrawable(Context context, int progressRes, int starRes, boolean hasTint) {
        super(new Drawable[]{
                createStarLayer(starRes, R.attr.colorControlHighlight, context, hasTint),
                createTrackLayer(progressRes, Color.TRANSPARENT, context),
                createActiveLayer(progressRes, R.attr.colorControlActivated, context, hasTint),
        });

        // The indexes must stay aligned with the array order above, because getStarLayer finds
        // layers by these ids.
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    @SuppressLint("RtlHardcoded")
    private static Drawable createActiveLayer(int progressRes, int tintAttr, Context context, boolean hasTint) {
        return new ClipDrawable(
                createStarLayer(progressRes, tintAttr, context, hasTint),
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
    }

    @SuppressLint("RtlHardcoded")
    private static Drawable createTrackLayer(int progressRes, int defaultColor, Context context) {
        // Color.TRANSPARENT is not the -1 sentinel, so this row is tinted fully transparent
        // whatever hasTint says.
        return new ClipDrawable(
                createTintedStar(progressRes, defaultColor, context),
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
    }

    private static Drawable createStarLayer(int starRes, int tintAttr, Context context, boolean hasTint) {
        //如果有定制的颜色资源，就直接使用
        int tint = hasTint ? -1 : resolveColor(tintAttr, context);
        return createTintedStar(starRes, tint, context);
    }

    private static Drawable createTintedStar(int starRes, int tint, Context context) {
        RepeatedDrawable drawable = new RepeatedDrawable(AppCompatResources.getDrawable(context, starRes));
        // Mutating gives the wrapped image its own state, so the colour filter applied at draw
        // time does not spread to other users of the same resource.
        drawable.mutate();
        // -1 means: keep the drawable's own colors
        if (tint != -1) {
            drawable.setTint(tint);
        }
        return drawable;
    }

    private static int resolveColor(int tintAttr, Context context) {
        // Falls back to transparent when the theme lacks the attribute, and the finally block
        // releases the TypedArray even on error.
        TypedArray item = context.obtainStyledAttributes(new int[]{tintAttr});
        try {
            return item.getColor(0, Color.TRANSPARENT);
        } finally {
            item.recycle();
        }
    }

    @SuppressLint("NewApi")
    private RepeatedDrawable getStarLayer(int layerId) {
        Drawable drawable = findDrawableByLayerId(layerId);
        switch (layerId) {
            case android.R.id.progress:
            case android.R.id.secondaryProgress:
                ClipDrawable clipDrawable = (ClipDrawable) drawable;
                // From API 23 ClipDrawable exposes its child directly; before that, reflection
                // reads the private state field (mState from API 22, mClipState earlier) and then
                // its mDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return (RepeatedDrawable) clipDrawable.getDrawable();
                }
                try {
                    String fieldName = "mClipState";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        fieldName = "mState";
                    }
                    Field field = clipDrawable.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object clipState = field.get(clipDrawable);
                    field = clipState.getClass().getDeclaredField("mDrawable");
                    field.setAccessible(true);
                    return (RepeatedDrawable) field.get(clipState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If reflection fails, control falls out of the switch to the exception below, as
                // it does for any unknown id.
                break;
            case android.R.id.background:
                return (RepeatedDrawable) drawable;
        }
        throw new RuntimeException();
    }

    /**
     * Width over height of one star image, taken from its intrinsic size, so a 48x24 image gives
     * 2.0.
     */
    public float getRatio() {
        Drawable drawable = getStarLayer(android.R.id.progress).getDrawable();
        return (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    }

    /**
     * All three rows get the same count so their stars line up under the progress clip.
     */
    public void setRepeatCount(int count) {
        getStarLayer(android.R.id.background).setRepeatCount(count);
        getStarLayer(android.R.id.secondaryProgress).setRepeatCount(count);
        getStarLayer(android.R.id.progress).setRepeatCount(count);
    }
}
