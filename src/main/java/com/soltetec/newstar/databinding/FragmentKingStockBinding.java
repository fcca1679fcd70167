/*
 * Binds the fragment_king_stock layout's LinearLayout root and its two required children to typed
 * fields. inflate creates the tree and calls bind. bind casts the root first, then checks the
 * progress container and the list in that order, throwing on the first one missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;

public final class FragmentKingStockBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * Holds the same object as root, because bind passes the cast root view for both arguments.
     */
    public final LinearLayout linearLayout;
    public final ProgressContent pcKingStock;
    public final RecyclerView rvKingStock;

    private FragmentKingStockBinding(LinearLayout root, LinearLayout linearLayout,
            ProgressContent pcKingStock, RecyclerView rvKingStock) {
        this.root = root;
        this.linearLayout = linearLayout;
        this.pcKingStock = pcKingStock;
        this.rvKingStock = rvKingStock;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static FragmentKingStockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentKingStockBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; the optional addView below does. parent must
        // therefore be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_king_stock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentKingStockBinding bind(View rootView) {
        // Casting up front makes a non-LinearLayout root fail with ClassCastException before any
        // child lookup runs.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // id tracks the lookup in progress. If rv_king_stock is missing, id ends as
        // R.id.rv_king_stock.
        int id = R.id.pc_king_stock;
        ProgressContent pcKingStock = rootView.findViewById(R.id.pc_king_stock);
        if (pcKingStock != null) {
            id = R.id.rv_king_stock;
            RecyclerView rvKingStock = rootView.findViewById(R.id.rv_king_stock);
            if (rvKingStock != null) {
                return new FragmentKingStockBinding((LinearLayout) rootView, linearLayout,
                        pcKingStock, rvKingStock);
            }
        }
        // Thrown only when one of the two lookups returns null, naming that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
