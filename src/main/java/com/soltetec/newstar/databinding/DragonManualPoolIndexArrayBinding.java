/*
 * Binds the dragon_manual_pool_index_array layout, a ConstraintLayout holding four TextViews and
 * three Guidelines, each Guideline named after the TextView before it. inflate builds the tree and
 * calls bind. bind finds the seven children in a fixed order and returns a binding only when each
 * is found, otherwise throwing with the resource name of the first missing id. Fields are final
 * and set once, so a binding's views don't change after creation.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class DragonManualPoolIndexArrayBinding implements ViewBinding {
    @NonNull
    public final TextView tvAdjustAction;
    @NonNull
    public final TextView tvLastPrice;
    @NonNull
    public final Guideline tvLastPriceGuide;
    @NonNull
    public final TextView tvUpAndDown;
    @NonNull
    public final Guideline tvUpAndDownGuide;
    @NonNull
    public final TextView tvUpAndDownRate;
    @NonNull
    public final Guideline tvUpAndDownRateGuide;
    @NonNull
    private final ConstraintLayout rootView;

    private DragonManualPoolIndexArrayBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvAdjustAction,
            @NonNull TextView tvLastPrice,
            @NonNull Guideline tvLastPriceGuide,
            @NonNull TextView tvUpAndDown,
            @NonNull Guideline tvUpAndDownGuide,
            @NonNull TextView tvUpAndDownRate,
            @NonNull Guideline tvUpAndDownRateGuide) {
        this.rootView = rootView;
        this.tvAdjustAction = tvAdjustAction;
        this.tvLastPrice = tvLastPrice;
        this.tvLastPriceGuide = tvLastPriceGuide;
        this.tvUpAndDown = tvUpAndDown;
        this.tvUpAndDownGuide = tvUpAndDownGuide;
        this.tvUpAndDownRate = tvUpAndDownRate;
        this.tvUpAndDownRateGuide = tvUpAndDownRateGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DragonManualPoolIndexArrayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the root comes back unattached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DragonManualPoolIndexArrayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, inflate returns the layout's own root for bind to cast;
        // when attachToParent is true the root is added to parent afterwards, which then must not
        // be null.
        View root = inflater.inflate(R.layout.dragon_manual_pool_index_array, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DragonManualPoolIndexArrayBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tv_adjust_action;
            TextView tvAdjustAction = rootView.findViewById(id);
            if (tvAdjustAction == null) {
                break missingId;
            }

            // tv_last_price is resolved through com.soltetec.uranus.R, while the other ids and the
            // layout use com.soltetec.newstar.R.
            id = com.soltetec.uranus.R.id.tv_last_price;
            TextView tvLastPrice = rootView.findViewById(id);
            if (tvLastPrice == null) {
                break missingId;
            }

            id = R.id.tv_last_price_guide;
            // Guideline is a View subclass, so findViewById can return it like the TextViews; its
            // id must still exist in the layout for bind to succeed.
            Guideline tvLastPriceGuide = rootView.findViewById(id);
            if (tvLastPriceGuide == null) {
                break missingId;
            }

            id = R.id.tv_up_and_down;
            TextView tvUpAndDown = rootView.findViewById(id);
            if (tvUpAndDown == null) {
                break missingId;
            }

            id = R.id.tv_up_and_down_guide;
            Guideline tvUpAndDownGuide = rootView.findViewById(id);
            if (tvUpAndDownGuide == null) {
                break missingId;
            }

            id = R.id.tv_up_and_down_rate;
            TextView tvUpAndDownRate = rootView.findViewById(id);
            if (tvUpAndDownRate == null) {
                break missingId;
            }

            id = R.id.tv_up_and_down_rate_guide;
            Guideline tvUpAndDownRateGuide = rootView.findViewById(id);
            if (tvUpAndDownRateGuide == null) {
                break missingId;
            }

            // Needs the root to be a ConstraintLayout; another root class throws
            // ClassCastException at this cast even after every child lookup passed.
            return new DragonManualPoolIndexArrayBinding((ConstraintLayout) rootView,
                    tvAdjustAction, tvLastPrice, tvLastPriceGuide, tvUpAndDown, tvUpAndDownGuide,
                    tvUpAndDownRate, tvUpAndDownRateGuide);
        }
        // If tv_adjust_action and tv_last_price are found but tv_last_price_guide is not, id holds
        // that guideline's id and the message names it; the four later lookups do not run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
