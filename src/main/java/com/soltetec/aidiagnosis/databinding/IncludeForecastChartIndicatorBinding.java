/*
 * Binds a layout resource whose root is a LinearLayout and which has no child ids bound, so the
 * binding exposes only the root. inflate inflates the resource detached, adds it to the parent
 * only when asked, and passes the root to bind.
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

public final class IncludeForecastChartIndicatorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private IncludeForecastChartIndicatorBinding(@NonNull LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @NonNull
    public static IncludeForecastChartIndicatorBinding bind(@NonNull View view) {
        // Only the null check and the cast guard the root: a null view throws NullPointerException
        // with message rootView, and a view that is not a LinearLayout throws ClassCastException.
        Objects.requireNonNull(view, "rootView");
        return new IncludeForecastChartIndicatorBinding((LinearLayout) view);
    }

    @NonNull
    public static IncludeForecastChartIndicatorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncludeForecastChartIndicatorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.include_forecast_chart_indicator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
