/*
 * Wraps the fragment_flowing_capital_selection_detail layout in an object that holds typed
 * references to eight of its child views and to its LinearLayout root. Both inflate overloads
 * build the view tree from that layout and hand it to bind. bind can also be called on a tree
 * inflated elsewhere. bind looks the children up by id one after another and builds the binding
 * only when every one is found, so no field is ever null. getRoot then returns the exact view that
 * bind was given.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.uranus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belromex.android.widget.GeneralNumberTextView;

public final class FragmentFlowingCapitalSelectionDetailBinding implements ViewBinding {
    public final ImageView ivBack;
    public final LinearLayout llStarMarketChartContainer;
    public final RecyclerView recyclerDynamic;
    /**
     * Private and exposed only through getRoot; it is the very view passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootLayout;
    public final FixedNestedScrollView scrollView;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TextView textRiskWarning;
    public final GeneralNumberTextView tvOpeningStatus;
    public final MediumBoldTextView tvStockName;

    /**
     * Private so that instances come only from bind, which calls this only after all eight lookups
     * have succeeded.
     */
    private FragmentFlowingCapitalSelectionDetailBinding(LinearLayout rootLayout, ImageView ivBack, LinearLayout llStarMarketChartContainer, RecyclerView recyclerDynamic, FixedNestedScrollView scrollView, SmartRefreshLayout smartRefreshLayout, TextView textRiskWarning, GeneralNumberTextView tvOpeningStatus, MediumBoldTextView tvStockName) {
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.llStarMarketChartContainer = llStarMarketChartContainer;
        this.recyclerDynamic = recyclerDynamic;
        this.scrollView = scrollView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.textRiskWarning = textRiskWarning;
        this.tvOpeningStatus = tvOpeningStatus;
        this.tvStockName = tvStockName;
    }

    /**
     * Each lookup searches the given view and its descendants. The first lookup that returns null
     * ends the chain, and id still holds that view's id for the exception below. For example, if
     * iv_back is found but ll_star_market_chart_container is not, the message names
     * ll_star_market_chart_container and the later lookups never run.
     */
    public static FragmentFlowingCapitalSelectionDetailBinding bind(View view) {
        // Ids are read from both com.soltetec.uranus.R and com.soltetec.newstar.R. Whichever class
        // supplies an id, a view with that id must exist in this layout.
        int id = R.id.iv_back;
        ImageView ivBack = (ImageView) view.findViewById(id);
        if (ivBack != null) {
            id = com.soltetec.newstar.R.id.ll_star_market_chart_container;
            LinearLayout llStarMarketChartContainer = (LinearLayout) view.findViewById(id);
            if (llStarMarketChartContainer != null) {
                id = com.soltetec.newstar.R.id.recycler_dynamic;
                RecyclerView recyclerDynamic = (RecyclerView) view.findViewById(id);
                if (recyclerDynamic != null) {
                    id = R.id.scroll_view;
                    FixedNestedScrollView scrollView = (FixedNestedScrollView) view.findViewById(id);
                    if (scrollView != null) {
                        id = com.soltetec.newstar.R.id.smart_refresh_layout;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view.findViewById(id);
                        if (smartRefreshLayout != null) {
                            id = com.soltetec.newstar.R.id.text_risk_warning;
                            TextView textRiskWarning = (TextView) view.findViewById(id);
                            if (textRiskWarning != null) {
                                id = com.soltetec.newstar.R.id.tv_opening_status;
                                GeneralNumberTextView tvOpeningStatus = (GeneralNumberTextView) view.findViewById(id);
                                if (tvOpeningStatus != null) {
                                    id = R.id.tv_stock_name;
                                    MediumBoldTextView tvStockName = (MediumBoldTextView) view.findViewById(id);
                                    if (tvStockName != null) {
                                        // A root that is not a LinearLayout fails with
                                        // ClassCastException rather than the missing-view
                                        // exception. So does a child found under the right id but
                                        // of another type.
                                        return new FragmentFlowingCapitalSelectionDetailBinding((LinearLayout) view, ivBack, llStarMarketChartContainer, recyclerDynamic, scrollView, smartRefreshLayout, textRiskWarning, tvOpeningStatus, tvStockName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentFlowingCapitalSelectionDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentFlowingCapitalSelectionDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach. With attachment it would return the parent
        // instead of the inflated root, and bind must receive the root. A given parent still
        // supplies layout params.
        View view = layoutInflater.inflate(com.soltetec.newstar.R.layout.fragment_flowing_capital_selection_detail, viewGroup, false);
        // Attaching needs a parent: passing true with a null viewGroup makes addView throw
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
