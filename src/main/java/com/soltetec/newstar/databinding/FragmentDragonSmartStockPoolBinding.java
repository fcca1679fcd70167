package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.soltetec.newstar.support.widget.ProgressContent;

/**
 * Typed references for fragment_dragon_smart_stock_pool. The root is a ProgressContent and is
 * exposed twice, through getRoot and through progressContent.
 */
public final class FragmentDragonSmartStockPoolBinding implements ViewBinding {
    @NonNull
    private final ProgressContent root;
    /**
     * holdArray and inArray share one binding class but wrap two different included views,
     * array_hold and array_in.
     */
    @NonNull
    public final DragonSmartPoolIndexArrayBinding holdArray;
    @NonNull
    public final DragonSmartPoolIndexArrayBinding inArray;
    @NonNull
    public final ImageView currentStockPoolIcon;
    @NonNull
    public final LinearLayout adjustHoldLayout;
    @NonNull
    public final LinearLayout adjustInLayout;
    @NonNull
    public final LinearLayout adjustOutLayout;
    @NonNull
    public final LinearLayout topLayout;
    /**
     * This is the same object as root and is never looked up by id.
     */
    @NonNull
    public final ProgressContent progressContent;
    @NonNull
    public final RelativeLayout currentStockPoolLayout;
    @NonNull
    public final RecyclerView holdRecyclerView;
    @NonNull
    public final RecyclerView inRecyclerView;
    @NonNull
    public final RecyclerView outRecyclerView;
    @NonNull
    public final TextView currentDateText;
    @NonNull
    public final ShapeTextView fastAdjustText;
    @NonNull
    public final MediumBoldTextView manualAdjustText;

    private FragmentDragonSmartStockPoolBinding(@NonNull ProgressContent rootView,
            @NonNull DragonSmartPoolIndexArrayBinding holdArray,
            @NonNull DragonSmartPoolIndexArrayBinding inArray,
            @NonNull ImageView currentStockPoolIcon, @NonNull LinearLayout adjustHoldLayout,
            @NonNull LinearLayout adjustInLayout, @NonNull LinearLayout adjustOutLayout,
            @NonNull LinearLayout topLayout, @NonNull ProgressContent progressContent,
            @NonNull RelativeLayout currentStockPoolLayout,
            @NonNull RecyclerView holdRecyclerView, @NonNull RecyclerView inRecyclerView,
            @NonNull RecyclerView outRecyclerView, @NonNull TextView currentDateText,
            @NonNull ShapeTextView fastAdjustText, @NonNull MediumBoldTextView manualAdjustText) {
        this.root = rootView;
        this.holdArray = holdArray;
        this.inArray = inArray;
        this.currentStockPoolIcon = currentStockPoolIcon;
        this.adjustHoldLayout = adjustHoldLayout;
        this.adjustInLayout = adjustInLayout;
        this.adjustOutLayout = adjustOutLayout;
        this.topLayout = topLayout;
        this.progressContent = progressContent;
        this.currentStockPoolLayout = currentStockPoolLayout;
        this.holdRecyclerView = holdRecyclerView;
        this.inRecyclerView = inRecyclerView;
        this.outRecyclerView = outRecyclerView;
        this.currentDateText = currentDateText;
        this.fastAdjustText = fastAdjustText;
        this.manualAdjustText = manualAdjustText;
    }

    @NonNull
    @Override
    public ProgressContent getRoot() {
        return root;
    }

    @NonNull
    public static FragmentDragonSmartStockPoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent supplies layout params only, and attaching is done with addView afterwards.
     * attachToParent true with a null parent throws a NullPointerException.
     */
    @NonNull
    public static FragmentDragonSmartStockPoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dragon_smart_stock_pool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked in the order below and the method stops at the first missing one. id holds
     * that view's resource, so the exception message names it.
     */
    @NonNull
    public static FragmentDragonSmartStockPoolBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.array_hold;
            View holdArray = rootView.findViewById(id);
            if (holdArray == null) {
                break missingId;
            }
            // Each included array is bound right after it is found. A failure inside its binding
            // therefore surfaces before the remaining views of this layout are checked.
            DragonSmartPoolIndexArrayBinding binding_holdArray = DragonSmartPoolIndexArrayBinding.bind(holdArray);

            id = R.id.array_in;
            View inArray = rootView.findViewById(id);
            if (inArray == null) {
                break missingId;
            }
            DragonSmartPoolIndexArrayBinding binding_inArray = DragonSmartPoolIndexArrayBinding.bind(inArray);

            id = R.id.iv_current_stock_pool;
            ImageView currentStockPoolIcon = rootView.findViewById(id);
            if (currentStockPoolIcon == null) {
                break missingId;
            }

            id = R.id.ll_adjust_hold;
            LinearLayout adjustHoldLayout = rootView.findViewById(id);
            if (adjustHoldLayout == null) {
                break missingId;
            }

            id = R.id.ll_adjust_in;
            LinearLayout adjustInLayout = rootView.findViewById(id);
            if (adjustInLayout == null) {
                break missingId;
            }

            id = R.id.ll_adjust_out;
            LinearLayout adjustOutLayout = rootView.findViewById(id);
            if (adjustOutLayout == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            // A cast rather than a lookup, so it can never take the missing-view path. If the root
            // is another type it throws ClassCastException instead.
            ProgressContent progressContent = (ProgressContent) rootView;

            id = R.id.rl_current_stock_pool;
            RelativeLayout currentStockPoolLayout = rootView.findViewById(id);
            if (currentStockPoolLayout == null) {
                break missingId;
            }

            id = R.id.rv_hold;
            RecyclerView holdRecyclerView = rootView.findViewById(id);
            if (holdRecyclerView == null) {
                break missingId;
            }

            id = R.id.rv_in;
            RecyclerView inRecyclerView = rootView.findViewById(id);
            if (inRecyclerView == null) {
                break missingId;
            }

            id = R.id.rv_out;
            RecyclerView outRecyclerView = rootView.findViewById(id);
            if (outRecyclerView == null) {
                break missingId;
            }

            id = R.id.tv_current_date;
            TextView currentDateText = rootView.findViewById(id);
            if (currentDateText == null) {
                break missingId;
            }

            id = R.id.tv_fast_adjust;
            ShapeTextView fastAdjustText = rootView.findViewById(id);
            if (fastAdjustText == null) {
                break missingId;
            }

            id = R.id.tv_manual_adjust;
            MediumBoldTextView manualAdjustText = rootView.findViewById(id);
            if (manualAdjustText == null) {
                break missingId;
            }

            // Argument order must match the constructor. There are three LinearLayouts, three
            // RecyclerViews and two array bindings of the same types, so swapping two of them
            // still compiles but wires the wrong views.
            return new FragmentDragonSmartStockPoolBinding((ProgressContent) rootView,
                    binding_holdArray, binding_inArray, currentStockPoolIcon, adjustHoldLayout,
                    adjustInLayout, adjustOutLayout, topLayout, progressContent,
                    currentStockPoolLayout, holdRecyclerView, inRecyclerView, outRecyclerView,
                    currentDateText, fastAdjustText, manualAdjustText);
        }
        // id is always assigned before any break, so it names a real resource here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
