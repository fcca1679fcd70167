/*
 * Holds the three required children of the layout_stock_heat_map_view layout (a line item view, a
 * RecyclerView and a text view) under a LinearLayout root. inflate builds the view tree without
 * attaching it, optionally adds it to the parent, and then hands it to bind. bind looks up each
 * child in turn and either returns a complete binding or throws.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.HotLineItemView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.latest.HotTextView;
import com.soltetec.uranus.R;

/**
 * View ids come from com.soltetec.uranus.R, while the layout itself comes from com.soltetec.newstar.R.
 */
public final class LayoutStockHeatMapViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HotLineItemView heatMapLine;
    public final RecyclerView heatMapRecycler;
    public final HotTextView heatMapText;

    private LayoutStockHeatMapViewBinding(LinearLayout linearLayout, HotLineItemView hotLineItemView, RecyclerView recyclerView, HotTextView hotTextView) {
        this.rootView = linearLayout;
        this.heatMapLine = hotLineItemView;
        this.heatMapRecycler = recyclerView;
        this.heatMapText = hotTextView;
    }

    public static LayoutStockHeatMapViewBinding bind(View view) {
        // id always holds the id about to be looked up, so when a lookup returns null the code
        // falls through with id naming that missing view. For example, a missing heat_map_recycler
        // gives "Missing required view with ID: " followed by its resource name, and heat_map_text
        // is never looked up.
        int id = R.id.heat_map_line;
        HotLineItemView hotLineItemView = view.findViewById(R.id.heat_map_line);
        if (hotLineItemView != null) {
            id = R.id.heat_map_recycler;
            RecyclerView recyclerView = view.findViewById(R.id.heat_map_recycler);
            if (recyclerView != null) {
                id = R.id.heat_map_text;
                HotTextView hotTextView = view.findViewById(R.id.heat_map_text);
                if (hotTextView != null) {
                    // Reached only when all three lookups succeeded, so every public field of the
                    // result is non-null. A root that is not a LinearLayout fails the cast with
                    // ClassCastException.
                    return new LayoutStockHeatMapViewBinding((LinearLayout) view, hotLineItemView, recyclerView, hotTextView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LayoutStockHeatMapViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutStockHeatMapViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.layout_stock_heat_map_view, viewGroup, false);
        // viewGroup only supplies layout parameters to the inflater above, so attachToParent true
        // requires a non-null viewGroup for this addView.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
