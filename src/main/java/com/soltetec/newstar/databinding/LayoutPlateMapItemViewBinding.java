/*
 * Binds a small FrameLayout-rooted layout that holds a placeholder view and one heat-map view,
 * either by inflating it or by wrapping a view that already contains it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.HeapMapView;

public final class LayoutPlateMapItemViewBinding implements ViewBinding {

    @NonNull
    public final View holderView;

    @NonNull
    public final HeapMapView mapItemView;

    /**
     * Set from the view passed to bind after a FrameLayout cast, so getRoot returns that same
     * object.
     */
    @NonNull
    private final FrameLayout rootView;

    private LayoutPlateMapItemViewBinding(@NonNull FrameLayout frameLayout, @NonNull View view, @NonNull HeapMapView heapMapView) {
        this.rootView = frameLayout;
        this.holderView = view;
        this.mapItemView = heapMapView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutPlateMapItemViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutPlateMapItemViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the returned view stays the layout's own root; addView
        // attaches it only when the caller asks.
        View view = layoutInflater.inflate(R.layout.layout_plate_map_item_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutPlateMapItemViewBinding bind(@NonNull View view) {
        // i names the id being looked up, so the throw below reports plate_holder_view or
        // plate_map_item_view, whichever was missing first.
        int i = R.id.plate_holder_view;
        View holderView = view.findViewById(R.id.plate_holder_view);
        if (holderView != null) {
            i = R.id.plate_map_item_view;
            HeapMapView heapMapView = view.findViewById(R.id.plate_map_item_view);
            if (heapMapView != null) {
                // The root cast runs only after both lookups succeed; a root that is not a
                // FrameLayout fails here with ClassCastException.
                return new LayoutPlateMapItemViewBinding((FrameLayout) view, holderView, heapMapView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
