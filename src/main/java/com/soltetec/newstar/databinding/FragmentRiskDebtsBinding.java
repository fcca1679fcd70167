/*
 * Turns the risk-debts layout into typed views. inflate builds the tree from the resource and
 * hands it to bind. bind looks up six required children by id, starting with the debts chart and
 * ending with the legend text, and creates the binding only when every one exists. The first
 * missing child raises a NullPointerException that names its id. The root is cast to LinearLayout.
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
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart.DebtsChart;
import com.soltetec.newstar.support.widget.CommonKeyValueView;

public final class FragmentRiskDebtsBinding implements ViewBinding {
    public final ConstraintLayout containerLayout;
    public final DebtsChart debtsChart;
    public final CommonKeyValueView deadlineView;
    public final AppCompatTextView descText;
    public final MineSweepingExpandableHeaderView headerView;
    public final AppCompatTextView legendText;
    private final LinearLayout rootLayout;

    /**
     * Arguments follow the lookup order in bind, with the chart right after the root, not the
     * order the fields are declared in; the call in bind must keep this order.
     */
    private FragmentRiskDebtsBinding(LinearLayout rootLayout, DebtsChart debtsChart, ConstraintLayout containerLayout, MineSweepingExpandableHeaderView headerView, CommonKeyValueView deadlineView, AppCompatTextView descText, AppCompatTextView legendText) {
        this.rootLayout = rootLayout;
        this.debtsChart = debtsChart;
        this.containerLayout = containerLayout;
        this.headerView = headerView;
        this.deadlineView = deadlineView;
        this.descText = descText;
        this.legendText = legendText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static FragmentRiskDebtsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing false to the inflater while still giving viewGroup keeps attachment under the
     * control of attachToParent; a true value needs a non-null viewGroup.
     */
    public static FragmentRiskDebtsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_risk_debts, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentRiskDebtsBinding bind(View view) {
        // i is updated before each lookup. For example, if chart, cl_container and header_view are
        // found but kv_deadline is missing, the exception names kv_deadline.
        int i = R.id.chart;
        DebtsChart debtsChart = view.findViewById(R.id.chart);
        if (debtsChart != null) {
            i = R.id.cl_container;
            ConstraintLayout containerLayout = view.findViewById(R.id.cl_container);
            if (containerLayout != null) {
                i = R.id.header_view;
                MineSweepingExpandableHeaderView headerView = view.findViewById(R.id.header_view);
                if (headerView != null) {
                    i = R.id.kv_deadline;
                    CommonKeyValueView deadlineView = view.findViewById(R.id.kv_deadline);
                    if (deadlineView != null) {
                        // tv_desc is resolved through com.soltetec.uranus.R; the other ids use the
                        // local R.
                        i = com.soltetec.uranus.R.id.tv_desc;
                        AppCompatTextView descText = view.findViewById(com.soltetec.uranus.R.id.tv_desc);
                        if (descText != null) {
                            // i switches back to the local R here, so a missing tv_legend is
                            // reported under the local id, not the one used for tv_desc.
                            i = R.id.tv_legend;
                            AppCompatTextView legendText = view.findViewById(R.id.tv_legend);
                            if (legendText != null) {
                                // Reached only when all six views exist; a root that is not a
                                // LinearLayout fails the cast with ClassCastException.
                                return new FragmentRiskDebtsBinding((LinearLayout) view, debtsChart, containerLayout, headerView, deadlineView, descText, legendText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id in i into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
