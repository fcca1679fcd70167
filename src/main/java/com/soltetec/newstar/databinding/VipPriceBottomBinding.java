/*
 * Binds the vip_price_bottom layout: a ConstraintLayout root with an open-VIP text view and an
 * original-price tips view inside it. inflate builds the tree and passes it to bind, which finds
 * the two children and throws a NullPointerException naming the first one that is missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShapeTextView;

public final class VipPriceBottomBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The same object as rootView, because bind casts the root once and stores it under both
     * fields.
     */
    public final ConstraintLayout layout;
    public final MediumBoldTextView tvBottomOpenVip;
    public final ShapeTextView tvOriginalPriceTips;

    private VipPriceBottomBinding(ConstraintLayout rootView2, ConstraintLayout layout2, MediumBoldTextView tvBottomOpenVip2, ShapeTextView tvOriginalPriceTips2) {
        this.rootView = rootView2;
        this.layout = layout2;
        this.tvBottomOpenVip = tvBottomOpenVip2;
        this.tvOriginalPriceTips = tvOriginalPriceTips2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VipPriceBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VipPriceBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vip_price_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipPriceBottomBinding bind(View rootView2) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when both children exist.
        ConstraintLayout layout2 = (ConstraintLayout) rootView2;
        int id = R.id.tv_bottom_open_vip;
        MediumBoldTextView tvBottomOpenVip2 = rootView2.findViewById(R.id.tv_bottom_open_vip);
        if (tvBottomOpenVip2 != null) {
            // This id is reached only after tv_bottom_open_vip was found, so from here on a
            // failure names the tips view.
            id = R.id.tv_original_price_tips;
            ShapeTextView tvOriginalPriceTips2 = rootView2.findViewById(R.id.tv_original_price_tips);
            if (tvOriginalPriceTips2 != null) {
                return new VipPriceBottomBinding((ConstraintLayout) rootView2, layout2, tvBottomOpenVip2, tvOriginalPriceTips2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
