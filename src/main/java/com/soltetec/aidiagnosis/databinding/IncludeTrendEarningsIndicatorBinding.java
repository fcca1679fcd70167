/*
 * Binds a LinearLayout-rooted layout resource with no child ids bound, so only the root is
 * exposed. Both inflate overloads inflate the resource without attaching, add it to the parent
 * only when attachToParent is true, and hand the root to bind.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;

import java.util.Objects;

public final class IncludeTrendEarningsIndicatorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private IncludeTrendEarningsIndicatorBinding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @NonNull
    public static IncludeTrendEarningsIndicatorBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with message rootView; the cast below throws
        // ClassCastException when the root is not a LinearLayout.
        Objects.requireNonNull(view, "rootView");
        return new IncludeTrendEarningsIndicatorBinding((LinearLayout) view);
    }

    @NonNull
    public static IncludeTrendEarningsIndicatorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncludeTrendEarningsIndicatorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only lends layout params here; attachToParent true requires a non-null parent
        // because addView is called on it.
        View root = layoutInflater.inflate(R.layout.include_trend_earnings_indicator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
