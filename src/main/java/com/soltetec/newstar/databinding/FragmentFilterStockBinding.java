/*
 * Inflates or wraps fragment_filter_stock and exposes its filter title, name list, stock list,
 * SmartRefreshLayout, tip text and the included sticky head as typed, non-null fields. inflate
 * passes the root to bind, which looks up each required id in order inside one labeled block. bind
 * builds the binding only when all of them are present. The first missing id is reported by
 * resource name in a NullPointerException.
 */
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
 * Typed references for fragment_filter_stock. conFilter and the root are the same LinearLayout.
 */
public final class FragmentFilterStockBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same view as conFilter.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout conFilter;
    /**
     * Found directly by id include_tip as an AppCompatTextView, with no nested binding class.
     */
    @NonNull
    public final AppCompatTextView includeTip;
    @NonNull
    public final ConstraintLayout llFilterName;
    @NonNull
    public final RecyclerView rvFilterName;
    /**
     * This FixedRecycleView is the com.soltetec.newstar.base.support.widget class, not the
     * com.nortevio.stock.chart.widget one.
     */
    @NonNull
    public final FixedRecycleView rvFilterStock;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final AppCompatTextView tvFilterTitle;
    @NonNull
    public final ViewFilterStickHeadBinding vStickHead;

    /**
     * Private; bind is the only caller and passes rootView twice, as root and as conFilter.
     */
    private FragmentFilterStockBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout conFilter, @NonNull AppCompatTextView includeTip,
            @NonNull ConstraintLayout llFilterName,
            @NonNull RecyclerView rvFilterName,
            @NonNull FixedRecycleView rvFilterStock,
            @NonNull SmartRefreshLayout smartRefresh, @NonNull AppCompatTextView tvFilterTitle,
            @NonNull ViewFilterStickHeadBinding vStickHead) {
        this.root = rootView;
        this.conFilter = conFilter;
        this.includeTip = includeTip;
        this.llFilterName = llFilterName;
        this.rvFilterName = rvFilterName;
        this.rvFilterStock = rvFilterStock;
        this.smartRefresh = smartRefresh;
        this.tvFilterTitle = tvFilterTitle;
        this.vStickHead = vStickHead;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFilterStockBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), which leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterStockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. With attachToParent true the root is then added with
        // addView, which needs a non-null parent or throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_filter_stock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilterStockBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so a break can name the missing view.
        int id;
        // Any break jumps past the return to the throw below, so the method returns only when
        // every lookup succeeded.
        missingId: {
            // The root itself is the conFilter, obtained by a cast that throws ClassCastException
            // if the root is not a LinearLayout.
            LinearLayout conFilter = (LinearLayout) rootView;

            id = R.id.include_tip;
            AppCompatTextView includeTip = rootView.findViewById(id);
            if (includeTip == null) {
                break missingId;
            }

            id = R.id.ll_filter_name;
            ConstraintLayout llFilterName = rootView.findViewById(id);
            if (llFilterName == null) {
                break missingId;
            }

            id = R.id.rv_filter_name;
            RecyclerView rvFilterName = rootView.findViewById(id);
            if (rvFilterName == null) {
                break missingId;
            }

            id = R.id.rv_filter_stock;
            // The assignment throws ClassCastException if the view with id rv_filter_stock is not
            // this base.support.widget FixedRecycleView.
            FixedRecycleView rvFilterStock = rootView.findViewById(id);
            if (rvFilterStock == null) {
                break missingId;
            }

            // This id comes from com.soltetec.uranus.R, unlike the other ids here.
            id = com.soltetec.uranus.R.id.smart_refresh;
            SmartRefreshLayout smartRefresh = rootView.findViewById(id);
            if (smartRefresh == null) {
                break missingId;
            }

            id = R.id.tv_filter_title;
            AppCompatTextView tvFilterTitle = rootView.findViewById(id);
            if (tvFilterTitle == null) {
                break missingId;
            }

            id = R.id.vStickHead;
            View vStickHead = rootView.findViewById(id);
            if (vStickHead == null) {
                break missingId;
            }
            // The vStickHead field is filled from the view with id vStickHead through its own
            // binding class, and exceptions from that bind propagate.
            ViewFilterStickHeadBinding binding_vStickHead = ViewFilterStickHeadBinding.bind(vStickHead);

            // The root is cast once more for the root field, and it is the same object stored in
            // conFilter.
            return new FragmentFilterStockBinding((LinearLayout) rootView, conFilter, includeTip,
                    llFilterName, rvFilterName, rvFilterStock, smartRefresh,
                    tvFilterTitle, binding_vStickHead);
        }
        // For example, if tv_filter_title is absent, id still holds R.id.tv_filter_title and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
