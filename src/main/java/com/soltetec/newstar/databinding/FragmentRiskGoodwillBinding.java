/*
 * Turns the risk-goodwill layout into typed views. inflate builds the tree from the resource and
 * passes it to bind. bind finds seven required children by id, in order: the chart, the container,
 * the header, a key-value row, a description and two legend texts. The binding is built only when
 * every lookup succeeds; the first miss raises a NullPointerException that names its id. The root
 * is cast to LinearLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.MineSweepingExpandableHeaderView;
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart.GoodwillChart;
import com.soltetec.newstar.support.widget.CommonKeyValueView;

public final class FragmentRiskGoodwillBinding implements ViewBinding {
    public final ConstraintLayout containerLayout;
    public final CommonKeyValueView deadlineView;
    public final AppCompatTextView descText;
    public final MineSweepingExpandableHeaderView headerView;
    public final GoodwillChart goodwillChart;
    /**
     * legendText0 and legendText1 hold the tv_legend_0 and tv_legend_1 views respectively, and
     * both are required.
     */
    public final AppCompatTextView legendText0;
    public final AppCompatTextView legendText1;
    private final LinearLayout rootLayout;

    /**
     * Argument order matches the lookup order in bind, with the chart first after the root, rather
     * than the field order; the constructor call in bind relies on this.
     */
    private FragmentRiskGoodwillBinding(LinearLayout rootLayout, GoodwillChart goodwillChart, ConstraintLayout containerLayout, MineSweepingExpandableHeaderView headerView, CommonKeyValueView deadlineView, AppCompatTextView descText, AppCompatTextView legendText0, AppCompatTextView legendText1) {
        this.rootLayout = rootLayout;
        this.goodwillChart = goodwillChart;
        this.containerLayout = containerLayout;
        this.headerView = headerView;
        this.deadlineView = deadlineView;
        this.descText = descText;
        this.legendText0 = legendText0;
        this.legendText1 = legendText1;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentRiskGoodwillBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is added to viewGroup only by the addView call, and only when attachToParent is
     * true; that case needs viewGroup to be non-null.
     */
    public static FragmentRiskGoodwillBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_risk_goodwill, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentRiskGoodwillBinding bind(View view) {
        // i always names the id being searched for, so the exception below reports the exact
        // missing view.
        int i = R.id.chart;
        GoodwillChart goodwillChart = view.findViewById(R.id.chart);
        if (goodwillChart != null) {
            i = R.id.cl_container;
            ConstraintLayout containerLayout = view.findViewById(R.id.cl_container);
            if (containerLayout != null) {
                i = R.id.header_view;
                MineSweepingExpandableHeaderView headerView = view.findViewById(R.id.header_view);
                if (headerView != null) {
                    i = R.id.kv_deadline;
                    CommonKeyValueView deadlineView = view.findViewById(R.id.kv_deadline);
                    if (deadlineView != null) {
                        // tv_desc comes from com.soltetec.uranus.R; the other ids come from the local
                        // R.
                        i = com.soltetec.uranus.R.id.tv_desc;
                        AppCompatTextView descText = view.findViewById(com.soltetec.uranus.R.id.tv_desc);
                        if (descText != null) {
                            // The legends are checked 0 then 1. If tv_legend_0 is missing,
                            // tv_legend_1 is never looked up, and the message names tv_legend_0.
                            i = R.id.tv_legend_0;
                            AppCompatTextView legendText0 = view.findViewById(R.id.tv_legend_0);
                            if (legendText0 != null) {
                                i = R.id.tv_legend_1;
                                AppCompatTextView legendText1 = view.findViewById(R.id.tv_legend_1);
                                if (legendText1 != null) {
                                    // Reached only with all seven views found; the root must be a
                                    // LinearLayout or the cast throws ClassCastException.
                                    return new FragmentRiskGoodwillBinding((LinearLayout) view, goodwillChart, containerLayout, headerView, deadlineView, descText, legendText0, legendText1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the id left in i into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
