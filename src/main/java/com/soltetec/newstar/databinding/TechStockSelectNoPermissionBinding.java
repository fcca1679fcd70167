/*
 * Binds tech_stock_select_no_permission, a ConstraintLayout that holds tv_numbers and tv_pay text
 * views, to typed fields. Both inflate overloads end in bind. bind needs both text views and
 * throws a NullPointerException naming the first missing ID.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class TechStockSelectNoPermissionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The root itself; bind passes the same object here and to rootView.
     */
    public final ConstraintLayout container;
    public final TextView tvNumbers;
    public final TextView tvPay;

    private TechStockSelectNoPermissionBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.tvNumbers = textView;
        this.tvPay = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent; the view is neither attached nor given LayoutParams from its root
     * attributes.
     */
    public static TechStockSelectNoPermissionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TechStockSelectNoPermissionBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.tech_stock_select_no_permission, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static TechStockSelectNoPermissionBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when tv_numbers and tv_pay exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.tv_numbers;
        TextView textView = view.findViewById(id);
        if (textView != null) {
            id = R.id.tv_pay;
            TextView textView2 = view.findViewById(id);
            if (textView2 != null) {
                // view and constraintLayout are the same object, so rootView and container end up
                // identical.
                return new TechStockSelectNoPermissionBinding((ConstraintLayout) view, constraintLayout, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
