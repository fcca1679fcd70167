/*
 * Binds a layout whose root is a ProgressContent, exposing a recycler view, a refresh layout and
 * two included sub-layouts, each wrapped in its own binding class. inflate inflates the layout and
 * passes the root to bind. bind finds the four children in order, hands each included view to that
 * binding's bind, and throws naming the first id it could not find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentAdjustHistoryBinding implements ViewBinding {
    private final ProgressContent rootView;
    /**
     * Nested bindings for included layouts; views inside them are reached through these objects,
     * not through fields of this class.
     */
    public final ItemAdjustHistoryHeaderBinding includeStickHeader;
    /**
     * Same object as rootView: bind casts the root itself instead of looking this view up.
     */
    public final ProgressContent progressContent;
    public final FixedRecycleView rvHistoryStrategy;
    public final SmartRefreshLayout smartRefreshLayout;
    public final ViewCommonTipBinding vRiskTips;

    private FragmentAdjustHistoryBinding(ProgressContent rootView, ItemAdjustHistoryHeaderBinding includeStickHeader, ProgressContent progressContent, FixedRecycleView rvHistoryStrategy, SmartRefreshLayout smartRefreshLayout, ViewCommonTipBinding vRiskTips) {
        this.rootView = rootView;
        this.includeStickHeader = includeStickHeader;
        this.progressContent = progressContent;
        this.rvHistoryStrategy = rvHistoryStrategy;
        this.smartRefreshLayout = smartRefreshLayout;
        this.vRiskTips = vRiskTips;
    }

    @Override
    public ProgressContent getRoot() {
        return this.rootView;
    }

    public static FragmentAdjustHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAdjustHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_adjust_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAdjustHistoryBinding bind(View rootView) {
        int id = R.id.include_stick_header;
        View includeStickHeader = rootView.findViewById(R.id.include_stick_header);
        if (includeStickHeader != null) {
            // The header binding is built at once, before the remaining lookups run, so it exists
            // even if a later required view turns out to be missing and the whole bind fails.
            ItemAdjustHistoryHeaderBinding bindedIncludeStickHeader = ItemAdjustHistoryHeaderBinding.bind(includeStickHeader);
            // No lookup or null check here; a root of another type throws ClassCastException
            // instead of the missing-view error.
            ProgressContent progressContent = (ProgressContent) rootView;
            id = R.id.rv_history_strategy;
            FixedRecycleView rvHistoryStrategy = (FixedRecycleView) rootView.findViewById(R.id.rv_history_strategy);
            if (rvHistoryStrategy != null) {
                // smartRefreshLayout and vRiskTips are resolved through com.soltetec.uranus.R, unlike
                // the other ids here. The layout's views must carry those exact constants.
                id = com.soltetec.uranus.R.id.smartRefreshLayout;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(com.soltetec.uranus.R.id.smartRefreshLayout);
                if (smartRefreshLayout != null) {
                    id = com.soltetec.uranus.R.id.vRiskTips;
                    View vRiskTips = rootView.findViewById(com.soltetec.uranus.R.id.vRiskTips);
                    if (vRiskTips != null) {
                        // The risk-tip view is bound only at construction, after every lookup has
                        // succeeded.
                        return new FragmentAdjustHistoryBinding((ProgressContent) rootView, bindedIncludeStickHeader, progressContent, rvHistoryStrategy, smartRefreshLayout, ViewCommonTipBinding.bind(vRiskTips));
                    }
                }
            }
        }
        // Reached only after a failed lookup; id holds that lookup's constant, e.g.
        // rv_history_strategy if the header was found but the recycler was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
