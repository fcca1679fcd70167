/*
 * Turns the fragment_dragon_manual_stock_pool layout into one object whose root is a
 * ProgressContent, also exposed as content, with eight child views including two RecyclerViews.
 * The inflate overloads inflate detached, add the root to the parent only on request, and pass it
 * to bind. bind looks up each required id in turn and throws a NullPointerException naming the
 * first missing one; otherwise it calls the private constructor.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.soltetec.newstar.support.widget.ProgressContent;

public final class FragmentDragonManualStockPoolBinding implements ViewBinding {

    private final ProgressContent rootView;

    /**
     * Same object as rootView: it is the layout root, not a child found by id.
     */
    public final ProgressContent content;

    public final ImageView ivCurrentStockPool;

    public final ImageView ivReset;

    public final LinearLayout llAdjustOut;

    public final LinearLayout llTop;

    public final RelativeLayout rlCurrentStockPool;

    /**
     * rvIn and rvOut come from separate ids, rv_in and rv_out, and share a type, so swapping them
     * in the constructor call would still compile.
     */
    public final RecyclerView rvIn;

    public final RecyclerView rvOut;

    public final ShapeTextView tvManualAdjust;

    private FragmentDragonManualStockPoolBinding(ProgressContent rootView,
            ProgressContent content, ImageView ivCurrentStockPool,
            ImageView ivReset, LinearLayout llAdjustOut,
            LinearLayout llTop, RelativeLayout rlCurrentStockPool,
            RecyclerView rvIn, RecyclerView rvOut,
            ShapeTextView tvManualAdjust) {
        this.rootView = rootView;
        this.content = content;
        this.ivCurrentStockPool = ivCurrentStockPool;
        this.ivReset = ivReset;
        this.llAdjustOut = llAdjustOut;
        this.llTop = llTop;
        this.rlCurrentStockPool = rlCurrentStockPool;
        this.rvIn = rvIn;
        this.rvOut = rvOut;
        this.tvManualAdjust = tvManualAdjust;
    }

    @Override
    public ProgressContent getRoot() {
        return rootView;
    }

    public static FragmentDragonManualStockPoolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDragonManualStockPoolBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so it returns the layout root for bind instead
        // of parent; attachment, when requested, is the addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_dragon_manual_stock_pool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDragonManualStockPoolBinding bind(View rootView) {
        // Leaves the block as soon as a required view is missing; id then names that view.
        int id;
        missingId: {
            id = R.id.iv_current_stock_pool;
            ImageView ivCurrentStockPool = rootView.findViewById(id);
            if (ivCurrentStockPool == null) {
                break missingId;
            }

            id = R.id.iv_reset;
            ImageView ivReset = rootView.findViewById(id);
            if (ivReset == null) {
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

            // This cast runs only after the first four lookups succeed, so a non-ProgressContent
            // root missing one of them reports that id; otherwise the cast throws a
            // ClassCastException here.
            ProgressContent content = (ProgressContent) rootView;

            id = R.id.rl_current_stock_pool;
            RelativeLayout rlCurrentStockPool = rootView.findViewById(id);
            if (rlCurrentStockPool == null) {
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

            id = R.id.tv_manual_adjust;
            // findViewById is generic, so the cast to ShapeTextView happens at this assignment: a
            // view of another type under tv_manual_adjust throws ClassCastException instead of
            // reaching the null check.
            ShapeTextView tvManualAdjust = rootView.findViewById(id);
            if (tvManualAdjust == null) {
                break missingId;
            }

            return new FragmentDragonManualStockPoolBinding((ProgressContent) rootView, content,
                    ivCurrentStockPool, ivReset, llAdjustOut, llTop, rlCurrentStockPool, rvIn,
                    rvOut, tvManualAdjust);
        }
        // Reached only through a break, with id holding the failing lookup; getResourceName gives
        // its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
