/*
 * Binds the multidimensional_select_item layout: a ConstraintLayout root with a checked text view
 * and an image. bind finds tv_select_stock and then vTag, throwing with the resource name of the
 * first one missing, and casts the root to ConstraintLayout only after both are found. inflate
 * inflates the layout detached, optionally adds it to a parent, and hands it to bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * R here is com.soltetec.uranus.R, so unqualified ids are uranus ids, and newstar ids are written out
 * in full.
 */
public final class MultidimensionalSelectItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An AppCompatCheckedTextView, so besides its text it keeps a checked state that callers can
     * read and set.
     */
    @NonNull
    public final AppCompatCheckedTextView tvSelectStock;

    @NonNull
    public final ImageView vTag;

    private MultidimensionalSelectItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatCheckedTextView appCompatCheckedTextView, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.tvSelectStock = appCompatCheckedTextView;
        this.vTag = imageView;
    }

    @NonNull
    public static MultidimensionalSelectItemBinding bind(@NonNull View view) {
        // i holds the id of the current lookup; if tv_select_stock is missing, the message names
        // it and vTag is never searched.
        int i = R.id.tv_select_stock;
        AppCompatCheckedTextView appCompatCheckedTextView = view.findViewById(R.id.tv_select_stock);
        if (appCompatCheckedTextView != null) {
            i = com.soltetec.newstar.R.id.vTag;
            ImageView imageView = view.findViewById(com.soltetec.newstar.R.id.vTag);
            if (imageView != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here, after both
                // children were found.
                return new MultidimensionalSelectItemBinding((ConstraintLayout) view, appCompatCheckedTextView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MultidimensionalSelectItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MultidimensionalSelectItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the view is added to viewGroup only by the step below when
        // attachToParent is true, and viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.multidimensional_select_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional add, so a missing view throws after the view is already in
        // viewGroup.
        return bind(inflate);
    }
}
