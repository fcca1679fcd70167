/*
 * Gives typed access to thirty-two child views of one inflated layout: image views, section
 * containers, a pie chart, four recycler views, a scroll view, a refresh layout and many text
 * views. inflate inflates the layout and passes the root to bind. bind checks every required view
 * one after another in a fixed order and builds the binding only when all lookups succeed. A
 * missing view ends the chain and raises an exception naming the id that was not found. The
 * instance keeps only final references and does no work after construction.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belromex.android.widget.GeneralNumberTextView;

public final class FragmentAgencytrackStockDetailsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; every other field was found by searching
     * its subtree, and getRoot returns it.
     */
    private final ConstraintLayout rootView;
    /**
     * bind casts each lookup result explicitly, so a view carrying the right id but only of class
     * ImageView fails with ClassCastException.
     */
    public final AppCompatImageView imageChangeQuestion;
    public final AppCompatImageView imageLeftBack;
    public final AppCompatImageView imageRightAddStock;
    /**
     * Six ConstraintLayout containers besides the root, all required by bind even if a caller
     * never reads them.
     */
    public final ConstraintLayout layoutChange;
    public final ConstraintLayout layoutHead;
    public final ConstraintLayout layoutInstitutionDistribution;
    public final ConstraintLayout layoutPositionDetails;
    public final ConstraintLayout layoutPositionDetailsTop;
    public final ConstraintLayout layoutSummary;
    /**
     * The only LinearLayout field; the layout must declare this id on a LinearLayout or a subclass
     * for the cast in bind to pass.
     */
    public final LinearLayout layoutTableHead;
    /**
     * PieChart from the com.github.mikephil.charting library; bind only locates it and leaves data
     * and styling to callers.
     */
    public final PieChart pieChart;
    /**
     * Four FixedRecycleView fields; bind attaches no adapter or layout manager to them.
     */
    public final FixedRecycleView recyclerChange;
    public final FixedRecycleView recyclerLegend;
    public final FixedRecycleView recyclerPositionDetails;
    public final FixedRecycleView recyclerSummary;
    public final FixedNestedScrollView scrollView;
    public final SmartRefreshLayout smartRefreshLayout;
    public final AppCompatTextView textAttributesFilter;
    /**
     * Each Top view, like the Top position-details container and label, has its own id, and bind
     * requires it alongside its counterpart.
     */
    public final AppCompatTextView textAttributesFilterTop;
    public final MediumBoldTextView textChangeLabel;
    /**
     * Four column header texts, looked up consecutively in bind from column 1 to column 4.
     */
    public final TextView textHeadColumn1;
    public final TextView textHeadColumn2;
    public final TextView textHeadColumn3;
    public final TextView textHeadColumn4;
    public final MediumBoldTextView textInstitutionDistributionLabel;
    public final MediumBoldTextView textPositionDetailsLabel;
    public final MediumBoldTextView textPositionDetailsLabelTop;
    public final AppCompatTextView textQuotes;
    public final TextView textRiskWarning;
    public final AppCompatTextView textSubTitle;
    public final MediumBoldTextView textSummaryLabel;
    /**
     * Title view of type GeneralNumberTextView; it is the last of the thirty-two lookups in bind.
     */
    public final GeneralNumberTextView textTitle;

    /**
     * Private, so instances come only from bind after every lookup succeeds. Several parameters
     * share a type, such as the four TextView column headers and the four FixedRecycleView lists,
     * so reordering parameters without changing the call in bind would still compile but wire
     * views into the wrong fields.
     */
    private FragmentAgencytrackStockDetailsBinding(ConstraintLayout rootView, AppCompatImageView imageChangeQuestion, AppCompatImageView imageLeftBack, AppCompatImageView imageRightAddStock, ConstraintLayout layoutChange, ConstraintLayout layoutHead, ConstraintLayout layoutInstitutionDistribution, ConstraintLayout layoutPositionDetails, ConstraintLayout layoutPositionDetailsTop, ConstraintLayout layoutSummary, LinearLayout layoutTableHead, PieChart pieChart, FixedRecycleView recyclerChange, FixedRecycleView recyclerLegend, FixedRecycleView recyclerPositionDetails, FixedRecycleView recyclerSummary, FixedNestedScrollView scrollView, SmartRefreshLayout smartRefreshLayout, AppCompatTextView textAttributesFilter, AppCompatTextView textAttributesFilterTop, MediumBoldTextView textChangeLabel, TextView textHeadColumn1, TextView textHeadColumn2, TextView textHeadColumn3, TextView textHeadColumn4, MediumBoldTextView textInstitutionDistributionLabel, MediumBoldTextView textPositionDetailsLabel, MediumBoldTextView textPositionDetailsLabelTop, AppCompatTextView textQuotes, TextView textRiskWarning, AppCompatTextView textSubTitle, MediumBoldTextView textSummaryLabel, GeneralNumberTextView textTitle) {
        this.rootView = rootView;
        this.imageChangeQuestion = imageChangeQuestion;
        this.imageLeftBack = imageLeftBack;
        this.imageRightAddStock = imageRightAddStock;
        this.layoutChange = layoutChange;
        this.layoutHead = layoutHead;
        this.layoutInstitutionDistribution = layoutInstitutionDistribution;
        this.layoutPositionDetails = layoutPositionDetails;
        this.layoutPositionDetailsTop = layoutPositionDetailsTop;
        this.layoutSummary = layoutSummary;
        this.layoutTableHead = layoutTableHead;
        this.pieChart = pieChart;
        this.recyclerChange = recyclerChange;
        this.recyclerLegend = recyclerLegend;
        this.recyclerPositionDetails = recyclerPositionDetails;
        this.recyclerSummary = recyclerSummary;
        this.scrollView = scrollView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.textAttributesFilter = textAttributesFilter;
        this.textAttributesFilterTop = textAttributesFilterTop;
        this.textChangeLabel = textChangeLabel;
        this.textHeadColumn1 = textHeadColumn1;
        this.textHeadColumn2 = textHeadColumn2;
        this.textHeadColumn3 = textHeadColumn3;
        this.textHeadColumn4 = textHeadColumn4;
        this.textInstitutionDistributionLabel = textInstitutionDistributionLabel;
        this.textPositionDetailsLabel = textPositionDetailsLabel;
        this.textPositionDetailsLabelTop = textPositionDetailsLabelTop;
        this.textQuotes = textQuotes;
        this.textRiskWarning = textRiskWarning;
        this.textSubTitle = textSubTitle;
        this.textSummaryLabel = textSummaryLabel;
        this.textTitle = textTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and false, so the caller is left to add the returned root to a container.
     */
    public static FragmentAgencytrackStockDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must not be null. The inflater is always told not to
     * attach, so the root itself is returned for bind; parent only supplies layout params, and
     * addView then attaches the view once.
     */
    public static FragmentAgencytrackStockDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_agencytrack_stock_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, a root already added to parent stays attached.
        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order: image views, containers, pie chart, recycler
     * views, scroll and refresh views, then the text views. Every lookup sits inside a null check
     * and only the innermost branch constructs the binding, so any null falls through all
     * enclosing blocks to the error code at the end.
     */
    public static FragmentAgencytrackStockDetailsBinding bind(View rootView) {
        // id is overwritten before each lookup, so it always names the most recent attempt;
        // starting it at the first constant covers a miss on the very first lookup.
        int id = R.id.image_change_question;
        // findViewById searches the root and all its descendants, so the id may sit at any depth
        // in the layout.
        AppCompatImageView imageChangeQuestion = (AppCompatImageView) rootView.findViewById(R.id.image_change_question);
        if (imageChangeQuestion != null) {
            id = R.id.image_left_back;
            // The order of these checks only decides which id is reported when several views are
            // missing, because the first miss stops the chain.
            AppCompatImageView imageLeftBack = (AppCompatImageView) rootView.findViewById(R.id.image_left_back);
            if (imageLeftBack != null) {
                id = R.id.image_right_add_stock;
                AppCompatImageView imageRightAddStock = (AppCompatImageView) rootView.findViewById(R.id.image_right_add_stock);
                if (imageRightAddStock != null) {
                    // If layout_change is absent, bind fails here before any later lookup runs.
                    id = R.id.layout_change;
                    ConstraintLayout layoutChange = (ConstraintLayout) rootView.findViewById(R.id.layout_change);
                    if (layoutChange != null) {
                        // layout_head is one of three ids here, with pie_chart and scroll_view,
                        // taken from com.soltetec.uranus.R while the rest come from
                        // com.soltetec.newstar.R. The layout's views must use exactly these constants,
                        // or the lookup returns null.
                        id = com.soltetec.uranus.R.id.layout_head;
                        ConstraintLayout layoutHead = (ConstraintLayout) rootView.findViewById(com.soltetec.uranus.R.id.layout_head);
                        if (layoutHead != null) {
                            // From here the ids come from com.soltetec.newstar.R again until
                            // pie_chart.
                            id = R.id.layout_institution_distribution;
                            ConstraintLayout layoutInstitutionDistribution = (ConstraintLayout) rootView.findViewById(R.id.layout_institution_distribution);
                            if (layoutInstitutionDistribution != null) {
                                id = R.id.layout_position_details;
                                ConstraintLayout layoutPositionDetails = (ConstraintLayout) rootView.findViewById(R.id.layout_position_details);
                                if (layoutPositionDetails != null) {
                                    id = R.id.layout_position_details_top;
                                    ConstraintLayout layoutPositionDetailsTop = (ConstraintLayout) rootView.findViewById(R.id.layout_position_details_top);
                                    if (layoutPositionDetailsTop != null) {
                                        id = R.id.layout_summary;
                                        ConstraintLayout layoutSummary = (ConstraintLayout) rootView.findViewById(R.id.layout_summary);
                                        if (layoutSummary != null) {
                                            // Cast to LinearLayout rather than ConstraintLayout;
                                            // changing this container's type in the layout means
                                            // changing the cast and the field type together.
                                            id = R.id.layout_table_head;
                                            LinearLayout layoutTableHead = (LinearLayout) rootView.findViewById(R.id.layout_table_head);
                                            if (layoutTableHead != null) {
                                                id = com.soltetec.uranus.R.id.pie_chart;
                                                PieChart pieChart = (PieChart) rootView.findViewById(com.soltetec.uranus.R.id.pie_chart);
                                                if (pieChart != null) {
                                                    // The recycler lookups run in the order change,
                                                    // legend, position details, summary; if
                                                    // recycler_change exists but recycler_legend does
                                                    // not, the message names recycler_legend.
                                                    id = R.id.recycler_change;
                                                    FixedRecycleView recyclerChange = (FixedRecycleView) rootView.findViewById(R.id.recycler_change);
                                                    if (recyclerChange != null) {
                                                        id = R.id.recycler_legend;
                                                        FixedRecycleView recyclerLegend = (FixedRecycleView) rootView.findViewById(R.id.recycler_legend);
                                                        if (recyclerLegend != null) {
                                                            id = R.id.recycler_position_details;
                                                            FixedRecycleView recyclerPositionDetails = (FixedRecycleView) rootView.findViewById(R.id.recycler_position_details);
                                                            if (recyclerPositionDetails != null) {
                                                                id = R.id.recycler_summary;
                                                                FixedRecycleView recyclerSummary = (FixedRecycleView) rootView.findViewById(R.id.recycler_summary);
                                                                if (recyclerSummary != null) {
                                                                    id = com.soltetec.uranus.R.id.scroll_view;
                                                                    FixedNestedScrollView scrollView = (FixedNestedScrollView) rootView.findViewById(com.soltetec.uranus.R.id.scroll_view);
                                                                    if (scrollView != null) {
                                                                        // smart_refresh_layout is resolved through
                                                                        // com.soltetec.newstar.R under this snake_case name, so
                                                                        // the layout must declare it under that name.
                                                                        id = R.id.smart_refresh_layout;
                                                                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
                                                                        if (smartRefreshLayout != null) {
                                                                            // The text views are all checked after the
                                                                            // containers, chart and lists, so a missing text
                                                                            // view is reported only when every earlier view was
                                                                            // present.
                                                                            id = R.id.text_attributes_filter;
                                                                            AppCompatTextView textAttributesFilter = (AppCompatTextView) rootView.findViewById(R.id.text_attributes_filter);
                                                                            if (textAttributesFilter != null) {
                                                                                id = R.id.text_attributes_filter_top;
                                                                                AppCompatTextView textAttributesFilterTop = (AppCompatTextView) rootView.findViewById(R.id.text_attributes_filter_top);
                                                                                if (textAttributesFilterTop != null) {
                                                                                    id = R.id.text_change_label;
                                                                                    MediumBoldTextView textChangeLabel = (MediumBoldTextView) rootView.findViewById(R.id.text_change_label);
                                                                                    if (textChangeLabel != null) {
                                                                                        // Header columns are checked in numeric order; with
                                                                                        // only column 3 missing, id holds text_head_column_3
                                                                                        // when the chain falls through.
                                                                                        id = R.id.text_head_column_1;
                                                                                        TextView textHeadColumn1 = (TextView) rootView.findViewById(R.id.text_head_column_1);
                                                                                        if (textHeadColumn1 != null) {
                                                                                            id = R.id.text_head_column_2;
                                                                                            TextView textHeadColumn2 = (TextView) rootView.findViewById(R.id.text_head_column_2);
                                                                                            if (textHeadColumn2 != null) {
                                                                                                id = R.id.text_head_column_3;
                                                                                                TextView textHeadColumn3 = (TextView) rootView.findViewById(R.id.text_head_column_3);
                                                                                                if (textHeadColumn3 != null) {
                                                                                                    id = R.id.text_head_column_4;
                                                                                                    TextView textHeadColumn4 = (TextView) rootView.findViewById(R.id.text_head_column_4);
                                                                                                    if (textHeadColumn4 != null) {
                                                                                                        // These labels, like textChangeLabel, are cast to
                                                                                                        // MediumBoldTextView, so the layout must use that
                                                                                                        // class or a subclass for each id.
                                                                                                        id = R.id.text_institution_distribution_label;
                                                                                                        MediumBoldTextView textInstitutionDistributionLabel = (MediumBoldTextView) rootView.findViewById(R.id.text_institution_distribution_label);
                                                                                                        if (textInstitutionDistributionLabel != null) {
                                                                                                            id = R.id.text_position_details_label;
                                                                                                            MediumBoldTextView textPositionDetailsLabel = (MediumBoldTextView) rootView.findViewById(R.id.text_position_details_label);
                                                                                                            if (textPositionDetailsLabel != null) {
                                                                                                                id = R.id.text_position_details_label_top;
                                                                                                                MediumBoldTextView textPositionDetailsLabelTop = (MediumBoldTextView) rootView.findViewById(R.id.text_position_details_label_top);
                                                                                                                if (textPositionDetailsLabelTop != null) {
                                                                                                                    // textQuotes, textSubTitle and both filter views are
                                                                                                                    // cast to AppCompatTextView; a plain TextView
                                                                                                                    // carrying one of these ids fails the cast.
                                                                                                                    id = R.id.text_quotes;
                                                                                                                    AppCompatTextView textQuotes = (AppCompatTextView) rootView.findViewById(R.id.text_quotes);
                                                                                                                    if (textQuotes != null) {
                                                                                                                        // Declared as plain TextView, so any TextView
                                                                                                                        // subclass in the layout satisfies this cast.
                                                                                                                        id = R.id.text_risk_warning;
                                                                                                                        TextView textRiskWarning = (TextView) rootView.findViewById(R.id.text_risk_warning);
                                                                                                                        if (textRiskWarning != null) {
                                                                                                                            id = R.id.text_sub_title;
                                                                                                                            AppCompatTextView textSubTitle = (AppCompatTextView) rootView.findViewById(R.id.text_sub_title);
                                                                                                                            if (textSubTitle != null) {
                                                                                                                                id = R.id.text_summary_label;
                                                                                                                                MediumBoldTextView textSummaryLabel = (MediumBoldTextView) rootView.findViewById(R.id.text_summary_label);
                                                                                                                                if (textSummaryLabel != null) {
                                                                                                                                    // Last lookup: getting past it means all thirty-two
                                                                                                                                    // required views were found.
                                                                                                                                    id = R.id.text_title;
                                                                                                                                    GeneralNumberTextView textTitle = (GeneralNumberTextView) rootView.findViewById(R.id.text_title);
                                                                                                                                    if (textTitle != null) {
                                                                                                                                        // The root is cast to ConstraintLayout only here, so
                                                                                                                                        // a root of another type throws ClassCastException
                                                                                                                                        // even after all lookups succeed.
                                                                                                                                        return new FragmentAgencytrackStockDetailsBinding((ConstraintLayout) rootView, imageChangeQuestion, imageLeftBack, imageRightAddStock, layoutChange, layoutHead, layoutInstitutionDistribution, layoutPositionDetails, layoutPositionDetailsTop, layoutSummary, layoutTableHead, pieChart, recyclerChange, recyclerLegend, recyclerPositionDetails, recyclerSummary, scrollView, smartRefreshLayout, textAttributesFilter, textAttributesFilterTop, textChangeLabel, textHeadColumn1, textHeadColumn2, textHeadColumn3, textHeadColumn4, textInstitutionDistributionLabel, textPositionDetailsLabel, textPositionDetailsLabelTop, textQuotes, textRiskWarning, textSubTitle, textSummaryLabel, textTitle);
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
        // Reached only when a lookup returned null. getResourceName turns the stored int into a
        // full package:type/entry name, so for a missing text_title the name ends in
        // id/text_title. An id unknown to the resources makes this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate get no compile-time
        // signal that this can happen.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
