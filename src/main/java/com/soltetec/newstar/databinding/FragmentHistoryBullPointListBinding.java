/*
 * Binds the views of the fragment_history_bull_point_list layout to typed public fields, so
 * callers reach each child without repeating lookups. Both inflate overloads create the view tree
 * and hand its root to bind. bind looks up every required child in a fixed order and builds the
 * object only when all of them are found. The root view is itself a ProgressContent and is held
 * twice, as the private root and as the public progressContent field, so both refer to one view. A
 * missing child ends binding with a NullPointerException that names the first id not found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHistoryBullPointListBinding implements ViewBinding {
    public final ConstraintLayout clTopTitle;
    public final ConstraintLayout conContent;
    public final ProgressContent progressContent;
    /**
     * The same object as progressContent. getRoot returns it, so the inflated root must be a
     * ProgressContent.
     */
    private final ProgressContent rootView;
    public final FixedRecycleView rvStock;
    public final SmartRefreshLayout smartRefreshLayout;
    public final TextView tvAdd;
    public final Guideline tvBearGuide;
    public final TextView tvPercentTip;
    public final AppCompatTextView tvRiskDes;
    public final Guideline tvUpAndDownRateGuide;
    public final TextView tvUpDown;

    /**
     * Private, so instances come only from bind, which passes the root view both as rootView and
     * as progressContent.
     */
    private FragmentHistoryBullPointListBinding(ProgressContent rootView, ConstraintLayout clTopTitle, ConstraintLayout conContent, ProgressContent progressContent, FixedRecycleView rvStock, SmartRefreshLayout smartRefreshLayout, TextView tvAdd, Guideline tvBearGuide, TextView tvPercentTip, AppCompatTextView tvRiskDes, Guideline tvUpAndDownRateGuide, TextView tvUpDown) {
        this.rootView = rootView;
        this.clTopTitle = clTopTitle;
        this.conContent = conContent;
        this.progressContent = progressContent;
        this.rvStock = rvStock;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvAdd = tvAdd;
        this.tvBearGuide = tvBearGuide;
        this.tvPercentTip = tvPercentTip;
        this.tvRiskDes = tvRiskDes;
        this.tvUpAndDownRateGuide = tvUpAndDownRateGuide;
        this.tvUpDown = tvUpDown;
    }

    @Override
    public ProgressContent getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is not attached
     * anywhere.
     */
    public static FragmentHistoryBullPointListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, and attaching is done by hand afterwards. A non-null
     * parent still lets the inflater give the root layout params suited to it. attachToParent true
     * needs a non-null parent, because addView is then called on it.
     */
    public static FragmentHistoryBullPointListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_history_bull_point_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHistoryBullPointListBinding bind(View rootView) {
        // id always holds the resource id of the lookup being tried, so the exception at the end
        // names the view that failed. For example, if tv_add is absent, id is R.id.tv_add when the
        // nested checks fall through.
        int id = R.id.clTopTitle;
        ConstraintLayout clTopTitle = (ConstraintLayout) rootView.findViewById(R.id.clTopTitle);
        if (clTopTitle != null) {
            id = R.id.con_content;
            ConstraintLayout conContent = (ConstraintLayout) rootView.findViewById(R.id.con_content);
            if (conContent != null) {
                // The root is cast rather than looked up. This runs only after clTopTitle and
                // con_content were found. A root of another type throws ClassCastException here
                // instead of the NullPointerException below.
                ProgressContent progressContent = (ProgressContent) rootView;
                id = R.id.rv_stock;
                FixedRecycleView rvStock = (FixedRecycleView) rootView.findViewById(R.id.rv_stock);
                if (rvStock != null) {
                    // Some ids come from com.soltetec.uranus.R rather than this module's R. The layout
                    // must use those ids for the lookup to succeed.
                    id = com.soltetec.uranus.R.id.smartRefreshLayout;
                    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(com.soltetec.uranus.R.id.smartRefreshLayout);
                    if (smartRefreshLayout != null) {
                        id = R.id.tv_add;
                        TextView tvAdd = (TextView) rootView.findViewById(R.id.tv_add);
                        if (tvAdd != null) {
                            id = R.id.tv_bear_guide;
                            Guideline tvBearGuide = (Guideline) rootView.findViewById(R.id.tv_bear_guide);
                            if (tvBearGuide != null) {
                                id = com.soltetec.uranus.R.id.tv_percent_tip;
                                TextView tvPercentTip = (TextView) rootView.findViewById(com.soltetec.uranus.R.id.tv_percent_tip);
                                if (tvPercentTip != null) {
                                    id = com.soltetec.uranus.R.id.tv_risk_des;
                                    AppCompatTextView tvRiskDes = (AppCompatTextView) rootView.findViewById(com.soltetec.uranus.R.id.tv_risk_des);
                                    if (tvRiskDes != null) {
                                        id = R.id.tv_up_and_down_rate_guide;
                                        Guideline tvUpAndDownRateGuide = (Guideline) rootView.findViewById(R.id.tv_up_and_down_rate_guide);
                                        if (tvUpAndDownRateGuide != null) {
                                            id = com.soltetec.uranus.R.id.tv_up_down;
                                            TextView tvUpDown = (TextView) rootView.findViewById(com.soltetec.uranus.R.id.tv_up_down);
                                            if (tvUpDown != null) {
                                                // Reached only when all nine child lookups returned
                                                // views; progressContent fills both the root and the
                                                // field of that name.
                                                return new FragmentHistoryBullPointListBinding(progressContent, clTopTitle, conContent, progressContent, rvStock, smartRefreshLayout, tvAdd, tvBearGuide, tvPercentTip, tvRiskDes, tvUpAndDownRateGuide, tvUpDown);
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
        // Reached when any lookup returns null. getResourceName turns the int in id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
