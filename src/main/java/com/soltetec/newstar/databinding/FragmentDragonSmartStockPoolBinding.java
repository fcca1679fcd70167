/*
 * Inflates or wraps fragment_dragon_smart_stock_pool, whose root is a ProgressContent, and gives
 * typed access to its current-pool header, date, adjust controls, the hold, in and out lists, and
 * two included index arrays. inflate hands the root to bind. bind looks up each required id in
 * order inside one labeled block, and the first missing one is thrown by resource name in a
 * NullPointerException. The root and progressContent fields end up holding the same object.
 */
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

public final class FragmentDragonSmartStockPoolBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind also stores this same view in progressContent.
     */
    @NonNull
    private final ProgressContent root;
    /**
     * arrayHold and arrayIn share one binding class but wrap two different included views,
     * array_hold and array_in.
     */
    @NonNull
    public final DragonSmartPoolIndexArrayBinding arrayHold;
    @NonNull
    public final DragonSmartPoolIndexArrayBinding arrayIn;
    @NonNull
    public final ImageView ivCurrentStockPool;
    @NonNull
    public final LinearLayout llAdjustHold;
    @NonNull
    public final LinearLayout llAdjustIn;
    @NonNull
    public final LinearLayout llAdjustOut;
    @NonNull
    public final LinearLayout llTop;
    /**
     * Not looked up by id: it is the root view itself, cast in bind, so it is always the same
     * object as root.
     */
    @NonNull
    public final ProgressContent progressContent;
    @NonNull
    public final RelativeLayout rlCurrentStockPool;
    @NonNull
    public final RecyclerView rvHold;
    @NonNull
    public final RecyclerView rvIn;
    @NonNull
    public final RecyclerView rvOut;
    @NonNull
    public final TextView tvCurrentDate;
    @NonNull
    public final ShapeTextView tvFastAdjust;
    @NonNull
    public final MediumBoldTextView tvManualAdjust;

    /**
     * Private; bind is the only caller and passes rootView in both the root and progressContent
     * positions.
     */
    private FragmentDragonSmartStockPoolBinding(@NonNull ProgressContent rootView,
            @NonNull DragonSmartPoolIndexArrayBinding arrayHold,
            @NonNull DragonSmartPoolIndexArrayBinding arrayIn,
            @NonNull ImageView ivCurrentStockPool, @NonNull LinearLayout llAdjustHold,
            @NonNull LinearLayout llAdjustIn, @NonNull LinearLayout llAdjustOut,
            @NonNull LinearLayout llTop, @NonNull ProgressContent progressContent,
            @NonNull RelativeLayout rlCurrentStockPool,
            @NonNull RecyclerView rvHold, @NonNull RecyclerView rvIn,
            @NonNull RecyclerView rvOut, @NonNull TextView tvCurrentDate,
            @NonNull ShapeTextView tvFastAdjust, @NonNull MediumBoldTextView tvManualAdjust) {
        this.root = rootView;
        this.arrayHold = arrayHold;
        this.arrayIn = arrayIn;
        this.ivCurrentStockPool = ivCurrentStockPool;
        this.llAdjustHold = llAdjustHold;
        this.llAdjustIn = llAdjustIn;
        this.llAdjustOut = llAdjustOut;
        this.llTop = llTop;
        this.progressContent = progressContent;
        this.rlCurrentStockPool = rlCurrentStockPool;
        this.rvHold = rvHold;
        this.rvIn = rvIn;
        this.rvOut = rvOut;
        this.tvCurrentDate = tvCurrentDate;
        this.tvFastAdjust = tvFastAdjust;
        this.tvManualAdjust = tvManualAdjust;
    }

    @NonNull
    @Override
    public ProgressContent getRoot() {
        return root;
    }

    @NonNull
    public static FragmentDragonSmartStockPoolBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), returning a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDragonSmartStockPoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. With attachToParent true the root is added afterwards, which
        // needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dragon_smart_stock_pool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDragonSmartStockPoolBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so a break reports exactly the view that was not found.
        int id;
        missingId: {
            id = R.id.array_hold;
            View arrayHold = rootView.findViewById(id);
            if (arrayHold == null) {
                break missingId;
            }
            // The nested binding is built at once, before the remaining ids are checked, so a
            // later missing id discards it; any exception from its bind propagates out of this
            // method.
            DragonSmartPoolIndexArrayBinding binding_holdArray = DragonSmartPoolIndexArrayBinding.bind(arrayHold);

            id = R.id.array_in;
            View arrayIn = rootView.findViewById(id);
            if (arrayIn == null) {
                break missingId;
            }
            // Uses the same nested binding class as array_hold, applied to the separate array_in
            // view, so the two fields hold distinct instances.
            DragonSmartPoolIndexArrayBinding binding_inArray = DragonSmartPoolIndexArrayBinding.bind(arrayIn);

            id = R.id.iv_current_stock_pool;
            ImageView ivCurrentStockPool = rootView.findViewById(id);
            if (ivCurrentStockPool == null) {
                break missingId;
            }

            id = R.id.ll_adjust_hold;
            LinearLayout llAdjustHold = rootView.findViewById(id);
            if (llAdjustHold == null) {
                break missingId;
            }

            id = R.id.ll_adjust_in;
            LinearLayout llAdjustIn = rootView.findViewById(id);
            if (llAdjustIn == null) {
                break missingId;
            }

            id = R.id.ll_adjust_out;
            LinearLayout llAdjustOut = rootView.findViewById(id);
            if (llAdjustOut == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = rootView.findViewById(id);
            if (llTop == null) {
                break missingId;
            }

            // The cast sits in the middle of the lookups. A root that is not a ProgressContent
            // throws ClassCastException only after the earlier ids were found, and before
            // rl_current_stock_pool and the later ids are checked.
            ProgressContent progressContent = (ProgressContent) rootView;

            id = R.id.rl_current_stock_pool;
            RelativeLayout rlCurrentStockPool = rootView.findViewById(id);
            if (rlCurrentStockPool == null) {
                break missingId;
            }

            id = R.id.rv_hold;
            RecyclerView rvHold = rootView.findViewById(id);
            if (rvHold == null) {
                break missingId;
            }

            id = R.id.rv_in;
            RecyclerView rvIn = rootView.findViewById(id);
            if (rvIn == null) {
                break missingId;
            }

            id = R.id.rv_out;
            RecyclerView rvOut = rootView.findViewById(id);
            if (rvOut == null) {
                break missingId;
            }

            id = R.id.tv_current_date;
            TextView tvCurrentDate = rootView.findViewById(id);
            if (tvCurrentDate == null) {
                break missingId;
            }

            id = R.id.tv_fast_adjust;
            // The views with ids tv_fast_adjust and tv_manual_adjust must be this app's
            // ShapeTextView and MediumBoldTextView, or the assignment throws ClassCastException.
            ShapeTextView tvFastAdjust = rootView.findViewById(id);
            if (tvFastAdjust == null) {
                break missingId;
            }

            id = R.id.tv_manual_adjust;
            MediumBoldTextView tvManualAdjust = rootView.findViewById(id);
            if (tvManualAdjust == null) {
                break missingId;
            }

            // rootView is cast a second time here for the root field, and it is the same object as
            // progressContent.
            return new FragmentDragonSmartStockPoolBinding((ProgressContent) rootView,
                    binding_holdArray, binding_inArray, ivCurrentStockPool, llAdjustHold,
                    llAdjustIn, llAdjustOut, llTop, progressContent,
                    rlCurrentStockPool, rvHold, rvIn, rvOut,
                    tvCurrentDate, tvFastAdjust, tvManualAdjust);
        }
        // For example, if rv_in is absent, id still holds R.id.rv_in here and the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
