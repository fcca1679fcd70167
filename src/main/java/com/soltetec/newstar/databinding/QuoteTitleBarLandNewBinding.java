/*
 * Binds the quote_title_bar_land_new layout, a ConstraintLayout holding an index container, a
 * RecyclerView and six text views for change, change percent, close, current price, stock name and
 * stock symbol. The text views use three different classes: plain TextView, ShapeTextView,
 * AutofitTextView and GeneralNumberTextView. Both inflate overloads delegate to bind, which looks
 * up the eight children in a fixed order and throws on the first missing one. The private
 * constructor only stores what bind found, so every public field refers to a view inside the same
 * root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.belromex.android.widget.GeneralNumberTextView;

import me.grantland.widget.AutofitTextView;

public final class QuoteTitleBarLandNewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clIndexContainer;

    @NonNull
    public final RecyclerView rvContentLand;

    @NonNull
    public final TextView tvChangeLand;

    @NonNull
    public final TextView tvChangePercentLand;

    @NonNull
    public final ShapeTextView tvCloseLand;

    @NonNull
    public final TextView tvCurrentPriceLand;

    @NonNull
    public final AutofitTextView tvStockNameLand;

    @NonNull
    public final GeneralNumberTextView tvStockSymbolLand;

    @NonNull
    private final ConstraintLayout rootView;

    private QuoteTitleBarLandNewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ShapeTextView shapeTextView, @NonNull TextView textView3, @NonNull AutofitTextView autofitTextView, @NonNull GeneralNumberTextView generalNumberTextView) {
        this.rootView = constraintLayout;
        this.clIndexContainer = constraintLayout2;
        this.rvContentLand = recyclerView;
        this.tvChangeLand = textView;
        this.tvChangePercentLand = textView2;
        this.tvCloseLand = shapeTextView;
        this.tvCurrentPriceLand = textView3;
        this.tvStockNameLand = autofitTextView;
        this.tvStockSymbolLand = generalNumberTextView;
    }

    @NonNull
    public static QuoteTitleBarLandNewBinding bind(@NonNull View view) {
        // id always holds the id of the current lookup, so the exception at the end names the view
        // that was missing. For example, if only tv_close_land is absent, the first four lookups
        // pass and the message names tv_close_land.
        int id = R.id.cl_index_container;
        ConstraintLayout constraintLayout = view.findViewById(R.id.cl_index_container);
        if (constraintLayout != null) {
            id = R.id.rv_content_land;
            RecyclerView recyclerView = view.findViewById(R.id.rv_content_land);
            if (recyclerView != null) {
                id = R.id.tv_change_land;
                TextView textView = view.findViewById(R.id.tv_change_land);
                if (textView != null) {
                    id = R.id.tv_change_percent_land;
                    TextView textView2 = view.findViewById(R.id.tv_change_percent_land);
                    if (textView2 != null) {
                        id = R.id.tv_close_land;
                        // findViewById casts its result to the declared type, so a view with this
                        // id but a different class in the layout throws ClassCastException here
                        // instead of returning null.
                        ShapeTextView shapeTextView = view.findViewById(R.id.tv_close_land);
                        if (shapeTextView != null) {
                            id = R.id.tv_current_price_land;
                            TextView textView3 = view.findViewById(R.id.tv_current_price_land);
                            if (textView3 != null) {
                                id = R.id.tv_stock_name_land;
                                AutofitTextView autofitTextView = view.findViewById(R.id.tv_stock_name_land);
                                if (autofitTextView != null) {
                                    id = R.id.tv_stock_symbol_land;
                                    GeneralNumberTextView generalNumberTextView = view.findViewById(R.id.tv_stock_symbol_land);
                                    if (generalNumberTextView != null) {
                                        // The root is cast to ConstraintLayout only after all
                                        // eight children are found. Arguments must follow the
                                        // constructor's parameter order, because the three plain
                                        // TextViews could be swapped without a compile error.
                                        return new QuoteTitleBarLandNewBinding((ConstraintLayout) view, constraintLayout, recyclerView, textView, textView2, shapeTextView, textView3, autofitTextView, generalNumberTextView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static QuoteTitleBarLandNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The result is not attached to anything, and its root has no layout params until a
        // container adds it.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static QuoteTitleBarLandNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.quote_title_bar_land_new, viewGroup, false);
        // With attachToParent true and a null viewGroup, addView throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
