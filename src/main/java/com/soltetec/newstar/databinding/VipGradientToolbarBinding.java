/*
 * Binds vip_gradient_toolbar by wrapping its ConstraintLayout root without any child lookups. The
 * root is exposed twice, through getRoot and as the public container field, both pointing at the
 * same object. Each inflate method finishes by calling bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class VipGradientToolbarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Takes the root and the container separately, though bind passes one object for both.
     */
    private VipGradientToolbarBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
    }

    @NonNull
    public static VipGradientToolbarBinding bind(@NonNull View view) {
        // Rejects null with a NullPointerException carrying the message rootView, before the cast.
        Objects.requireNonNull(view, "rootView");
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // The same cast view fills both rootView and container.
        return new VipGradientToolbarBinding(constraintLayout, constraintLayout);
    }

    @NonNull
    public static VipGradientToolbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach, so the view comes back detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VipGradientToolbarBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup gives layout params only. attachToParent true adds the view and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.vip_gradient_toolbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
