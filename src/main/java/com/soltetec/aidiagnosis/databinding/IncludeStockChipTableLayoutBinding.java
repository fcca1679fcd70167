/*
 * Gives typed access to a TableLayout-rooted layout resource holding four value text views, each
 * with an image view whose id shares its suffix: concentration and price-range cost, each at 70
 * and 90. inflate inflates the resource detached, optionally adds it to the parent, and hands the
 * root to bind, which checks all eight children by id before building the immutable binding. A
 * missing child stops the binding with an exception naming that child's id.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;

public final class IncludeStockChipTableLayoutBinding implements ViewBinding {

    @NonNull
    public final DinBoldTextView tvConcentration70;

    @NonNull
    public final ImageView ivConcentration70;

    @NonNull
    public final DinBoldTextView tvConcentration90;

    @NonNull
    public final ImageView ivConcentration90;

    @NonNull
    public final DinBoldTextView priceRangeCost70;

    @NonNull
    public final ImageView ivPriceRangeCost70;

    @NonNull
    public final DinBoldTextView priceRangeCost90;

    @NonNull
    public final ImageView ivPriceRangeCost90;

    @NonNull
    private final TableLayout rootView;

    /**
     * The four ImageView arguments come first, then the four DinBoldTextView arguments, matching
     * bind's lookup order; since each group shares one type, swapping two arguments compiles and
     * silently crosses the 70 and 90 views.
     */
    private IncludeStockChipTableLayoutBinding(@NonNull TableLayout tableLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull DinBoldTextView dinBoldTextView, @NonNull DinBoldTextView dinBoldTextView2, @NonNull DinBoldTextView dinBoldTextView3, @NonNull DinBoldTextView dinBoldTextView4) {
        this.rootView = tableLayout;
        this.ivConcentration70 = imageView;
        this.ivConcentration90 = imageView2;
        this.ivPriceRangeCost70 = imageView3;
        this.ivPriceRangeCost90 = imageView4;
        this.priceRangeCost70 = dinBoldTextView;
        this.priceRangeCost90 = dinBoldTextView2;
        this.tvConcentration70 = dinBoldTextView3;
        this.tvConcentration90 = dinBoldTextView4;
    }

    @NonNull
    public static IncludeStockChipTableLayoutBinding bind(@NonNull View view) {
        // Image views are looked up before text views, and i tracks the id under lookup so the
        // final throw names the first missing one; for example, with iv_price_range_cost_90
        // absent, i ends as R.id.iv_price_range_cost_90 after three successful lookups and no text
        // view is looked up.
        int i = R.id.iv_concentration_70;
        ImageView imageView = view.findViewById(i);
        if (imageView != null) {
            i = R.id.iv_concentration_90;
            ImageView imageView2 = view.findViewById(i);
            if (imageView2 != null) {
                i = R.id.iv_price_range_cost_70;
                ImageView imageView3 = view.findViewById(i);
                if (imageView3 != null) {
                    i = R.id.iv_price_range_cost_90;
                    ImageView imageView4 = view.findViewById(i);
                    if (imageView4 != null) {
                        i = R.id.price_range_cost_70;
                        DinBoldTextView dinBoldTextView = view.findViewById(i);
                        if (dinBoldTextView != null) {
                            i = R.id.price_range_cost_90;
                            DinBoldTextView dinBoldTextView2 = view.findViewById(i);
                            if (dinBoldTextView2 != null) {
                                i = R.id.tv_concentration_70;
                                DinBoldTextView dinBoldTextView3 = view.findViewById(i);
                                if (dinBoldTextView3 != null) {
                                    i = R.id.tv_concentration_90;
                                    DinBoldTextView dinBoldTextView4 = view.findViewById(i);
                                    if (dinBoldTextView4 != null) {
                                        // Every one of the eight views is non-null here; the root
                                        // cast throws ClassCastException if the view is not a
                                        // TableLayout.
                                        return new IncludeStockChipTableLayoutBinding((TableLayout) view, imageView, imageView2, imageView3, imageView4, dinBoldTextView, dinBoldTextView2, dinBoldTextView3, dinBoldTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static IncludeStockChipTableLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TableLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncludeStockChipTableLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, when given, only supplies layout params because attachToRoot is false;
        // attaching is done through addView below, which needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.include_stock_chip_table_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
