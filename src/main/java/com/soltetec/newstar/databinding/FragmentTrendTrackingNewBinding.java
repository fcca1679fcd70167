/*
 * Gives typed access to the views of the trend tracking layout, whose root is a ConstraintLayout:
 * two plain views, two images, a custom progress bar and a set of number and bold text views.
 * inflate builds the layout detached, optionally adds it to a parent, and hands the root to bind.
 * bind checks thirteen required descendants in a fixed order and throws naming the first missing
 * id; only when all are present does it cast the root and call the private constructor. Instances
 * hold nothing beyond these final references.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.trendtrack.widget.CustomTrendTrackProgressBar;
import com.belromex.android.widget.GeneralNumberTextView;
import com.belromex.android.widget.SemiBoldNumberTextView;
import com.belromex.view.text.YtxMediumBoldTextView;

public final class FragmentTrendTrackingNewBinding implements ViewBinding {
    /**
     * bgIndex and lineIndex are typed as plain View, so bind accepts any view type under their
     * ids.
     */
    @NonNull
    public final View bgIndex;
    @NonNull
    public final AppCompatImageView ivLine;
    @NonNull
    public final AppCompatImageView ivPeriod;
    @NonNull
    public final View lineIndex;
    /**
     * Private and returned only through getRoot; it is the view bind was given, not a looked-up
     * child.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CustomTrendTrackProgressBar progressPeriod;
    @NonNull
    public final GeneralNumberTextView quoteChange;
    @NonNull
    public final GeneralNumberTextView quoteCode;
    @NonNull
    public final SemiBoldNumberTextView quoteIndex;
    @NonNull
    public final YtxMediumBoldTextView quoteName;
    @NonNull
    public final GeneralNumberTextView quotePercent;
    @NonNull
    public final YtxMediumBoldTextView tvPeriod;
    @NonNull
    public final SemiBoldNumberTextView tvPeriodNum;
    @NonNull
    public final YtxMediumBoldTextView tvPeriodUnit;

    /**
     * The argument order follows the lookup order in bind, with the root first. Several parameters
     * share a type, so swapping two of them would still compile but would bind the wrong fields.
     */
    private FragmentTrendTrackingNewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull View view2, @NonNull CustomTrendTrackProgressBar customTrendTrackProgressBar, @NonNull GeneralNumberTextView generalNumberTextView, @NonNull GeneralNumberTextView generalNumberTextView2, @NonNull SemiBoldNumberTextView semiBoldNumberTextView, @NonNull YtxMediumBoldTextView ytxMediumBoldTextView, @NonNull GeneralNumberTextView generalNumberTextView3, @NonNull YtxMediumBoldTextView ytxMediumBoldTextView2, @NonNull SemiBoldNumberTextView semiBoldNumberTextView2, @NonNull YtxMediumBoldTextView ytxMediumBoldTextView3) {
        this.rootView = constraintLayout;
        this.bgIndex = view;
        this.ivLine = appCompatImageView;
        this.ivPeriod = appCompatImageView2;
        this.lineIndex = view2;
        this.progressPeriod = customTrendTrackProgressBar;
        this.quoteChange = generalNumberTextView;
        this.quoteCode = generalNumberTextView2;
        this.quoteIndex = semiBoldNumberTextView;
        this.quoteName = ytxMediumBoldTextView;
        this.quotePercent = generalNumberTextView3;
        this.tvPeriod = ytxMediumBoldTextView2;
        this.tvPeriodNum = semiBoldNumberTextView2;
        this.tvPeriodUnit = ytxMediumBoldTextView3;
    }

    @NonNull
    public static FragmentTrendTrackingNewBinding bind(@NonNull View view) {
        int i = R.id.bgIndex;
        // Assigned to a plain View, so no cast is involved and a view of any type with this id
        // passes.
        View findViewById = view.findViewById(i);
        if (findViewById != null) {
            // Only ivLine comes from com.soltetec.uranus.R. Every other id here, and the layout, comes
            // from com.soltetec.newstar.R.
            i = com.soltetec.uranus.R.id.ivLine;
            // findViewById is generic here, so the result is cast to the declared type by
            // inference. A view of another type under this id throws ClassCastException rather
            // than failing the null check.
            AppCompatImageView appCompatImageView = view.findViewById(i);
            if (appCompatImageView != null) {
                i = R.id.ivPeriod;
                AppCompatImageView appCompatImageView2 = view.findViewById(i);
                if (appCompatImageView2 != null) {
                    i = R.id.lineIndex;
                    View findViewById2 = view.findViewById(i);
                    if (findViewById2 != null) {
                        i = R.id.progressPeriod;
                        CustomTrendTrackProgressBar customTrendTrackProgressBar = view.findViewById(i);
                        if (customTrendTrackProgressBar != null) {
                            i = R.id.quoteChange;
                            GeneralNumberTextView generalNumberTextView = view.findViewById(i);
                            if (generalNumberTextView != null) {
                                i = R.id.quoteCode;
                                GeneralNumberTextView generalNumberTextView2 = view.findViewById(i);
                                if (generalNumberTextView2 != null) {
                                    i = R.id.quoteIndex;
                                    SemiBoldNumberTextView semiBoldNumberTextView = view.findViewById(i);
                                    if (semiBoldNumberTextView != null) {
                                        i = R.id.quoteName;
                                        YtxMediumBoldTextView ytxMediumBoldTextView = view.findViewById(i);
                                        if (ytxMediumBoldTextView != null) {
                                            i = R.id.quotePercent;
                                            GeneralNumberTextView generalNumberTextView3 = view.findViewById(i);
                                            if (generalNumberTextView3 != null) {
                                                i = R.id.tvPeriod;
                                                YtxMediumBoldTextView ytxMediumBoldTextView2 = view.findViewById(i);
                                                if (ytxMediumBoldTextView2 != null) {
                                                    i = R.id.tvPeriodNum;
                                                    SemiBoldNumberTextView semiBoldNumberTextView2 = view.findViewById(i);
                                                    if (semiBoldNumberTextView2 != null) {
                                                        i = R.id.tvPeriodUnit;
                                                        YtxMediumBoldTextView ytxMediumBoldTextView3 = view.findViewById(i);
                                                        if (ytxMediumBoldTextView3 != null) {
                                                            // The root cast runs last, after all thirteen
                                                            // lookups pass, and throws ClassCastException if the
                                                            // root is not a ConstraintLayout.
                                                            return new FragmentTrendTrackingNewBinding((ConstraintLayout) view, findViewById, appCompatImageView, appCompatImageView2, findViewById2, customTrendTrackProgressBar, generalNumberTextView, generalNumberTextView2, semiBoldNumberTextView, ytxMediumBoldTextView, generalNumberTextView3, ytxMediumBoldTextView2, semiBoldNumberTextView2, ytxMediumBoldTextView3);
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
        // For example, if tvPeriod is missing, the ten checks before it pass, i equals
        // R.id.tvPeriod, and the message names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentTrendTrackingNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching, so nothing is added to a container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTrendTrackingNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than the parent, which
        // is the view bind needs.
        View inflate = layoutInflater.inflate(R.layout.fragment_trend_tracking_new, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws NullPointerException here.
            viewGroup.addView(inflate);
        }
        // Runs after any addView, so when a view is missing, the layout is already attached at the
        // time the exception is thrown.
        return bind(inflate);
    }
}
