/*
 * Binds the layout_up_down_bottom_view layout, exposing only its LinearLayout root with no child
 * views. inflate creates the tree without attaching it, adds it to viewGroup when attachToParent
 * is true, and returns bind's result.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class LayoutUpDownBottomViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    private LayoutUpDownBottomViewBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static LayoutUpDownBottomViewBinding bind(View view) {
        // A null view throws NullPointerException with the message "rootView". A root that is not
        // a LinearLayout throws ClassCastException on the cast.
        Objects.requireNonNull(view, "rootView");
        return new LayoutUpDownBottomViewBinding((LinearLayout) view);
    }

    public static LayoutUpDownBottomViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutUpDownBottomViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_up_down_bottom_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
