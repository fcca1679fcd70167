/*
 * Binds the layout_stock_new_data layout: a ConstraintLayout root plus twenty required children.
 * These are a nested ConstraintLayout, two images, four LinearLayout containers, seven TextViews,
 * four GeneralNumberAutofitTextViews, one GeneralNumberTextView and one MediumBoldTextView.
 * Control runs from inflate to bind to the private constructor. bind is a chain of nested null
 * checks that either reaches the constructor with every child found or drops out to a single throw
 * naming the first missing child. The binding keeps no state beyond these final references.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.belromex.android.widget.GeneralNumberAutofitTextView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class LayoutStockNewDataBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The fields are assigned once by the private constructor. Since the constructor is only
     * called after every lookup succeeded, none of them is null on a binding returned by bind.
     */
    public final ConstraintLayout clDistributeStatus;
    public final ImageView ivNewData;
    public final ImageView ivNewDataBg;
    /**
     * llContainer1 to llContainer4 are bound to ll_container_1 to ll_container_4, and tvLabel1 to
     * tvLabel4 to tv_label_1 to tv_label_4. The field names drop the underscores of the ids.
     */
    public final LinearLayout llContainer1;
    public final LinearLayout llContainer2;
    public final LinearLayout llContainer3;
    public final LinearLayout llContainer4;
    /**
     * tvAverageCost, tvPressurePlace, tvProfitPercent and tvSupportPlace share the type
     * GeneralNumberAutofitTextView, so only the constructor's argument order keeps them apart.
     */
    public final GeneralNumberAutofitTextView tvAverageCost;
    public final TextView tvDistributeDescription;
    public final TextView tvDistributeStatus;
    public final TextView tvDistributeTitle;
    public final TextView tvLabel1;
    public final TextView tvLabel2;
    public final TextView tvLabel3;
    public final TextView tvLabel4;
    public final GeneralNumberTextView tvNewDataTime;
    public final MediumBoldTextView tvNewDataTitle;
    public final GeneralNumberAutofitTextView tvPressurePlace;
    public final GeneralNumberAutofitTextView tvProfitPercent;
    public final GeneralNumberAutofitTextView tvSupportPlace;

    /**
     * Arguments are matched by position, and several share a type. The seven TextView arguments
     * fill tvDistributeDescription, tvDistributeStatus, tvDistributeTitle and then tvLabel1 to
     * tvLabel4, in that order. Swapping two of them still compiles but binds the wrong view to a
     * field, so any edit here must keep the order of bind's final call.
     */
    private LayoutStockNewDataBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, GeneralNumberAutofitTextView generalNumberAutofitTextView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, GeneralNumberTextView generalNumberTextView, MediumBoldTextView mediumBoldTextView, GeneralNumberAutofitTextView generalNumberAutofitTextView2, GeneralNumberAutofitTextView generalNumberAutofitTextView3, GeneralNumberAutofitTextView generalNumberAutofitTextView4) {
        this.rootView = constraintLayout;
        this.clDistributeStatus = constraintLayout2;
        this.ivNewData = imageView;
        this.ivNewDataBg = imageView2;
        this.llContainer1 = linearLayout;
        this.llContainer2 = linearLayout2;
        this.llContainer3 = linearLayout3;
        this.llContainer4 = linearLayout4;
        this.tvAverageCost = generalNumberAutofitTextView;
        this.tvDistributeDescription = textView;
        this.tvDistributeStatus = textView2;
        this.tvDistributeTitle = textView3;
        this.tvLabel1 = textView4;
        this.tvLabel2 = textView5;
        this.tvLabel3 = textView6;
        this.tvLabel4 = textView7;
        this.tvNewDataTime = generalNumberTextView;
        this.tvNewDataTitle = mediumBoldTextView;
        this.tvPressurePlace = generalNumberAutofitTextView2;
        this.tvProfitPercent = generalNumberAutofitTextView3;
        this.tvSupportPlace = generalNumberAutofitTextView4;
    }

    public static LayoutStockNewDataBinding bind(View view) {
        // Lookups run in the same order as the fields, from clDistributeStatus through
        // tvSupportPlace, and id is reassigned just before each one. For example, if the first
        // seventeen are found but tvPressurePlace is not, id is left at R.id.tvPressurePlace and
        // the exception names that view. Children after the first missing one are never looked up.
        int id = R.id.clDistributeStatus;
        // findViewById checks the root and all its descendants, so a view with this id anywhere
        // below the root satisfies the check.
        ConstraintLayout constraintLayout = view.findViewById(R.id.clDistributeStatus);
        if (constraintLayout != null) {
            id = R.id.ivNewData;
            ImageView imageView = view.findViewById(R.id.ivNewData);
            if (imageView != null) {
                id = R.id.ivNewDataBg;
                ImageView imageView2 = view.findViewById(R.id.ivNewDataBg);
                if (imageView2 != null) {
                    id = R.id.ll_container_1;
                    LinearLayout linearLayout = view.findViewById(R.id.ll_container_1);
                    if (linearLayout != null) {
                        id = R.id.ll_container_2;
                        LinearLayout linearLayout2 = view.findViewById(R.id.ll_container_2);
                        if (linearLayout2 != null) {
                            id = R.id.ll_container_3;
                            LinearLayout linearLayout3 = view.findViewById(R.id.ll_container_3);
                            if (linearLayout3 != null) {
                                id = R.id.ll_container_4;
                                LinearLayout linearLayout4 = view.findViewById(R.id.ll_container_4);
                                if (linearLayout4 != null) {
                                    id = R.id.tvAverageCost;
                                    GeneralNumberAutofitTextView generalNumberAutofitTextView = view.findViewById(R.id.tvAverageCost);
                                    if (generalNumberAutofitTextView != null) {
                                        id = R.id.tvDistributeDescription;
                                        TextView textView = view.findViewById(R.id.tvDistributeDescription);
                                        if (textView != null) {
                                            id = R.id.tvDistributeStatus;
                                            TextView textView2 = view.findViewById(R.id.tvDistributeStatus);
                                            if (textView2 != null) {
                                                id = R.id.tvDistributeTitle;
                                                TextView textView3 = view.findViewById(R.id.tvDistributeTitle);
                                                if (textView3 != null) {
                                                    id = R.id.tv_label_1;
                                                    TextView textView4 = view.findViewById(R.id.tv_label_1);
                                                    if (textView4 != null) {
                                                        id = R.id.tv_label_2;
                                                        TextView textView5 = view.findViewById(R.id.tv_label_2);
                                                        if (textView5 != null) {
                                                            id = R.id.tv_label_3;
                                                            TextView textView6 = view.findViewById(R.id.tv_label_3);
                                                            if (textView6 != null) {
                                                                id = R.id.tv_label_4;
                                                                TextView textView7 = view.findViewById(R.id.tv_label_4);
                                                                if (textView7 != null) {
                                                                    id = R.id.tv_new_data_time;
                                                                    GeneralNumberTextView generalNumberTextView = view.findViewById(R.id.tv_new_data_time);
                                                                    if (generalNumberTextView != null) {
                                                                        id = R.id.tv_new_data_title;
                                                                        MediumBoldTextView mediumBoldTextView = view.findViewById(R.id.tv_new_data_title);
                                                                        if (mediumBoldTextView != null) {
                                                                            id = R.id.tvPressurePlace;
                                                                            // The first autofit number view found became
                                                                            // tvAverageCost. This one and the next two
                                                                            // (generalNumberAutofitTextView2 to 4) become
                                                                            // tvPressurePlace, tvProfitPercent and
                                                                            // tvSupportPlace.
                                                                            GeneralNumberAutofitTextView generalNumberAutofitTextView2 = view.findViewById(R.id.tvPressurePlace);
                                                                            if (generalNumberAutofitTextView2 != null) {
                                                                                id = R.id.tvProfitPercent;
                                                                                GeneralNumberAutofitTextView generalNumberAutofitTextView3 = view.findViewById(R.id.tvProfitPercent);
                                                                                if (generalNumberAutofitTextView3 != null) {
                                                                                    id = R.id.tvSupportPlace;
                                                                                    GeneralNumberAutofitTextView generalNumberAutofitTextView4 = view.findViewById(R.id.tvSupportPlace);
                                                                                    if (generalNumberAutofitTextView4 != null) {
                                                                                        // The root is cast to ConstraintLayout only here,
                                                                                        // after all twenty children were found. A wrongly
                                                                                        // typed root therefore surfaces as
                                                                                        // ClassCastException only when the layout is
                                                                                        // otherwise complete.
                                                                                        return new LayoutStockNewDataBinding((ConstraintLayout) view, constraintLayout, imageView, imageView2, linearLayout, linearLayout2, linearLayout3, linearLayout4, generalNumberAutofitTextView, textView, textView2, textView3, textView4, textView5, textView6, textView7, generalNumberTextView, mediumBoldTextView, generalNumberAutofitTextView2, generalNumberAutofitTextView3, generalNumberAutofitTextView4);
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
        // Every failed check falls out of the nesting to this point with id still naming the first
        // missing child. getResourceName gives its full resource name for the NullPointerException
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With a null parent the inflater has no parent to build layout parameters from, and the
     * returned root is not attached anywhere; placing it is left to the caller.
     */
    public static LayoutStockNewDataBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LayoutStockNewDataBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach, and passing viewGroup only lets it build layout
        // parameters. Attaching happens through addView below, which needs a non-null viewGroup
        // when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.layout_stock_new_data, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional addView. If a child is missing, the view has already been
        // added to viewGroup when the exception is thrown.
        return bind(inflate);
    }
}
