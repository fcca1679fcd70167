/*
 * Binds the views of the fragment_history_stock_pool layout, whose root is a ConstraintLayout, to
 * typed public fields. The inflate overloads build the view tree and pass it to bind. bind finds
 * each required child in a fixed order and records the id being tried, so a failure can name it.
 * One child is an included layout: bind finds its container and wraps it in a
 * HeaderHistoryStockPoolNoScrollBinding, which is kept as a nested binding rather than as a plain
 * view. Every lookup must succeed before the object is built, and the first missing view ends
 * binding with a NullPointerException.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belromex.android.widget.GeneralNumberTextView;

public final class FragmentHistoryStockPoolBinding implements ViewBinding {
    public final ConstraintLayout clCalendar;
    public final AppCompatImageView imgLeftCalendar;
    public final AppCompatImageView imgRightCalendar;
    /**
     * A nested binding for the included header. The header's own views are reached through this
     * object, not through fields of this class.
     */
    public final HeaderHistoryStockPoolNoScrollBinding includeHeaderTitleNoScroll;
    public final ProgressContent progressContent;
    public final FixedRecycleView rvHistoryStockPool;
    /**
     * Returned by getRoot. bind casts the inflated root to ConstraintLayout only after every child
     * has been found.
     */
    private final ConstraintLayout rootView;
    public final SmartRefreshLayout srlHistory;
    public final GeneralNumberTextView tvCalendar;
    public final AppCompatTextView tvChangePosition;
    public final GeneralNumberTextView tvGuide;
    public final AppCompatTextView tvTipsOut;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentHistoryStockPoolBinding(ConstraintLayout rootView, ConstraintLayout clCalendar, AppCompatImageView imgLeftCalendar, AppCompatImageView imgRightCalendar, HeaderHistoryStockPoolNoScrollBinding includeHeaderTitleNoScroll, ProgressContent progressContent, FixedRecycleView rvHistoryStockPool, SmartRefreshLayout srlHistory, GeneralNumberTextView tvCalendar, AppCompatTextView tvChangePosition, GeneralNumberTextView tvGuide, AppCompatTextView tvTipsOut) {
        this.rootView = rootView;
        this.clCalendar = clCalendar;
        this.imgLeftCalendar = imgLeftCalendar;
        this.imgRightCalendar = imgRightCalendar;
        this.includeHeaderTitleNoScroll = includeHeaderTitleNoScroll;
        this.progressContent = progressContent;
        this.rvHistoryStockPool = rvHistoryStockPool;
        this.srlHistory = srlHistory;
        this.tvCalendar = tvCalendar;
        this.tvChangePosition = tvChangePosition;
        this.tvGuide = tvGuide;
        this.tvTipsOut = tvTipsOut;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHistoryStockPoolBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and takes no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. When attachToParent is true, the root is added by hand, which
     * requires parent to be non-null. A given parent also supplies layout params during inflation
     * even when the root is not attached.
     */
    public static FragmentHistoryStockPoolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_history_stock_pool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHistoryStockPoolBinding bind(View rootView) {
        // id tracks the lookup in progress. For example, if img_right_calendar is missing, id is
        // R.id.img_right_calendar when the chain falls through, and the message names it.
        int id = R.id.cl_calendar;
        ConstraintLayout clCalendar = (ConstraintLayout) rootView.findViewById(R.id.cl_calendar);
        if (clCalendar != null) {
            id = R.id.img_left_calendar;
            AppCompatImageView imgLeftCalendar = (AppCompatImageView) rootView.findViewById(R.id.img_left_calendar);
            if (imgLeftCalendar != null) {
                id = R.id.img_right_calendar;
                AppCompatImageView imgRightCalendar = (AppCompatImageView) rootView.findViewById(R.id.img_right_calendar);
                if (imgRightCalendar != null) {
                    id = R.id.include_header_title_no_scroll;
                    // The included layout is found by the id on its container view and then bound
                    // on its own. If that view is absent, id names include_header_title_no_scroll.
                    View includeHeaderTitleNoScroll = rootView.findViewById(R.id.include_header_title_no_scroll);
                    if (includeHeaderTitleNoScroll != null) {
                        // The header binding is built before the remaining lookups, so any
                        // exception it raises propagates before later views here are checked.
                        HeaderHistoryStockPoolNoScrollBinding bind = HeaderHistoryStockPoolNoScrollBinding.bind(includeHeaderTitleNoScroll);
                        // This ProgressContent is the com.soltetec.newstar.support.widget class. The
                        // other bindings here import the base.support.widget one. A layout using
                        // the other class fails the cast below.
                        id = com.soltetec.uranus.R.id.progress_content;
                        ProgressContent progressContent = (ProgressContent) rootView.findViewById(com.soltetec.uranus.R.id.progress_content);
                        if (progressContent != null) {
                            id = R.id.rv_history_stock_pool;
                            FixedRecycleView rvHistoryStockPool = (FixedRecycleView) rootView.findViewById(R.id.rv_history_stock_pool);
                            if (rvHistoryStockPool != null) {
                                id = R.id.srl_history;
                                SmartRefreshLayout srlHistory = (SmartRefreshLayout) rootView.findViewById(R.id.srl_history);
                                if (srlHistory != null) {
                                    id = R.id.tv_calendar;
                                    GeneralNumberTextView tvCalendar = (GeneralNumberTextView) rootView.findViewById(R.id.tv_calendar);
                                    if (tvCalendar != null) {
                                        id = R.id.tv_change_position;
                                        AppCompatTextView tvChangePosition = (AppCompatTextView) rootView.findViewById(R.id.tv_change_position);
                                        if (tvChangePosition != null) {
                                            id = R.id.tv_guide;
                                            GeneralNumberTextView tvGuide = (GeneralNumberTextView) rootView.findViewById(R.id.tv_guide);
                                            if (tvGuide != null) {
                                                id = com.soltetec.uranus.R.id.tv_tips_out;
                                                AppCompatTextView tvTipsOut = (AppCompatTextView) rootView.findViewById(com.soltetec.uranus.R.id.tv_tips_out);
                                                if (tvTipsOut != null) {
                                                    // The root cast happens only here, after all eleven
                                                    // lookups. A root that is not a ConstraintLayout
                                                    // fails with ClassCastException rather than the
                                                    // NullPointerException below.
                                                    return new FragmentHistoryStockPoolBinding((ConstraintLayout) rootView, clCalendar, imgLeftCalendar, imgRightCalendar, bind, progressContent, rvHistoryStockPool, srlHistory, tvCalendar, tvChangePosition, tvGuide, tvTipsOut);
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
        // Reached on the first null lookup. The message carries the readable resource name of
        // whichever id was last assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
