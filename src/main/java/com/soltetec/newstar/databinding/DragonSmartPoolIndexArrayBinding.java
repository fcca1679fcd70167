/*
 * Wraps the views of one inflated layout so callers reach them as typed fields instead of repeated
 * id lookups. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * five required children in a fixed order and builds the instance only if all are present;
 * otherwise it throws, naming the first missing id. The instance holds only these final
 * references, and getRoot returns the view that was passed to bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class DragonSmartPoolIndexArrayBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvLastPrice;
    public final Guideline tvLastPriceGuide;
    public final TextView tvUpAndDown;
    public final TextView tvUpAndDownRate;
    public final Guideline tvUpAndDownRateGuide;

    private DragonSmartPoolIndexArrayBinding(ConstraintLayout rootView, TextView tvLastPrice, Guideline tvLastPriceGuide, TextView tvUpAndDown, TextView tvUpAndDownRate, Guideline tvUpAndDownRateGuide) {
        this.rootView = rootView;
        this.tvLastPrice = tvLastPrice;
        this.tvLastPriceGuide = tvLastPriceGuide;
        this.tvUpAndDown = tvUpAndDown;
        this.tvUpAndDownRate = tvUpAndDownRate;
        this.tvUpAndDownRateGuide = tvUpAndDownRateGuide;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static DragonSmartPoolIndexArrayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DragonSmartPoolIndexArrayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the root itself comes back for bind, and addView
        // attaches it only when asked; with attachToParent true, parent must be non-null or
        // addView fails.
        View root = inflater.inflate(com.soltetec.newstar.R.layout.dragon_smart_pool_index_array, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before its lookup, so a null result reports that view. For example, if
     * tv_last_price is found but tv_last_price_guide is not, id still holds the guide's constant
     * when control reaches the throw.
     */
    public static DragonSmartPoolIndexArrayBinding bind(View rootView) {
        // This id comes from com.soltetec.uranus.R, while the others here come from
        // com.soltetec.newstar.R. The view in the layout must carry whichever constant is used for its
        // lookup.
        int id = R.id.tv_last_price;
        TextView tvLastPrice = rootView.findViewById(R.id.tv_last_price);
        if (tvLastPrice != null) {
            id = com.soltetec.newstar.R.id.tv_last_price_guide;
            Guideline tvLastPriceGuide = rootView.findViewById(com.soltetec.newstar.R.id.tv_last_price_guide);
            if (tvLastPriceGuide != null) {
                id = com.soltetec.newstar.R.id.tv_up_and_down;
                TextView tvUpAndDown = rootView.findViewById(com.soltetec.newstar.R.id.tv_up_and_down);
                if (tvUpAndDown != null) {
                    id = com.soltetec.newstar.R.id.tv_up_and_down_rate;
                    TextView tvUpAndDownRate = rootView.findViewById(com.soltetec.newstar.R.id.tv_up_and_down_rate);
                    if (tvUpAndDownRate != null) {
                        id = com.soltetec.newstar.R.id.tv_up_and_down_rate_guide;
                        Guideline tvUpAndDownRateGuide = rootView.findViewById(com.soltetec.newstar.R.id.tv_up_and_down_rate_guide);
                        if (tvUpAndDownRateGuide != null) {
                            // The root is cast to ConstraintLayout only here, after all five
                            // lookups pass, so a root of another type throws ClassCastException
                            // rather than the missing-view error.
                            return new DragonSmartPoolIndexArrayBinding((ConstraintLayout) rootView, tvLastPrice, tvLastPriceGuide, tvUpAndDown, tvUpAndDownRate, tvUpAndDownRateGuide);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
