/*
 * Binds the VIP list data layout, a ConstraintLayout root with a ProgressContent and a
 * RecyclerView. inflate builds the layout detached, optionally adds it to a parent, and passes the
 * root to bind. bind requires both children and throws naming the first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public final class FragmentVipListDataBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; it is the view given to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ProgressContent progressContent;
    @NonNull
    public final RecyclerView rvVipData;

    /**
     * Private, so only bind builds an instance, once both children are found.
     */
    private FragmentVipListDataBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ProgressContent progressContent2, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.progressContent = progressContent2;
        this.rvVipData = recyclerView;
    }

    @NonNull
    public static FragmentVipListDataBinding bind(@NonNull View view) {
        // R here is com.soltetec.uranus.R through the import, so both ids come from that class.
        int i = R.id.pc;
        ProgressContent progressContent = view.findViewById(i);
        if (progressContent != null) {
            i = R.id.rv_vip_data;
            RecyclerView recyclerView = view.findViewById(i);
            if (recyclerView != null) {
                // The root cast runs only after both lookups pass, and it throws
                // ClassCastException if the root is not a ConstraintLayout.
                return new FragmentVipListDataBinding((ConstraintLayout) view, progressContent, recyclerView);
            }
        }
        // i is rv_vip_data when only the list is missing. A missing pc stops the chain before
        // rv_vip_data is ever searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentVipListDataBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses a null parent, so nothing is attached and the root gets no layout params from a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVipListDataBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is named through com.soltetec.newstar.R explicitly, because the imported R refers
        // to com.soltetec.uranus.R.
        View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.fragment_vip_list_data, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must be non-null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
