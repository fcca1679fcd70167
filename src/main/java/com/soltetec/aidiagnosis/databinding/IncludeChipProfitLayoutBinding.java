/*
 * Gives typed access to the thirteen named children of a ConstraintLayout-rooted layout resource:
 * text views for labels and values, an image, two dividers and two guidelines. Both inflate
 * overloads inflate the layout resource detached, optionally add it to the parent, and pass the
 * root to bind, which resolves every child by id and builds the binding only when all thirteen are
 * present. The fields are final and set once by the private constructor, so a binding reflects the
 * view tree as it was when bind ran.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.belromex.android.widget.GeneralNumberAutofitTextView;
import com.belromex.view.text.YtxTextView;

public final class IncludeChipProfitLayoutBinding implements ViewBinding {

    @NonNull
    public final ImageView ivChipProfitValue;

    @NonNull
    public final YtxTextView tvChipPatternLabel;

    @NonNull
    public final MediumBoldTextView tvChipPatternValue;

    @NonNull
    public final GeneralNumberAutofitTextView tvChipPatternValueHolder;

    @NonNull
    public final YtxTextView tvChipProfitLabel;

    @NonNull
    public final DinBoldTextView tvChipProfitValue;

    @NonNull
    public final View divider1;

    @NonNull
    public final Guideline guide1;

    @NonNull
    public final YtxTextView tvMarketRankingLabel;

    @NonNull
    public final DinBoldTextView tvProfitRatioMarketRate;

    @NonNull
    public final DinBoldTextView tvProfitRatioMarketTotal;

    @NonNull
    public final View divider2;

    @NonNull
    public final Guideline guide2;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameters follow the order in which bind looks the views up, not the order the fields are
     * declared; three YtxTextView, three DinBoldTextView, two View and two Guideline parameters
     * share types, so swapping two of them still compiles and silently binds the wrong view to a
     * field.
     */
    private IncludeChipProfitLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull View view2, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView imageView, @NonNull YtxTextView ytxTextView, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull GeneralNumberAutofitTextView generalNumberAutofitTextView, @NonNull YtxTextView ytxTextView2, @NonNull DinBoldTextView dinBoldTextView, @NonNull YtxTextView ytxTextView3, @NonNull DinBoldTextView dinBoldTextView2, @NonNull DinBoldTextView dinBoldTextView3) {
        this.rootView = constraintLayout;
        this.divider1 = view;
        this.divider2 = view2;
        this.guide1 = guideline;
        this.guide2 = guideline2;
        this.ivChipProfitValue = imageView;
        this.tvChipPatternLabel = ytxTextView;
        this.tvChipPatternValue = mediumBoldTextView;
        this.tvChipPatternValueHolder = generalNumberAutofitTextView;
        this.tvChipProfitLabel = ytxTextView2;
        this.tvChipProfitValue = dinBoldTextView;
        this.tvMarketRankingLabel = ytxTextView3;
        this.tvProfitRatioMarketRate = dinBoldTextView2;
        this.tvProfitRatioMarketTotal = dinBoldTextView3;
    }

    @NonNull
    public static IncludeChipProfitLayoutBinding bind(@NonNull View view) {
        // Lookups run in a fixed order and stop at the first null; i is reassigned before each one
        // so that the throw at the end names the id that failed. For example, if
        // tv_chip_profit_label is absent, the first eight lookups succeed, i is
        // R.id.tv_chip_profit_label, and the remaining four are never tried.
        int i = R.id.divider1;
        View firstDividerView = view.findViewById(i);
        if (firstDividerView != null) {
            i = R.id.divider2;
            View secondDividerView = view.findViewById(i);
            if (secondDividerView != null) {
                i = R.id.guide1;
                // Assignment to a Guideline inserts a cast, so a view with this id of another type
                // raises ClassCastException here instead of reaching the missing-view throw.
                Guideline guideline = view.findViewById(i);
                if (guideline != null) {
                    i = R.id.guide2;
                    Guideline guideline2 = view.findViewById(i);
                    if (guideline2 != null) {
                        i = R.id.iv_chip_profit_value;
                        ImageView imageView = view.findViewById(i);
                        if (imageView != null) {
                            i = R.id.tv_chip_pattern_label;
                            YtxTextView ytxTextView = view.findViewById(i);
                            if (ytxTextView != null) {
                                i = R.id.tv_chip_pattern_value;
                                MediumBoldTextView mediumBoldTextView = view.findViewById(i);
                                if (mediumBoldTextView != null) {
                                    i = R.id.tv_chip_pattern_value_holder;
                                    GeneralNumberAutofitTextView generalNumberAutofitTextView = view.findViewById(i);
                                    if (generalNumberAutofitTextView != null) {
                                        i = R.id.tv_chip_profit_label;
                                        YtxTextView ytxTextView2 = view.findViewById(i);
                                        if (ytxTextView2 != null) {
                                            i = R.id.tv_chip_profit_value;
                                            DinBoldTextView dinBoldTextView = view.findViewById(i);
                                            if (dinBoldTextView != null) {
                                                i = R.id.tv_market_ranking_label;
                                                YtxTextView ytxTextView3 = view.findViewById(i);
                                                if (ytxTextView3 != null) {
                                                    i = R.id.tv_profit_ratio_market_rate;
                                                    DinBoldTextView dinBoldTextView2 = view.findViewById(i);
                                                    if (dinBoldTextView2 != null) {
                                                        i = R.id.tv_profit_ratio_market_total;
                                                        DinBoldTextView dinBoldTextView3 = view.findViewById(i);
                                                        if (dinBoldTextView3 != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null; the root cast throws ClassCastException
                                                            // if view is not a ConstraintLayout.
                                                            return new IncludeChipProfitLayoutBinding((ConstraintLayout) view, firstDividerView, secondDividerView, guideline, guideline2, imageView, ytxTextView, mediumBoldTextView, generalNumberAutofitTextView, ytxTextView2, dinBoldTextView, ytxTextView3, dinBoldTextView2, dinBoldTextView3);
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
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static IncludeChipProfitLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing no parent means the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received.
        return this.rootView;
    }

    @NonNull
    public static IncludeChipProfitLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // params and attachment happens below through addView; attachToParent true with a null
        // parent fails at addView.
        View root = layoutInflater.inflate(R.layout.include_chip_profit_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
