/*
 * Binds the relocate_record_bottom_view layout, whose LinearLayout root is the only view
 * referenced. The same object is stored as both rootView and container.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class RelocateRecordBottomViewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    private final LinearLayout rootView;

    private RelocateRecordBottomViewBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
    }

    @NonNull
    public static RelocateRecordBottomViewBinding bind(@NonNull View view) {
        // With no child lookups, the only failure bind can report is a null root. requireNonNull
        // throws NullPointerException with the message rootView.
        Objects.requireNonNull(view, "rootView");
        // A root of another type throws ClassCastException here. Otherwise the same LinearLayout
        // fills both constructor parameters.
        LinearLayout linearLayout = (LinearLayout) view;
        return new RelocateRecordBottomViewBinding(linearLayout, linearLayout);
    }

    @NonNull
    public static RelocateRecordBottomViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Returns a detached view. Its root layout attributes become layout params only once a
        // container adds it.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RelocateRecordBottomViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.relocate_record_bottom_view, viewGroup, false);
        // A null viewGroup with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
