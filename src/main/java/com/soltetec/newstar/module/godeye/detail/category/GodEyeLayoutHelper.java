package com.soltetec.newstar.module.godeye.detail.category;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the god-eye screens around the transparent status bar: filler views get the status bar
 * height, the back icon is moved below it, and the pager container fills the space left.
 */
public final class GodEyeLayoutHelper {

    public static final FillHelper INSTANCE = new Filler();

    private GodEyeLayoutHelper() {
    }

    public interface FillHelper {
        void applyFillHeight(View view, int height);

        void applyTopOffset(View view, int offset);
    }

    private static final class Filler implements FillHelper {
        @Override
        public void applyFillHeight(View view, int height) {
            Helper.setFillHeight(view, height);
        }

        @Override
        public void applyTopOffset(View view, int offset) {
            if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.topMargin = offset;
                view.setLayoutParams(params);
            }
        }
    }

    public static final class Helper {
        private Helper() {
        }

        public static void setFillHeight(View view, int height) {
            // An unchanged height asks for no new layout: callers run this on every layout pass.
            if (view == null || view.getLayoutParams() == null || view.getLayoutParams().height == height) {
                return;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
