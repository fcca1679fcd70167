/*
 * Gives typed access to a ConstraintLayout-rooted layout resource holding a CombinedView, two
 * ChartBottomView legends, a TabBar, a DiagnosisErrorPage and four text views. inflate inflates
 * the resource detached, optionally adds it to the parent, and passes the root to bind, which
 * resolves nine children by id in a fixed order and builds the binding only when all are found.
 * The binding's fields drop the mix_ prefix that every child id carries, so for example the view
 * with id mix_y_left is exposed as yLeft.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.widget.chartbottom.ChartBottomView;
import com.soltetec.aidiagnosis.widget.histogram.CombinedView;
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage;
import com.soltetec.aidiagnosis.widget.tabbar.TabBar;

public final class LayoutMixingViewBinding implements ViewBinding {

    @NonNull
    public final ChartBottomView bottomLegendLeft;

    @NonNull
    public final ChartBottomView bottomLegendRight;

    @NonNull
    public final CombinedView combinedChart;

    @NonNull
    public final TextView dropDown;

    @NonNull
    public final DiagnosisErrorPage errorView;

    @NonNull
    public final TextView intro;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabBar tabBar;

    @NonNull
    public final TextView yLeft;

    @NonNull
    public final TextView yRight;

    /**
     * Parameters follow bind's lookup order; the two ChartBottomView and four TextView parameters
     * share types, so their positions alone decide which field each view lands in, e.g. the third
     * TextView becomes yLeft.
     */
    private LayoutMixingViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ChartBottomView chartBottomView, @NonNull ChartBottomView chartBottomView2, @NonNull CombinedView combinedView, @NonNull TextView textView, @NonNull DiagnosisErrorPage diagnosisErrorPage, @NonNull TextView textView2, @NonNull TabBar tabBar, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = constraintLayout;
        this.bottomLegendLeft = chartBottomView;
        this.bottomLegendRight = chartBottomView2;
        this.combinedChart = combinedView;
        this.dropDown = textView;
        this.errorView = diagnosisErrorPage;
        this.intro = textView2;
        this.tabBar = tabBar;
        this.yLeft = textView3;
        this.yRight = textView4;
    }

    @NonNull
    public static LayoutMixingViewBinding bind(@NonNull View view) {
        // i is updated before each lookup so the throw names the first missing id; with
        // mix_tab_bar absent, the six earlier lookups succeed, i is R.id.mix_tab_bar, and
        // mix_y_left and mix_y_right are never looked up.
        int i = R.id.mix_bottom_legend_left;
        ChartBottomView chartBottomView = view.findViewById(i);
        if (chartBottomView != null) {
            i = R.id.mix_bottom_legend_right;
            ChartBottomView chartBottomView2 = view.findViewById(i);
            if (chartBottomView2 != null) {
                i = R.id.mix_combine_chart_view;
                CombinedView combinedView = view.findViewById(i);
                if (combinedView != null) {
                    i = R.id.mix_drop_down;
                    TextView textView = view.findViewById(i);
                    if (textView != null) {
                        i = R.id.mix_error_view;
                        // A view with this id that is not a DiagnosisErrorPage fails with
                        // ClassCastException at this assignment rather than at the missing-view
                        // throw.
                        DiagnosisErrorPage diagnosisErrorPage = view.findViewById(i);
                        if (diagnosisErrorPage != null) {
                            i = R.id.mix_intro;
                            TextView textView2 = view.findViewById(i);
                            if (textView2 != null) {
                                i = R.id.mix_tab_bar;
                                TabBar tabBar = view.findViewById(i);
                                if (tabBar != null) {
                                    i = R.id.mix_y_left;
                                    TextView textView3 = view.findViewById(i);
                                    if (textView3 != null) {
                                        i = R.id.mix_y_right;
                                        TextView textView4 = view.findViewById(i);
                                        if (textView4 != null) {
                                            // Reached only after all nine lookups succeed; the
                                            // cast requires the root to be a ConstraintLayout.
                                            return new LayoutMixingViewBinding((ConstraintLayout) view, chartBottomView, chartBottomView2, combinedView, textView, diagnosisErrorPage, textView2, tabBar, textView3, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LayoutMixingViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutMixingViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that attachment happens only through addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.layout_mixing_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
