/*
 * Binds view_chain_main_stick, whose root is a LinearLayout. The binding exposes only that root,
 * and bind performs no ID lookups.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ViewChainMainStickBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ViewChainMainStickBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the view is unattached and gets no LayoutParams from its root
     * attributes.
     */
    public static ViewChainMainStickBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewChainMainStickBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.view_chain_main_stick, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ViewChainMainStickBinding bind(View view) {
        // A null view gets a NullPointerException with message rootView. A root that is not a
        // LinearLayout throws ClassCastException.
        if (view != null) {
            return new ViewChainMainStickBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
