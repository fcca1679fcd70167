// Stand-in for GuideView: GuideBuilder: setTargetView, setAlpha (0..255 dimming), addComponent,
// setOnVisibilityChangedListener (onShown / onDismiss), createGuide, whose show(activity) shows it.
// The guide dims the activity's window, leaves the target visible, places the components around it,
// and goes away (onDismiss) on a tap.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    private View target;
    private int alpha = 150;
    private final List<Component> components = new ArrayList<>();
    private OnVisibilityChangedListener listener;

    public GuideBuilder setTargetView(View view) {
        target = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The builder can still be changed and createGuide called again; the library's builder rejects
     * changes once a guide has been created from it.
     */
    public Guide createGuide() {
        return new Guide(target, alpha, new ArrayList<>(components), listener);
    }

    /** The guide made by createGuide(); show(activity) shows it, dismiss() takes it away. */
    public static class Guide {
        private final View target;
        private final int alpha;
        private final List<Component> components;
        private final OnVisibilityChangedListener listener;
        private ViewGroup parent;
        private FrameLayout overlay;

        Guide(View target, int alpha, List<Component> components, OnVisibilityChangedListener listener) {
            this.target = target;
            this.alpha = alpha;
            this.components = components;
            this.listener = listener;
        }

        public void show(Activity activity) {
            if (overlay != null) return;
            parent = (ViewGroup) activity.getWindow().getDecorView();
            final Rect targetRect = new Rect();
            if (target != null) {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                targetRect.set(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
            }
            overlay = new MaskView(activity, targetRect, alpha);
            LayoutInflater inflater = LayoutInflater.from(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            for (Component component : components) {
                View view = component.getView(inflater);
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
                int x, y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT: x = targetRect.left - w; y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, h); break;
                    case Component.ANCHOR_RIGHT: x = targetRect.right; y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, h); break;
                    case Component.ANCHOR_TOP: y = targetRect.top - h; x = fit(component.getFitPosition(), targetRect.left, targetRect.right, w); break;
                    case Component.ANCHOR_BOTTOM: y = targetRect.bottom; x = fit(component.getFitPosition(), targetRect.left, targetRect.right, w); break;
                    default: x = fit(component.getFitPosition(), targetRect.left, targetRect.right, w); y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, h); break;
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = x + (int) (component.getXOffset() * density);
                lp.topMargin = y + (int) (component.getYOffset() * density);
                overlay.addView(view, lp);
            }
            overlay.setOnClickListener(v -> dismiss());
            parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onShown();
        }

        private static int fit(int fitPosition, int start, int end, int size) {
            switch (fitPosition) {
                case Component.FIT_START: return start;
                case Component.FIT_END: return end - size;
                default: return start + (end - start - size) / 2;
            }
        }

        public void dismiss() {
            if (overlay == null) return;
            parent.removeView(overlay);
            overlay = null;
            if (listener != null) listener.onDismiss();
        }
    }

    /** Dims everything except the target's rectangle. */
    private static class MaskView extends FrameLayout {
        private final Rect hole;
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, Rect hole, int alpha) {
            super(context);
            this.hole = hole;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(Color.argb(alpha, 0, 0, 0));
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            // The hole is always a sharp-cornered rectangle the exact size of the target; the
            // library can also pad it, round it or make it a circle.
            canvas.drawRect(hole, clear);
            super.onDraw(canvas);
        }
    }
}
