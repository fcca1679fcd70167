/*
 * Holds typed references to the views of the item_quote_list_gm_plate layout, so callers need no
 * lookups of their own. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up five children by id and builds the binding only when all of them are found. The
 * root ShadowLayout is both the result of getRoot and the value of the shadowLayout field.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.DinBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;
import com.soltetec.uranus.R;

public final class ItemQuoteListGmPlateBinding implements ViewBinding {
    private final ShadowLayout root;
    /**
     * Same object as root, because bind passes the one cast root view for both.
     */
    public final ShadowLayout shadowLayout;
    public final AppCompatTextView plateName;
    public final DinBoldTextView plateProfit;
    public final AppCompatTextView topName;
    public final DinBoldTextView topPrice;
    public final DinBoldTextView topProfit;

    private ItemQuoteListGmPlateBinding(ShadowLayout root, ShadowLayout shadowLayout, AppCompatTextView plateName, DinBoldTextView plateProfit, AppCompatTextView topName, DinBoldTextView topPrice, DinBoldTextView topProfit) {
        this.root = root;
        this.shadowLayout = shadowLayout;
        this.plateName = plateName;
        this.plateProfit = plateProfit;
        this.topName = topName;
        this.topPrice = topPrice;
        this.topProfit = topProfit;
    }

    @Override
    public ShadowLayout getRoot() {
        return this.root;
    }

    public static ItemQuoteListGmPlateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed but attachToRoot is false, so the inflater can take layout params from
     * the parent and still return the inflated root, which bind needs. The root is then attached
     * by hand, and a true attachToParent requires a non-null parent.
     */
    public static ItemQuoteListGmPlateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.soltetec.newstar.R.layout.item_quote_list_gm_plate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemQuoteListGmPlateBinding bind(View view) {
        // Throws ClassCastException if the layout's root is not a ShadowLayout, before any child
        // is looked up.
        ShadowLayout shadowLayout = (ShadowLayout) view;
        // i always holds the id being looked up, so the final exception names the first view that
        // came back null. The lookups run in the order plate name, plate profit, top name, top
        // price, top profit.
        int i = R.id.tv_plate_name;
        AppCompatTextView plateName = view.findViewById(R.id.tv_plate_name);
        if (plateName != null) {
            i = com.soltetec.newstar.R.id.tv_plate_profit;
            DinBoldTextView plateProfit = view.findViewById(com.soltetec.newstar.R.id.tv_plate_profit);
            if (plateProfit != null) {
                i = com.soltetec.newstar.R.id.tv_top_name;
                AppCompatTextView topName = view.findViewById(com.soltetec.newstar.R.id.tv_top_name);
                if (topName != null) {
                    i = com.soltetec.newstar.R.id.tv_top_price;
                    DinBoldTextView topPrice = view.findViewById(com.soltetec.newstar.R.id.tv_top_price);
                    if (topPrice != null) {
                        i = com.soltetec.newstar.R.id.tv_top_profit;
                        DinBoldTextView topProfit = view.findViewById(com.soltetec.newstar.R.id.tv_top_profit);
                        if (topProfit != null) {
                            return new ItemQuoteListGmPlateBinding(shadowLayout, shadowLayout, plateName, plateProfit, topName, topPrice, topProfit);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
