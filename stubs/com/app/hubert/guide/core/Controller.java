// Stand-in for NewbieGuide's Controller: lays a dimmed layer over the
// anchor with the first page's views cut out, lets each highlight's listener draw beside it, and
// removes the layer on a tap. Unless always-show is set, a label is shown once (kept in the
// "NewbieGuide" preferences).
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

/**
 * A tap on the layer removes the whole guide, unlike NewbieGuide, which moves on to the next page,
 * and no page layout is inflated.
 */
public class Controller {
    private final Builder builder;
    private View layer;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (!builder.alwaysShow && sp.getBoolean(builder.label, false)) {
            return;
        }
        View anchorView = builder.anchor != null ? builder.anchor : builder.activity.getWindow().getDecorView();
        if (!(anchorView instanceof ViewGroup) || builder.pages.isEmpty()) {
            return;
        }
        final ViewGroup anchor = (ViewGroup) anchorView;
        final GuidePage page = builder.pages.get(0);
        layer = new View(builder.activity) {
            private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

            {
                clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(0xb2000000);
                int[] origin = new int[2];
                getLocationInWindow(origin);
                for (int i = 0; i < page.views.size(); i++) {
                    View target = page.views.get(i);
                    int[] at = new int[2];
                    target.getLocationInWindow(at);
                    // Every highlight is cut as a plain rectangle the size of the view, with no
                    // padding, unlike NewbieGuide's circle, oval and rounded-rectangle shapes.
                    RectF rect = new RectF(at[0] - origin[0], at[1] - origin[1],
                            at[0] - origin[0] + target.getWidth(), at[1] - origin[1] + target.getHeight());
                    canvas.drawRect(rect, clear);
                    HighlightOptions options = page.options.get(i);
                    if (options != null && options.onHighlightDrewListener != null) {
                        options.onHighlightDrewListener.onHighlightDrew(canvas, rect);
                    }
                }
            }
        };
        layer.setBackgroundColor(Color.TRANSPARENT);
        layer.setOnClickListener(v -> remove());
        anchor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sp.edit().putBoolean(builder.label, true).apply();
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    public void remove() {
        if (layer == null) {
            return;
        }
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}
