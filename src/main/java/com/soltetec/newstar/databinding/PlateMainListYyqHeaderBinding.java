/*
 * Binds the plate_main_list_yyq_header layout, a LinearLayout with three TextViews for main
 * inflow, main outflow and up/down percentage. inflate builds the view tree without attaching it,
 * adds it to the parent only on request, and passes it to bind. bind finds the three views in a
 * fixed order and throws on the first one missing. The root is cast to LinearLayout only after all
 * three lookups succeed.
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

public final class PlateMainListYyqHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView stockMainInflowTv;

    @NonNull
    public final TextView stockMainOutflowTv;

    @NonNull
    public final TextView stockUpDownPercentageTv;

    private PlateMainListYyqHeaderBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.stockMainInflowTv = textView;
        this.stockMainOutflowTv = textView2;
        this.stockUpDownPercentageTv = textView3;
    }

    @NonNull
    public static PlateMainListYyqHeaderBinding bind(@NonNull View view) {
        // Each lookup first records its id here, so a failure names the exact view. For example, a
        // layout with inflow and outflow views but no percentage view fails naming
        // stock_up_down_percentage_tv.
        int id = R.id.stock_main_inflow_tv;
        TextView textView = view.findViewById(R.id.stock_main_inflow_tv);
        if (textView != null) {
            id = R.id.stock_main_outflow_tv;
            TextView textView2 = view.findViewById(R.id.stock_main_outflow_tv);
            if (textView2 != null) {
                id = R.id.stock_up_down_percentage_tv;
                TextView textView3 = view.findViewById(R.id.stock_up_down_percentage_tv);
                if (textView3 != null) {
                    // The cast comes last here, so a root of another type is reported only after
                    // all three children have been found.
                    return new PlateMainListYyqHeaderBinding((LinearLayout) view, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlateMainListYyqHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, LayoutInflater creates no layout params for the root, so the root's
        // own layout attributes take effect only when some container adds the view.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlateMainListYyqHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout comes from com.soltetec.newstar resources while the ids come from
        // com.soltetec.uranus.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.plate_main_list_yyq_header, viewGroup, false);
        // Passing true requires a non-null parent, otherwise addView throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
