/*
 * Binds the multidimensional_select_title layout: a ConstraintLayout root with a back image and a
 * strategy title text. bind looks up img_back and then tv_my_strategy, stops at the first one
 * missing with an exception naming it, and casts the root only after both are found. inflate
 * inflates the layout detached, optionally adds it to the given parent, then binds it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * R here is com.soltetec.uranus.R. The layout and tv_my_strategy are taken from newstar's R.
 */
public final class MultidimensionalSelectTitleBinding implements ViewBinding {

    /**
     * Typed as ImageView, while the other bindings here hold their img_back as AppCompatImageView;
     * callers of this field get only ImageView methods.
     */
    @NonNull
    public final ImageView imgBack;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvMyStrategy;

    private MultidimensionalSelectTitleBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.imgBack = imageView;
        this.tvMyStrategy = textView;
    }

    @NonNull
    public static MultidimensionalSelectTitleBinding bind(@NonNull View view) {
        // i follows the lookup in progress; with img_back absent, the message names img_back and
        // tv_my_strategy is not searched.
        int i = R.id.img_back;
        ImageView imageView = view.findViewById(R.id.img_back);
        if (imageView != null) {
            i = com.soltetec.newstar.R.id.tv_my_strategy;
            TextView textView = view.findViewById(com.soltetec.newstar.R.id.tv_my_strategy);
            if (textView != null) {
                // The root cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                return new MultidimensionalSelectTitleBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        // getResourceName renders i as package:type/entry, so the message shows which package's id
        // was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MultidimensionalSelectTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MultidimensionalSelectTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, and attaching happens only when attachToParent is true, which needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.multidimensional_select_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // A missing view throws only after the optional addView, leaving the inflated view
        // attached to viewGroup.
        return bind(inflate);
    }
}
