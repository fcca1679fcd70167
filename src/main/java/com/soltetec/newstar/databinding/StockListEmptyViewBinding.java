/*
 * Binds stock_list_empty_view, a ConstraintLayout that holds an image_empty image and a
 * text_error_tips text, to typed fields. Both inflate overloads pass the inflated root to bind.
 * bind looks up the two views in that order and builds the binding only if both exist; otherwise
 * it throws a NullPointerException naming the first ID it could not find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class StockListEmptyViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView imageEmpty;
    public final AppCompatTextView textErrorTips;

    private StockListEmptyViewBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView,
            AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.imageEmpty = appCompatImageView;
        this.textErrorTips = appCompatTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means no attachment and no LayoutParams built from the root's layout
     * attributes.
     */
    public static StockListEmptyViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. The view is added only after inflating without
     * attaching.
     */
    public static StockListEmptyViewBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.stock_list_empty_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static StockListEmptyViewBinding bind(View view) {
        // id tracks the current lookup. If image_empty is missing, the message names image_empty
        // and text_error_tips is not searched.
        int id = R.id.image_empty;
        AppCompatImageView appCompatImageView = view.findViewById(id);
        if (appCompatImageView != null) {
            id = R.id.text_error_tips;
            AppCompatTextView appCompatTextView = view.findViewById(id);
            if (appCompatTextView != null) {
                // The root is cast last, so a root that is not a ConstraintLayout throws
                // ClassCastException only after both children are found.
                return new StockListEmptyViewBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
