/*
 * Binds a two-view layout that is inflated straight into a caller-supplied parent rather than kept
 * under a root of its own. inflate adds the content of layout_heat_map_view to viewGroup and then
 * binds viewGroup itself, so heat_map_line and heat_map_recycler are found as the parent's
 * descendants and getRoot returns that parent. The IDs come from com.soltetec.uranus.R, while the
 * layout resource comes from com.soltetec.newstar.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.HotLineItemView;
import com.soltetec.uranus.R;

import java.util.Objects;

public final class LayoutHeatMapViewBinding implements ViewBinding {
    @NonNull
    public final HotLineItemView heatMapLine;
    @NonNull
    public final RecyclerView heatMapRecycler;
    /**
     * Whatever view was passed to bind. After inflate this is the caller's parent, not a view
     * created from the layout, and bind does not cast it.
     */
    @NonNull
    private final View rootView;

    private LayoutHeatMapViewBinding(@NonNull View rootView, @NonNull HotLineItemView heatMapLine, @NonNull RecyclerView heatMapRecycler) {
        this.rootView = rootView;
        this.heatMapLine = heatMapLine;
        this.heatMapRecycler = heatMapRecycler;
    }

    @NonNull
    public static LayoutHeatMapViewBinding bind(@NonNull View view) {
        int id = R.id.heat_map_line;
        HotLineItemView heatMapLine = view.findViewById(R.id.heat_map_line);
        if (heatMapLine != null) {
            id = R.id.heat_map_recycler;
            RecyclerView heatMapRecycler = view.findViewById(R.id.heat_map_recycler);
            if (heatMapRecycler != null) {
                return new LayoutHeatMapViewBinding(view, heatMapLine, heatMapRecycler);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutHeatMapViewBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(com.soltetec.newstar.R.layout.layout_heat_map_view, viewGroup);
        return bind(viewGroup);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
