/*
 * Binds the plate_main_ssq_list_header layout, a LinearLayout with four TextViews: large single
 * net, main inflow, main outflow and up/down percentage. Callers either inflate the layout through
 * one of the inflate overloads or hand an existing root to bind. bind checks each child in field
 * order and throws, naming the absent id, if any lookup returns null. The finished binding only
 * holds references and never changes them.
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

public final class PlateMainSsqListHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView stockLargeSingleNetTv;

    @NonNull
    public final TextView stockMainInflowTv;

    @NonNull
    public final TextView stockMainOutflowTv;

    @NonNull
    public final TextView stockUpDownPercentageTv;

    private PlateMainSsqListHeaderBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.stockLargeSingleNetTv = textView;
        this.stockMainInflowTv = textView2;
        this.stockMainOutflowTv = textView3;
        this.stockUpDownPercentageTv = textView4;
    }

    @NonNull
    public static PlateMainSsqListHeaderBinding bind(@NonNull View view) {
        // id tracks the view being looked up. For example, if stock_main_outflow_tv is absent, the
        // first two lookups pass, id has just been set to that view, and the exception names it.
        int id = R.id.stock_large_single_net_tv;
        TextView textView = view.findViewById(R.id.stock_large_single_net_tv);
        if (textView != null) {
            id = R.id.stock_main_inflow_tv;
            TextView textView2 = view.findViewById(R.id.stock_main_inflow_tv);
            if (textView2 != null) {
                id = R.id.stock_main_outflow_tv;
                TextView textView3 = view.findViewById(R.id.stock_main_outflow_tv);
                if (textView3 != null) {
                    id = R.id.stock_up_down_percentage_tv;
                    TextView textView4 = view.findViewById(R.id.stock_up_down_percentage_tv);
                    if (textView4 != null) {
                        // All four children are TextViews, so swapping two arguments here would
                        // still compile but would wire the wrong label to each field. The order
                        // must match the constructor's parameters.
                        return new PlateMainSsqListHeaderBinding((LinearLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        // Reached only after a null lookup, with id still naming that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlateMainSsqListHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The view comes back detached. With no parent, the root's layout attributes are not
        // turned into layout params until the view is added somewhere.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlateMainSsqListHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Ids resolve from com.soltetec.uranus and the layout from com.soltetec.newstar. The parent only
        // supplies layout params; attaching happens below.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.plate_main_ssq_list_header, viewGroup, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
