/*
 * Binds the relocate_record_layout layout, a ConstraintLayout root with one ImageView, img_back.
 * Both inflate overloads create the view tree and pass it to bind, which fails if that ImageView
 * cannot be found. The binding holds the root and the image view, and both are set once in the
 * private constructor.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class RelocateRecordLayoutBinding implements ViewBinding {

    @NonNull
    public final ImageView imgBack;

    @NonNull
    private final ConstraintLayout rootView;

    private RelocateRecordLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        // imgBack is the only child reference held, so other views in this layout must be found by
        // the caller.
        this.imgBack = imageView;
    }

    @NonNull
    public static RelocateRecordLayoutBinding bind(@NonNull View view) {
        // img_back resolves from com.soltetec.uranus resources while the layout comes from
        // com.soltetec.newstar, so the layout must use that id.
        ImageView imageView = view.findViewById(R.id.img_back);
        if (imageView != null) {
            // The root is cast to ConstraintLayout only after the lookup succeeds. Any other root
            // type throws ClassCastException here.
            return new RelocateRecordLayoutBinding((ConstraintLayout) view, imageView);
        }
        // Reached when the lookup returns null. getResourceName reports the full name of img_back.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.img_back)));
    }

    @NonNull
    public static RelocateRecordLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Produces a detached view whose root has no layout params until some container adds it.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RelocateRecordLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.relocate_record_layout, viewGroup, false);
        // attachToParent true with a null viewGroup throws NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
