/*
 * Binds view_stock_code, a ConstraintLayout root with a tag image and a code text view of type
 * GeneralNumberTextView. bind looks up the two children in order and throws on the first one
 * missing, and both inflate methods finish through bind, so the fields of a returned binding are
 * always non-null.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ViewStockCodeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivTag;

    @NonNull
    public final GeneralNumberTextView tvCode;

    private ViewStockCodeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull GeneralNumberTextView generalNumberTextView) {
        this.rootView = constraintLayout;
        this.ivTag = appCompatImageView;
        this.tvCode = generalNumberTextView;
    }

    @NonNull
    public static ViewStockCodeBinding bind(@NonNull View view) {
        // i starts at iv_tag and moves to tv_code only once iv_tag is found, so the message names
        // the first absent ID; if both are missing it names iv_tag.
        int i = R.id.iv_tag;
        AppCompatImageView appCompatImageView = view.findViewById(R.id.iv_tag);
        if (appCompatImageView != null) {
            i = R.id.tv_code;
            GeneralNumberTextView generalNumberTextView = view.findViewById(R.id.tv_code);
            if (generalNumberTextView != null) {
                // The root cast happens last; a root that is not a ConstraintLayout throws
                // ClassCastException even when both children exist.
                return new ViewStockCodeBinding((ConstraintLayout) view, appCompatImageView, generalNumberTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewStockCodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Null parent and no attach, so the view is returned detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewStockCodeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, so viewGroup only provides layout params. With attachToParent true, viewGroup
        // must be non-null.
        View inflate = layoutInflater.inflate(R.layout.view_stock_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
