/*
 * Binds the view_income_trend layout to typed references for its chart container, chart, two text
 * views and three plain views. bind walks the required IDs in a fixed order, and every inflate
 * path ends in bind, so a returned binding holds every field non-null. The root LinearLayout is
 * stored twice, as rootView and as rootLayout, so both refer to the same object.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart;
import com.soltetec.newstar.R;

public final class ViewIncomeTrendBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flChart;

    @NonNull
    public final LinearLayout llChart;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView tvTrendHistory;

    @NonNull
    public final TextView tvTrendTitle;

    @NonNull
    public final DrawOvalLineChart viewChart;

    @NonNull
    public final View viewGroup;

    @NonNull
    public final View viewHs300;

    @NonNull
    public final View viewSh50;

    /**
     * Argument order must match the fields: the first LinearLayout is the root, the second llChart
     * and the third rootLayout, and bind passes the root for both the first and the third.
     */
    private ViewIncomeTrendBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull DrawOvalLineChart drawOvalLineChart, @NonNull View view, @NonNull View view2, @NonNull View view3) {
        this.rootView = linearLayout;
        this.flChart = frameLayout;
        this.llChart = linearLayout2;
        this.rootLayout = linearLayout3;
        this.tvTrendHistory = textView;
        this.tvTrendTitle = textView2;
        this.viewChart = drawOvalLineChart;
        this.viewGroup = view;
        this.viewHs300 = view2;
        this.viewSh50 = view3;
    }

    @NonNull
    public static ViewIncomeTrendBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // names that ID; for example, if tv_trend_title is absent, i is R.id.tv_trend_title when
        // control falls through.
        int i = R.id.flChart;
        FrameLayout frameLayout = view.findViewById(R.id.flChart);
        if (frameLayout != null) {
            i = R.id.llChart;
            LinearLayout linearLayout = view.findViewById(R.id.llChart);
            if (linearLayout != null) {
                // The root is cast rather than looked up because it also serves as rootLayout; a
                // root that is not a LinearLayout throws ClassCastException here.
                LinearLayout linearLayout2 = (LinearLayout) view;
                i = R.id.tv_trend_history;
                TextView textView = view.findViewById(R.id.tv_trend_history);
                if (textView != null) {
                    i = R.id.tv_trend_title;
                    TextView textView2 = view.findViewById(R.id.tv_trend_title);
                    if (textView2 != null) {
                        i = R.id.viewChart;
                        DrawOvalLineChart drawOvalLineChart = view.findViewById(R.id.viewChart);
                        if (drawOvalLineChart != null) {
                            i = R.id.view_group;
                            View findViewById = view.findViewById(R.id.view_group);
                            if (findViewById != null) {
                                i = R.id.view_hs300;
                                View findViewById2 = view.findViewById(R.id.view_hs300);
                                if (findViewById2 != null) {
                                    i = R.id.view_sh50;
                                    View findViewById3 = view.findViewById(R.id.view_sh50);
                                    if (findViewById3 != null) {
                                        // Reached only when all eight lookups succeed; each nested
                                        // check skips the rest on the first null, so only the
                                        // earliest missing view is reported.
                                        return new ViewIncomeTrendBinding(linearLayout2, frameLayout, linearLayout, linearLayout2, textView, textView2, drawOvalLineChart, findViewById, findViewById2, findViewById3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup ends here with a NullPointerException naming the resource of the ID
        // left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewIncomeTrendBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewIncomeTrendBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so layout params come from viewGroup. Attaching when attachToParent is
        // true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.view_income_trend, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
