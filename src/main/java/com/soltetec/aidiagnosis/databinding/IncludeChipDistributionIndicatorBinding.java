/*
 * Wraps a layout whose root is supplied by the caller rather than inflated on its own: inflate
 * adds the layout's views to the given parent and binds that parent, and bind records any non-null
 * view as the root. No child views are looked up, so the binding exposes only the root.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;

import java.util.Objects;

public final class IncludeChipDistributionIndicatorBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private IncludeChipDistributionIndicatorBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    public static IncludeChipDistributionIndicatorBinding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException carrying the message rootView.
        Objects.requireNonNull(view, "rootView");
        return new IncludeChipDistributionIndicatorBinding(view);
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    @NonNull
    public static IncludeChipDistributionIndicatorBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.include_chip_distribution_indicator, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
