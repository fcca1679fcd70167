/*
 * Wraps the fragment_flowing_capital_selection_home_new layout in an object holding seven typed
 * child views and its ConstraintLayout root. The inflate overloads inflate that layout and pass
 * the tree to bind. bind returns a binding only when all seven ids are found, and otherwise throws
 * naming the first one missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentFlowingCapitalSelectionHomeNewBinding implements ViewBinding {
    public final AppCompatImageView imageDescribe;
    public final AppCompatImageView imageLeftBack;
    public final ConstraintLayout layoutHead;
    public final FixedRecycleView recyclerStockRecord;
    /**
     * Private and exposed only via getRoot; here the root is a ConstraintLayout, and bind casts it
     * as such.
     */
    private final ConstraintLayout rootLayout;
    public final SmartRefreshLayout smartRefreshLayout;
    public final AppCompatTextView textTitle;
    public final View topView;

    /**
     * Private so that only bind, after all its checks, can create instances.
     */
    private FragmentFlowingCapitalSelectionHomeNewBinding(ConstraintLayout rootLayout, AppCompatImageView imageDescribe, AppCompatImageView imageLeftBack, ConstraintLayout layoutHead, FixedRecycleView recyclerStockRecord, SmartRefreshLayout smartRefreshLayout, AppCompatTextView textTitle, View topView) {
        this.rootLayout = rootLayout;
        this.imageDescribe = imageDescribe;
        this.imageLeftBack = imageLeftBack;
        this.layoutHead = layoutHead;
        this.recyclerStockRecord = recyclerStockRecord;
        this.smartRefreshLayout = smartRefreshLayout;
        this.textTitle = textTitle;
        this.topView = topView;
    }

    /**
     * Lookups run in field order, and a null result drops straight to the throw with id naming
     * that view. If image_describe and image_left_back exist but layout_head does not, the message
     * names layout_head and the later lookups are skipped.
     */
    public static FragmentFlowingCapitalSelectionHomeNewBinding bind(View view) {
        int id = R.id.image_describe;
        AppCompatImageView imageDescribe = (AppCompatImageView) view.findViewById(id);
        if (imageDescribe != null) {
            id = R.id.image_left_back;
            AppCompatImageView imageLeftBack = (AppCompatImageView) view.findViewById(id);
            if (imageLeftBack != null) {
                // This single id is read from com.soltetec.uranus.R rather than this package's R;
                // it must still match a view inside this layout.
                id = com.soltetec.uranus.R.id.layout_head;
                ConstraintLayout layoutHead = (ConstraintLayout) view.findViewById(id);
                if (layoutHead != null) {
                    id = R.id.recycler_stock_record;
                    FixedRecycleView recyclerStockRecord = (FixedRecycleView) view.findViewById(id);
                    if (recyclerStockRecord != null) {
                        id = R.id.smart_refresh_layout;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view.findViewById(id);
                        if (smartRefreshLayout != null) {
                            id = R.id.text_title;
                            AppCompatTextView textTitle = (AppCompatTextView) view.findViewById(id);
                            if (textTitle != null) {
                                id = R.id.top_view;
                                // topView is kept as a plain View, so no cast applies and any
                                // widget at top_view is accepted.
                                View topView = view.findViewById(id);
                                if (topView != null) {
                                    // The root is cast to ConstraintLayout, so a tree with another
                                    // top view type throws ClassCastException here.
                                    return new FragmentFlowingCapitalSelectionHomeNewBinding((ConstraintLayout) view, imageDescribe, imageLeftBack, layoutHead, recyclerStockRecord, smartRefreshLayout, textTitle, topView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentFlowingCapitalSelectionHomeNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentFlowingCapitalSelectionHomeNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Never attached by the inflater, so bind gets the new root rather than the parent. With
        // attachToParent true, viewGroup must be non-null for addView.
        View view = layoutInflater.inflate(R.layout.fragment_flowing_capital_selection_home_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
