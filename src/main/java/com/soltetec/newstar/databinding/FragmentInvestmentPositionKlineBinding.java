/*
 * Binds the views of the fragment_investment_position_kline layout to typed fields. The inflate
 * overloads inflate the layout and hand the root to bind. bind requires the chart and the mark
 * label, and throws naming the first one that is missing. The full-screen icon is looked up
 * without a check, and the ConstraintLayout root is exposed through getRoot.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortevio.stock.chart.view.KlineChartView;
import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class FragmentInvestmentPositionKlineBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ConstraintLayout constraintLayout;
    /**
     * May be null, because bind stores the lookup result without checking it. Callers must test it
     * before use.
     */
    public final AppCompatImageView ivFullScreen;
    public final KlineChartView klineChart;
    public final GeneralNumberTextView markLabel;

    private FragmentInvestmentPositionKlineBinding(ConstraintLayout root,
            ConstraintLayout constraintLayout, AppCompatImageView ivFullScreen,
            KlineChartView klineChart, GeneralNumberTextView markLabel) {
        this.root = root;
        this.constraintLayout = constraintLayout;
        this.ivFullScreen = ivFullScreen;
        this.klineChart = klineChart;
        this.markLabel = markLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FragmentInvestmentPositionKlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentInvestmentPositionKlineBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and the view is added manually afterwards. A null
        // parent with attachToParent set to true therefore throws at addView.
        View root = inflater.inflate(R.layout.fragment_investment_position_kline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentInvestmentPositionKlineBinding bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // This ID is not assigned to id and is never checked, so its absence does not stop the
        // binding.
        AppCompatImageView ivFullScreen = rootView.findViewById(R.id.iv_full_screen);
        // id starts at the chart's ID. If the chart is found, id moves on to the mark label, so
        // the error names whichever required view was missing first.
        int id = com.soltetec.uranus.R.id.kline_chart;
        KlineChartView klineChart = rootView.findViewById(com.soltetec.uranus.R.id.kline_chart);
        if (klineChart != null) {
            id = com.soltetec.uranus.R.id.mark_label;
            GeneralNumberTextView markLabel = rootView.findViewById(com.soltetec.uranus.R.id.mark_label);
            if (markLabel != null) {
                return new FragmentInvestmentPositionKlineBinding((ConstraintLayout) rootView,
                        constraintLayout, ivFullScreen, klineChart, markLabel);
            }
        }
        // Only the chart or the mark label can lead here. For example, a layout without mark_label
        // reports the mark_label resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
