/*
 * Binds the fragment_market_statistics_list layout, whose root is a ProgressContent, to typed
 * fields. It includes a nested binding for an included title row. inflate creates the tree and
 * calls bind. bind first resolves the include and wraps it with
 * ItemMarketStatisticsTitleBinding.bind, then casts the root. It then checks the list's progress
 * container, recycler view, space and refresh layout in order. The first missing view raises an
 * exception naming its ID; otherwise the root object fills both the root and rootProgressContent
 * fields.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMarketStatisticsListBinding implements ViewBinding {
    private final ProgressContent root;

    public final ItemMarketStatisticsTitleBinding includeTitle;
    /**
     * The same object as root, because bind passes the cast root view for both arguments.
     */
    public final ProgressContent rootProgressContent;
    /**
     * A second ProgressContent, found as a child by ID, and separate from the root one.
     */
    public final ProgressContent progressContentList;
    public final RecyclerView rvStockList;
    public final Space spaceGuideLoc;
    public final SmartRefreshLayout srlStockList;

    private FragmentMarketStatisticsListBinding(ProgressContent root,
            ItemMarketStatisticsTitleBinding includeTitle, ProgressContent rootProgressContent,
            ProgressContent progressContentList, RecyclerView rvStockList, Space spaceGuideLoc,
            SmartRefreshLayout srlStockList) {
        this.root = root;
        this.includeTitle = includeTitle;
        this.rootProgressContent = rootProgressContent;
        this.progressContentList = progressContentList;
        this.rvStockList = rvStockList;
        this.spaceGuideLoc = spaceGuideLoc;
        this.srlStockList = srlStockList;
    }

    @Override
    public ProgressContent getRoot() {
        return this.root;
    }

    public static FragmentMarketStatisticsListBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment: the caller adds the returned view to a container itself.
        return inflate(inflater, null, false);
    }

    public static FragmentMarketStatisticsListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. The addView below does when requested, and it needs a
        // non-null parent in that case.
        View root = inflater.inflate(R.layout.fragment_market_statistics_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMarketStatisticsListBinding bind(View rootView) {
        int id = R.id.include_title;
        View includeTitle = rootView.findViewById(R.id.include_title);
        if (includeTitle != null) {
            // The title's nested binding is built right after the include is found, before any
            // other lookup, so it is complete before the list views are checked.
            ItemMarketStatisticsTitleBinding itemMarketStatisticsTitleBinding = ItemMarketStatisticsTitleBinding.bind(includeTitle);
            // The root is cast here, after the include lookup. A non-ProgressContent root
            // therefore fails with ClassCastException only when include_title exists.
            ProgressContent rootProgressContent = (ProgressContent) rootView;
            id = R.id.progress_content_list;
            ProgressContent progressContentList = rootView.findViewById(R.id.progress_content_list);
            if (progressContentList != null) {
                // This ID comes from another package's R class, unlike the others in this method.
                id = com.soltetec.uranus.R.id.rv_stock_list;
                RecyclerView rvStockList = rootView.findViewById(com.soltetec.uranus.R.id.rv_stock_list);
                if (rvStockList != null) {
                    id = R.id.space_guide_loc;
                    Space spaceGuideLoc = rootView.findViewById(R.id.space_guide_loc);
                    if (spaceGuideLoc != null) {
                        id = R.id.srl_stock_list;
                        SmartRefreshLayout srlStockList = rootView.findViewById(R.id.srl_stock_list);
                        if (srlStockList != null) {
                            // rootProgressContent is passed twice, so root and rootProgressContent
                            // refer to one view.
                            return new FragmentMarketStatisticsListBinding(rootProgressContent,
                                    itemMarketStatisticsTitleBinding, rootProgressContent,
                                    progressContentList, rvStockList, spaceGuideLoc, srlStockList);
                        }
                    }
                }
            }
        }
        // id names the first failed lookup. For example, a layout lacking srl_stock_list reports
        // that ID after the other four checks pass.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
