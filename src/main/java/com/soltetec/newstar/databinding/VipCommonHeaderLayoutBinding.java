/*
 * Binds vip_common_header_layout by wrapping its ConstraintLayout root; no children are looked up,
 * so the binding exposes nothing beyond getRoot. Both inflate methods end in bind, which can also
 * be applied to an existing view.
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

public final class VipCommonHeaderLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Reached only through bind, since it is private.
     */
    private VipCommonHeaderLayoutBinding(@NonNull ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @NonNull
    public static VipCommonHeaderLayoutBinding bind(@NonNull View view) {
        // Null is rejected with a NullPointerException carrying the message rootView, before the
        // cast can fail with ClassCastException on a root of the wrong type.
        Objects.requireNonNull(view, "rootView");
        return new VipCommonHeaderLayoutBinding((ConstraintLayout) view);
    }

    @NonNull
    public static VipCommonHeaderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach, so the view is returned detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VipCommonHeaderLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup gives layout params only. Attaching happens below when attachToParent is true, and then
        // viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.vip_common_header_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
