/*
 * Binds the layout_stock_info layout: a ConstraintLayout root and seven required children (an
 * image, a name text, three DinBoldTextView values, a detail text and a StockCodeView). bind looks
 * the children up one at a time in a fixed order and stops at the first one that is missing. As a
 * result, the constructor only ever receives non-null views. Both inflate overloads create the
 * tree detached and pass it through bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;
import com.soltetec.newstar.support.widget.StockCodeView;

public final class LayoutStockInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivTriangle;
    public final AppCompatTextView tvName;
    public final DinBoldTextView tvPercent;
    public final DinBoldTextView tvPrice;
    public final TextView tvStockDetail;
    public final DinBoldTextView tvUpDownValue;
    public final StockCodeView vStockCode;

    /**
     * Parameters are matched by position. The three DinBoldTextView arguments go, in order, to
     * tvPercent, tvPrice and tvUpDownValue, so reordering them still compiles but swaps the
     * fields.
     */
    private LayoutStockInfoBinding(ConstraintLayout constraintLayout, ImageView imageView, AppCompatTextView appCompatTextView, DinBoldTextView dinBoldTextView, DinBoldTextView dinBoldTextView2, TextView textView, DinBoldTextView dinBoldTextView3, StockCodeView stockCodeView) {
        this.rootView = constraintLayout;
        this.ivTriangle = imageView;
        this.tvName = appCompatTextView;
        this.tvPercent = dinBoldTextView;
        this.tvPrice = dinBoldTextView2;
        this.tvStockDetail = textView;
        this.tvUpDownValue = dinBoldTextView3;
        this.vStockCode = stockCodeView;
    }

    public static LayoutStockInfoBinding bind(View view) {
        // id is overwritten before each lookup so that the exception below names the first missing
        // child. If ivTriangle itself is absent, id is still R.id.ivTriangle.
        int id = R.id.ivTriangle;
        ImageView imageView = view.findViewById(R.id.ivTriangle);
        if (imageView != null) {
            // tv_name and tv_price are resolved through com.soltetec.uranus.R. The other ids are
            // resolved through com.soltetec.newstar.R.
            id = com.soltetec.uranus.R.id.tv_name;
            AppCompatTextView appCompatTextView = view.findViewById(com.soltetec.uranus.R.id.tv_name);
            if (appCompatTextView != null) {
                id = R.id.tvPercent;
                DinBoldTextView dinBoldTextView = view.findViewById(R.id.tvPercent);
                if (dinBoldTextView != null) {
                    id = com.soltetec.uranus.R.id.tv_price;
                    DinBoldTextView dinBoldTextView2 = view.findViewById(com.soltetec.uranus.R.id.tv_price);
                    if (dinBoldTextView2 != null) {
                        id = R.id.tv_stock_detail;
                        TextView textView = view.findViewById(R.id.tv_stock_detail);
                        if (textView != null) {
                            id = R.id.tvUpDownValue;
                            DinBoldTextView dinBoldTextView3 = view.findViewById(R.id.tvUpDownValue);
                            if (dinBoldTextView3 != null) {
                                id = R.id.v_stock_code;
                                StockCodeView stockCodeView = view.findViewById(R.id.v_stock_code);
                                if (stockCodeView != null) {
                                    // The cast requires bind to receive the root of this layout, a
                                    // ConstraintLayout, rather than one of its children.
                                    return new LayoutStockInfoBinding((ConstraintLayout) view, imageView, appCompatTextView, dinBoldTextView, dinBoldTextView2, textView, dinBoldTextView3, stockCodeView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into a "package:type/entry" name for the message.
        // The exception type is NullPointerException even though the cause is a missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LayoutStockInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LayoutStockInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout parameters here. When attachToParent is true the view is
        // added by addView, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_stock_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
