/*
 * Wraps the fragment_flowing_capital_selection_home layout in an object that holds typed
 * references to 28 of its child views and to its LinearLayout root. Both inflate overloads build
 * the tree from that layout and pass it to bind, which can also be called on a tree inflated
 * elsewhere. bind walks the 28 ids in a fixed order and builds the binding only when every lookup
 * succeeds, so no public field is ever null. The fields are final and set once in the private
 * constructor, and getRoot returns the very view bind was given.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.UPMarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class FragmentFlowingCapitalSelectionHomeBinding implements ViewBinding {
    /**
     * bind casts each found view to the declared type without checking it. If the layout puts
     * another widget type at one of these ids, the failure is a ClassCastException, not the
     * missing-view exception.
     */
    public final ConstraintLayout clBodyContainer;
    public final ConstraintLayout clTopContainer;
    public final ImageView ivAllRate;
    public final ImageView ivAllRateIntro;
    public final ImageView ivBackRate;
    public final ImageView ivEmptyView;
    public final ImageView ivHistoryRate;
    /**
     * The ids for ivTitleLeft, ivTitleRight, llChart, smartRefresh and tvTitleName come from
     * com.soltetec.uranus.R. Every other id comes from com.soltetec.newstar.R, imported here as R.
     * A change to either class must keep each of these ids pointing at a view in this layout.
     */
    public final ImageView ivTitleLeft;
    public final ImageView ivTitleRight;
    public final LinearLayout llChart;
    public final LinearLayout llHistory;
    public final LinearLayout llRate;
    public final LinearLayout llStockHead;
    public final LinearLayout llUpdateTime;
    public final RelativeLayout rlPrimeCost;
    /**
     * Holds a RecyclerView even though it shares its prefix with rlPrimeCost, which holds a
     * RelativeLayout; the cast in bind, not the prefix, sets the type.
     */
    public final RecyclerView rlSelectionStock;
    /**
     * Private and reachable only through getRoot; it is the same object bind received, cast to
     * LinearLayout.
     */
    private final LinearLayout rootLayout;
    public final SmartRefreshLayout smartRefresh;
    public final TextView tvAllRate;
    /**
     * tvAllRateValue and tvBackRateValue are typed as GeneralNumberAutofitTextView, while
     * tvAllRate and tvBackRate are plain TextView. The layout must keep those types at those ids
     * or the casts in bind fail.
     */
    public final GeneralNumberAutofitTextView tvAllRateValue;
    public final TextView tvBackRate;
    public final GeneralNumberAutofitTextView tvBackRateValue;
    public final TextView tvGoHistory;
    public final TextView tvPrimeCost;
    public final TextView tvRisk;
    public final TextView tvTitleIntro;
    public final TextView tvTitleName;
    /**
     * Typed as UPMarqueeView, so callers can use that widget's own methods without casting again.
     */
    public final UPMarqueeView vfHistoryResult;
    /**
     * Declared as a plain View, so bind applies no cast here and any widget at view_placeholder is
     * accepted.
     */
    public final View viewPlaceholder;

    /**
     * Private so that instances come only from bind. Most parameters share a type with another
     * one, such as the seven ImageView and the LinearLayout ones. Swapping two such arguments in
     * the call from bind would still compile and wire fields to the wrong views, so that call must
     * follow this order exactly.
     */
    private FragmentFlowingCapitalSelectionHomeBinding(LinearLayout rootLayout, ConstraintLayout clBodyContainer, ConstraintLayout clTopContainer, ImageView ivAllRate, ImageView ivAllRateIntro, ImageView ivBackRate, ImageView ivEmptyView, ImageView ivHistoryRate, ImageView ivTitleLeft, ImageView ivTitleRight, LinearLayout llChart, LinearLayout llHistory, LinearLayout llRate, LinearLayout llStockHead, LinearLayout llUpdateTime, RelativeLayout rlPrimeCost, RecyclerView rlSelectionStock, SmartRefreshLayout smartRefresh, TextView tvAllRate, GeneralNumberAutofitTextView tvAllRateValue, TextView tvBackRate, GeneralNumberAutofitTextView tvBackRateValue, TextView tvGoHistory, TextView tvPrimeCost, TextView tvRisk, TextView tvTitleIntro, TextView tvTitleName, UPMarqueeView vfHistoryResult, View viewPlaceholder) {
        this.rootLayout = rootLayout;
        this.clBodyContainer = clBodyContainer;
        this.clTopContainer = clTopContainer;
        this.ivAllRate = ivAllRate;
        this.ivAllRateIntro = ivAllRateIntro;
        this.ivBackRate = ivBackRate;
        this.ivEmptyView = ivEmptyView;
        this.ivHistoryRate = ivHistoryRate;
        this.ivTitleLeft = ivTitleLeft;
        this.ivTitleRight = ivTitleRight;
        this.llChart = llChart;
        this.llHistory = llHistory;
        this.llRate = llRate;
        this.llStockHead = llStockHead;
        this.llUpdateTime = llUpdateTime;
        this.rlPrimeCost = rlPrimeCost;
        this.rlSelectionStock = rlSelectionStock;
        this.smartRefresh = smartRefresh;
        this.tvAllRate = tvAllRate;
        this.tvAllRateValue = tvAllRateValue;
        this.tvBackRate = tvBackRate;
        this.tvBackRateValue = tvBackRateValue;
        this.tvGoHistory = tvGoHistory;
        this.tvPrimeCost = tvPrimeCost;
        this.tvRisk = tvRisk;
        this.tvTitleIntro = tvTitleIntro;
        this.tvTitleName = tvTitleName;
        this.vfHistoryResult = vfHistoryResult;
        this.viewPlaceholder = viewPlaceholder;
    }

    /**
     * Looks up 28 views in the same order as the fields above, each in the given view and its
     * descendants. The first null result skips every later lookup and falls through to the throw,
     * with id still set to the missing view. For example, if the first seven are found and
     * iv_title_left is not, the message names iv_title_left.
     */
    public static FragmentFlowingCapitalSelectionHomeBinding bind(View view) {
        // Declared before the chain so that the throw after it can still read the last id tried.
        int id;
        id = R.id.cl_body_container;
        // Each found view is cast straight to the field type. A null passes through a cast
        // unchanged, so the null check right after it is what catches a missing view.
        ConstraintLayout clBodyContainer = (ConstraintLayout) view.findViewById(id);
        if (clBodyContainer != null) {
            id = R.id.cl_top_container;
            ConstraintLayout clTopContainer = (ConstraintLayout) view.findViewById(id);
            if (clTopContainer != null) {
                id = R.id.iv_all_rate;
                ImageView ivAllRate = (ImageView) view.findViewById(id);
                if (ivAllRate != null) {
                    id = R.id.iv_all_rate_intro;
                    ImageView ivAllRateIntro = (ImageView) view.findViewById(id);
                    if (ivAllRateIntro != null) {
                        id = R.id.iv_back_rate;
                        ImageView ivBackRate = (ImageView) view.findViewById(id);
                        if (ivBackRate != null) {
                            id = R.id.iv_empty_view;
                            ImageView ivEmptyView = (ImageView) view.findViewById(id);
                            if (ivEmptyView != null) {
                                id = R.id.iv_history_rate;
                                ImageView ivHistoryRate = (ImageView) view.findViewById(id);
                                if (ivHistoryRate != null) {
                                    // Several ids here come from com.soltetec.uranus.R instead of this
                                    // package's R. Whichever class supplies them, each must match
                                    // a view inside this layout, or bind throws.
                                    id = com.soltetec.uranus.R.id.iv_title_left;
                                    ImageView ivTitleLeft = (ImageView) view.findViewById(id);
                                    if (ivTitleLeft != null) {
                                        id = com.soltetec.uranus.R.id.iv_title_right;
                                        ImageView ivTitleRight = (ImageView) view.findViewById(id);
                                        if (ivTitleRight != null) {
                                            id = com.soltetec.uranus.R.id.ll_chart;
                                            LinearLayout llChart = (LinearLayout) view.findViewById(id);
                                            if (llChart != null) {
                                                id = R.id.ll_history;
                                                LinearLayout llHistory = (LinearLayout) view.findViewById(id);
                                                if (llHistory != null) {
                                                    id = R.id.ll_rate;
                                                    LinearLayout llRate = (LinearLayout) view.findViewById(id);
                                                    if (llRate != null) {
                                                        id = R.id.ll_stock_head;
                                                        LinearLayout llStockHead = (LinearLayout) view.findViewById(id);
                                                        if (llStockHead != null) {
                                                            id = R.id.ll_update_time;
                                                            LinearLayout llUpdateTime = (LinearLayout) view.findViewById(id);
                                                            if (llUpdateTime != null) {
                                                                id = R.id.rl_prime_cost;
                                                                RelativeLayout rlPrimeCost = (RelativeLayout) view.findViewById(id);
                                                                if (rlPrimeCost != null) {
                                                                    id = R.id.rl_selection_stock;
                                                                    RecyclerView rlSelectionStock = (RecyclerView) view.findViewById(id);
                                                                    if (rlSelectionStock != null) {
                                                                        id = com.soltetec.uranus.R.id.smart_refresh;
                                                                        SmartRefreshLayout smartRefresh = (SmartRefreshLayout) view.findViewById(id);
                                                                        if (smartRefresh != null) {
                                                                            id = R.id.tv_all_rate;
                                                                            TextView tvAllRate = (TextView) view.findViewById(id);
                                                                            if (tvAllRate != null) {
                                                                                id = R.id.tv_all_rate_value;
                                                                                GeneralNumberAutofitTextView tvAllRateValue = (GeneralNumberAutofitTextView) view.findViewById(id);
                                                                                if (tvAllRateValue != null) {
                                                                                    id = R.id.tv_back_rate;
                                                                                    TextView tvBackRate = (TextView) view.findViewById(id);
                                                                                    if (tvBackRate != null) {
                                                                                        id = R.id.tv_back_rate_value;
                                                                                        GeneralNumberAutofitTextView tvBackRateValue = (GeneralNumberAutofitTextView) view.findViewById(id);
                                                                                        if (tvBackRateValue != null) {
                                                                                            id = R.id.tv_go_history;
                                                                                            TextView tvGoHistory = (TextView) view.findViewById(id);
                                                                                            if (tvGoHistory != null) {
                                                                                                id = R.id.tv_prime_cost;
                                                                                                TextView tvPrimeCost = (TextView) view.findViewById(id);
                                                                                                if (tvPrimeCost != null) {
                                                                                                    id = R.id.tv_risk;
                                                                                                    TextView tvRisk = (TextView) view.findViewById(id);
                                                                                                    if (tvRisk != null) {
                                                                                                        id = R.id.tv_title_intro;
                                                                                                        TextView tvTitleIntro = (TextView) view.findViewById(id);
                                                                                                        if (tvTitleIntro != null) {
                                                                                                            id = com.soltetec.uranus.R.id.tv_title_name;
                                                                                                            TextView tvTitleName = (TextView) view.findViewById(id);
                                                                                                            if (tvTitleName != null) {
                                                                                                                id = R.id.vf_history_result;
                                                                                                                UPMarqueeView vfHistoryResult = (UPMarqueeView) view.findViewById(id);
                                                                                                                if (vfHistoryResult != null) {
                                                                                                                    id = R.id.view_placeholder;
                                                                                                                    // No cast, since the field is a plain View; only
                                                                                                                    // absence can fail here.
                                                                                                                    View viewPlaceholder = view.findViewById(id);
                                                                                                                    if (viewPlaceholder != null) {
                                                                                                                        // Reached only after all 28 lookups succeed. The
                                                                                                                        // root itself is cast to LinearLayout, so calling
                                                                                                                        // bind on a tree whose top view is another type
                                                                                                                        // throws ClassCastException even when every child is
                                                                                                                        // present.
                                                                                                                        return new FragmentFlowingCapitalSelectionHomeBinding((LinearLayout) view, clBodyContainer, clTopContainer, ivAllRate, ivAllRateIntro, ivBackRate, ivEmptyView, ivHistoryRate, ivTitleLeft, ivTitleRight, llChart, llHistory, llRate, llStockHead, llUpdateTime, rlPrimeCost, rlSelectionStock, smartRefresh, tvAllRate, tvAllRateValue, tvBackRate, tvBackRateValue, tvGoHistory, tvPrimeCost, tvRisk, tvTitleIntro, tvTitleName, vfHistoryResult, viewPlaceholder);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent: the root gets no layout params from a container and is not attached
     * anywhere.
     */
    public static FragmentFlowingCapitalSelectionHomeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Narrows the return type to LinearLayout, so callers get the root without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentFlowingCapitalSelectionHomeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here. When it is true the inflater returns the parent
        // rather than the new root, and bind needs the root. Passing the parent still lets the
        // inflater build layout params that suit it.
        View view = layoutInflater.inflate(R.layout.fragment_flowing_capital_selection_home, viewGroup, false);
        // Attaching happens only after inflation, and true with a null viewGroup throws
        // NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs on the inflated root whether or not it was attached. A missing view therefore
        // still throws, even after the root has been added to viewGroup.
        return bind(view);
    }
}
