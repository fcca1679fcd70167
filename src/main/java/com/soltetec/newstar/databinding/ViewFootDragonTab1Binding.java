/*
 * Binds the view_foot_dragon_tab1 layout, whose root must be a LinearLayout, and exposes only that
 * root because no child views are looked up. Callers either inflate through one of the two inflate
 * methods, which end in bind, or call bind on a view they already hold.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class ViewFootDragonTab1Binding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ViewFootDragonTab1Binding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @NonNull
    public static ViewFootDragonTab1Binding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException whose message is rootView, before the
        // cast below can run.
        Objects.requireNonNull(view, "rootView");
        // The cast throws ClassCastException if the view is not a LinearLayout.
        return new ViewFootDragonTab1Binding((LinearLayout) view);
    }

    @NonNull
    public static ViewFootDragonTab1Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is passed, so the view comes back detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewFootDragonTab1Binding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. It is attached below when attachToParent is true, which
        // then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.view_foot_dragon_tab1, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
