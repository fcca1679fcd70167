/*
 * Gives typed, non-null access to the six child views of the fragment_rose_chart layout, whose
 * root must be a ConstraintLayout. Both inflate overloads inflate that layout without attaching it
 * and hand the root to bind. bind looks up the children by id in a fixed order. It either builds
 * the binding through the private constructor or throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart.SimpleRoseChart;

public final class FragmentRoseChartBinding implements ViewBinding {

    @NonNull
    public final LinearLayout llLegend;

    @NonNull
    public final LinearLayout llRiskCount;

    @NonNull
    public final SimpleRoseChart roseChart;

    /**
     * Declared among the public fields but passed first to the constructor. getRoot returns it
     * typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvNoRisk;

    @NonNull
    public final AppCompatTextView tvRiskCount;

    @NonNull
    public final MediumBoldTextView tvRiskLevel;

    /**
     * The two LinearLayouts and the two AppCompatTextViews share a type, so the argument order
     * alone decides which view ends up in which field.
     */
    private FragmentRoseChartBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull SimpleRoseChart simpleRoseChart, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull MediumBoldTextView mediumBoldTextView) {
        this.rootView = constraintLayout;
        this.llLegend = linearLayout;
        this.llRiskCount = linearLayout2;
        this.roseChart = simpleRoseChart;
        this.tvNoRisk = appCompatTextView;
        this.tvRiskCount = appCompatTextView2;
        this.tvRiskLevel = mediumBoldTextView;
    }

    @NonNull
    public static FragmentRoseChartBinding bind(@NonNull View view) {
        // Records which lookup failed, so the single throw at the end can name it.
        int i;
        LinearLayout linearLayout = view.findViewById(R.id.ll_legend);
        if (linearLayout != null) {
            LinearLayout linearLayout2 = view.findViewById(R.id.ll_risk_count);
            if (linearLayout2 != null) {
                SimpleRoseChart simpleRoseChart = view.findViewById(R.id.rose_chart);
                if (simpleRoseChart != null) {
                    AppCompatTextView appCompatTextView = view.findViewById(R.id.tv_no_risk);
                    if (appCompatTextView != null) {
                        AppCompatTextView appCompatTextView2 = view.findViewById(R.id.tv_risk_count);
                        if (appCompatTextView2 != null) {
                            MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.tv_risk_level);
                            if (mediumBoldTextView != null) {
                                // Only reached when every lookup has succeeded. The root cast
                                // throws ClassCastException if the layout root is of another
                                // class.
                                return new FragmentRoseChartBinding((ConstraintLayout) view, linearLayout, linearLayout2, simpleRoseChart, appCompatTextView, appCompatTextView2, mediumBoldTextView);
                            }
                            i = R.id.tv_risk_level;
                        } else {
                            i = R.id.tv_risk_count;
                        }
                    } else {
                        i = R.id.tv_no_risk;
                    }
                } else {
                    i = R.id.rose_chart;
                }
            } else {
                i = R.id.ll_risk_count;
            }
        } else {
            i = R.id.ll_legend;
        }
        // Example: with ll_legend present and ll_risk_count absent, i is R.id.ll_risk_count and
        // the message names that id. Later lookups, such as rose_chart, are never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentRoseChartBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Equivalent to inflating with a null parent and no attachment, so the root gets no
        // LayoutParams derived from a parent.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because it receives the inflated root through
     * addView. Inflation itself never attaches, so the returned binding always wraps the layout
     * root.
     */
    @NonNull
    public static FragmentRoseChartBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_rose_chart, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
