/*
 * Binds plate_main_list_fkq_header, a LinearLayout root with one TextView found by id. inflate
 * inflates the newstar layout, and bind looks up stock_main_inflow_tv, a uranus id, throwing with
 * its name when it is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class PlateMainListFkqHeaderBinding implements ViewBinding {

    /**
     * Holds the view given to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    public final TextView stockMainInflowTv;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PlateMainListFkqHeaderBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.stockMainInflowTv = textView;
    }

    @NonNull
    public static PlateMainListFkqHeaderBinding bind(@NonNull View view) {
        // With only one lookup there is no i variable; the exception below names
        // stock_main_inflow_tv directly.
        TextView textView = view.findViewById(R.id.stock_main_inflow_tv);
        if (textView != null) {
            // The root cast runs after the lookup succeeds, so a root that is not a LinearLayout
            // throws ClassCastException here rather than the missing-view error.
            return new PlateMainListFkqHeaderBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.stock_main_inflow_tv)));
    }

    @NonNull
    public static PlateMainListFkqHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the view comes back detached and its root layout_
        // attributes are not resolved against a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PlateMainListFkqHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is attached only when attachToParent is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.plate_main_list_fkq_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional addView, so a missing TextView throws with the view already
        // in viewGroup.
        return bind(inflate);
    }
}
