package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed references for fragment_filter_stock. container and the root are the same LinearLayout.
 */
public final class FragmentFilterStockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout container;
    /**
     * This field is filled from the view with id include_tip, and that view itself must be an
     * AppCompatTextView.
     */
    @NonNull
    public final AppCompatTextView tipText;
    @NonNull
    public final ConstraintLayout filterNameLayout;
    @NonNull
    public final RecyclerView filterNameRecyclerView;
    /**
     * This FixedRecycleView is the com.soltetec.newstar.base.support.widget class, not the
     * com.nortevio.stock.chart.widget one.
     */
    @NonNull
    public final FixedRecycleView filterStockRecyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final AppCompatTextView filterTitleText;
    @NonNull
    public final ViewFilterStickHeadBinding stickHead;

    private FragmentFilterStockBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull AppCompatTextView tipText,
            @NonNull ConstraintLayout filterNameLayout,
            @NonNull RecyclerView filterNameRecyclerView,
            @NonNull FixedRecycleView filterStockRecyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView filterTitleText,
            @NonNull ViewFilterStickHeadBinding stickHead) {
        this.root = rootView;
        this.container = container;
        this.tipText = tipText;
        this.filterNameLayout = filterNameLayout;
        this.filterNameRecyclerView = filterNameRecyclerView;
        this.filterStockRecyclerView = filterStockRecyclerView;
        this.refreshLayout = refreshLayout;
        this.filterTitleText = filterTitleText;
        this.stickHead = stickHead;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFilterStockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent supplies layout params only, and attaching is done afterwards with addView.
     * attachToParent true with a null parent throws a NullPointerException.
     */
    @NonNull
    public static FragmentFilterStockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_filter_stock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below and stop at the first missing view. id is kept current so the
     * exception names it.
     */
    @NonNull
    public static FragmentFilterStockBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is the container, obtained by a cast that throws ClassCastException
            // if the root is not a LinearLayout.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.include_tip;
            AppCompatTextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.ll_filter_name;
            ConstraintLayout filterNameLayout = rootView.findViewById(id);
            if (filterNameLayout == null) {
                break missingId;
            }

            id = R.id.rv_filter_name;
            RecyclerView filterNameRecyclerView = rootView.findViewById(id);
            if (filterNameRecyclerView == null) {
                break missingId;
            }

            id = R.id.rv_filter_stock;
            FixedRecycleView filterStockRecyclerView = rootView.findViewById(id);
            if (filterStockRecyclerView == null) {
                break missingId;
            }

            // This id comes from com.soltetec.uranus.R, unlike the other ids here.
            id = com.soltetec.uranus.R.id.smart_refresh;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_filter_title;
            AppCompatTextView filterTitleText = rootView.findViewById(id);
            if (filterTitleText == null) {
                break missingId;
            }

            id = R.id.vStickHead;
            View vStickHead = rootView.findViewById(id);
            if (vStickHead == null) {
                break missingId;
            }
            // The stickHead field is filled from the view with id vStickHead through its own
            // binding class, and exceptions from that bind propagate.
            ViewFilterStickHeadBinding binding_vStickHead = ViewFilterStickHeadBinding.bind(vStickHead);

            return new FragmentFilterStockBinding((LinearLayout) rootView, container, tipText,
                    filterNameLayout, filterNameRecyclerView, filterStockRecyclerView, refreshLayout,
                    filterTitleText, binding_vStickHead);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
