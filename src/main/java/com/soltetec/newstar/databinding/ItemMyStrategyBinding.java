/*
 * Wraps the views of one item_my_strategy layout so callers reach them through typed public fields
 * instead of repeated lookups. Either inflate overload inflates the layout unattached, optionally
 * adds it to a parent, and hands the new view to bind(). bind() casts the root to
 * ConstraintLayout, then looks up twenty child views in a fixed order, and builds the binding only
 * if every lookup succeeds. The first lookup that returns null stops the chain, and bind() throws
 * NullPointerException naming that id, so a built binding never holds a null field. All fields are
 * final and set once by the private constructor.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;
import com.soltetec.uranus.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class ItemMyStrategyBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It holds the same object as constraintLayout, because bind() passes
     * the cast root for both constructor arguments.
     */
    private final ConstraintLayout rootView;
    /**
     * Public alias of the root view. It is not a child found by id, so no lookup can fail for it.
     */
    public final ConstraintLayout constraintLayout;
    /**
     * Every child field from here down is assigned once in the constructor and is non-null, since
     * bind() throws before construction when any lookup returns null.
     */
    public final FrameLayout flDeleteStrategy;
    public final Group groupFirstBg;
    public final Guideline guideLineCenter;
    public final AppCompatImageView ivEditName;
    public final AppCompatImageView ivHeader;
    public final RecyclerView rvDimension;
    public final ShadowLayout shadowBg;
    public final MediumBoldTextView tvStrategyName;
    public final GeneralNumberAutofitTextView tvStrategyTime;
    public final AppCompatTextView tvStrategyTimeKey;
    public final GeneralNumberAutofitTextView tvToNowIncrease;
    public final AppCompatTextView tvToNowIncreaseKey;
    public final GeneralNumberAutofitTextView tvTodayIncrease;
    public final AppCompatTextView tvTodayIncreaseKey;
    public final View vDeleteStrategy;
    public final View vGradientsBg;
    public final Space vGuideTop;
    public final View vNameIcon;
    public final View vRvClick;
    public final View vShadowBg;
    
    /**
     * Private, so bind() is the only way in. Several parameters share a type: three
     * GeneralNumberAutofitTextView, three AppCompatTextView, five View and two AppCompatImageView.
     * Swapping two of them at the call in bind() still compiles but wires a field to the wrong
     * view, so keep the argument order in step with this parameter list.
     */
    private ItemMyStrategyBinding(final ConstraintLayout rootView, final ConstraintLayout constraintLayout, final FrameLayout flDeleteStrategy, final Group groupFirstBg, final Guideline guideLineCenter, final AppCompatImageView ivEditName, final AppCompatImageView ivHeader, final RecyclerView rvDimension, final ShadowLayout shadowBg, final MediumBoldTextView tvStrategyName, final GeneralNumberAutofitTextView tvStrategyTime, final AppCompatTextView tvStrategyTimeKey, final GeneralNumberAutofitTextView tvToNowIncrease, final AppCompatTextView tvToNowIncreaseKey, final GeneralNumberAutofitTextView tvTodayIncrease, final AppCompatTextView tvTodayIncreaseKey, final View vDeleteStrategy, final View vGradientsBg, final Space vGuideTop, final View vNameIcon, final View vRvClick, final View vShadowBg) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.flDeleteStrategy = flDeleteStrategy;
        this.groupFirstBg = groupFirstBg;
        this.guideLineCenter = guideLineCenter;
        this.ivEditName = ivEditName;
        this.ivHeader = ivHeader;
        this.rvDimension = rvDimension;
        this.shadowBg = shadowBg;
        this.tvStrategyName = tvStrategyName;
        this.tvStrategyTime = tvStrategyTime;
        this.tvStrategyTimeKey = tvStrategyTimeKey;
        this.tvToNowIncrease = tvToNowIncrease;
        this.tvToNowIncreaseKey = tvToNowIncreaseKey;
        this.tvTodayIncrease = tvTodayIncrease;
        this.tvTodayIncreaseKey = tvTodayIncreaseKey;
        this.vDeleteStrategy = vDeleteStrategy;
        this.vGradientsBg = vGradientsBg;
        this.vGuideTop = vGuideTop;
        this.vNameIcon = vNameIcon;
        this.vRvClick = vRvClick;
        this.vShadowBg = vShadowBg;
    }
    
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without
     * a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    /**
     * Inflates without a parent, so LayoutInflater builds no LayoutParams from the root's layout
     * attributes; the view is also left unattached.
     */
    public static ItemMyStrategyBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * The parent serves only to build LayoutParams for the inflated root, and b decides whether
     * the root is also added to it.
     */
    public static ItemMyStrategyBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // attachToRoot is always false so that the returned view is the item root itself, which
        // bind() needs; with true, LayoutInflater would return the parent instead.
        final View inflate = layoutInflater.inflate(com.soltetec.newstar.R.layout.item_my_strategy, viewGroup, false);
        // When b is true, viewGroup must be non-null or addView throws NullPointerException; when
        // b is false, viewGroup may be null.
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    /**
     * Works on any view inflated from item_my_strategy, because it needs only the root and its
     * descendants, which findViewById searches.
     */
    public static ItemMyStrategyBinding bind(final View view) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException here rather than the missing-view NullPointerException.
        final ConstraintLayout constraintLayout = (ConstraintLayout)view;
        // n always holds the id of the lookup in progress, so the throw at the end can name the
        // view that was not found. Each step sets n before its findViewById; dropping one
        // assignment would make the message name the previous id.
        int n = R.id.fl_delete_strategy;
        // findViewById takes its target type from the variable, so a view that has the right id
        // but another class throws ClassCastException at the assignment instead of yielding null.
        final FrameLayout frameLayout = view.findViewById(R.id.fl_delete_strategy);
        if (frameLayout != null) {
            n = R.id.group_first_bg;
            final Group group = view.findViewById(R.id.group_first_bg);
            if (group != null) {
                // Ids come from two R classes: com.soltetec.uranus.R, which is imported, and
                // com.soltetec.newstar.R, which is written out in full. Each id must exist in the
                // inflated layout, or its lookup returns null and bind() fails.
                n = com.soltetec.newstar.R.id.guide_line_center;
                final Guideline guideline = view.findViewById(com.soltetec.newstar.R.id.guide_line_center);
                if (guideline != null) {
                    n = com.soltetec.newstar.R.id.iv_edit_name;
                    final AppCompatImageView appCompatImageView = view.findViewById(com.soltetec.newstar.R.id.iv_edit_name);
                    if (appCompatImageView != null) {
                        n = com.soltetec.newstar.R.id.iv_header;
                        final AppCompatImageView appCompatImageView2 = view.findViewById(com.soltetec.newstar.R.id.iv_header);
                        if (appCompatImageView2 != null) {
                            // rv_dimension resolves through the imported com.soltetec.uranus.R, as
                            // do fl_delete_strategy, group_first_bg and tv_today_increase; the
                            // other sixteen ids resolve through com.soltetec.newstar.R.
                            n = R.id.rv_dimension;
                            final RecyclerView recyclerView = view.findViewById(R.id.rv_dimension);
                            if (recyclerView != null) {
                                n = com.soltetec.newstar.R.id.shadow_bg;
                                final ShadowLayout shadowLayout = view.findViewById(com.soltetec.newstar.R.id.shadow_bg);
                                if (shadowLayout != null) {
                                    n = com.soltetec.newstar.R.id.tv_strategy_name;
                                    final MediumBoldTextView mediumBoldTextView = view.findViewById(com.soltetec.newstar.R.id.tv_strategy_name);
                                    if (mediumBoldTextView != null) {
                                        n = com.soltetec.newstar.R.id.tv_strategy_time;
                                        final GeneralNumberAutofitTextView generalNumberAutofitTextView = view.findViewById(com.soltetec.newstar.R.id.tv_strategy_time);
                                        if (generalNumberAutofitTextView != null) {
                                            n = com.soltetec.newstar.R.id.tv_strategy_time_key;
                                            final AppCompatTextView appCompatTextView = view.findViewById(com.soltetec.newstar.R.id.tv_strategy_time_key);
                                            if (appCompatTextView != null) {
                                                n = com.soltetec.newstar.R.id.tv_to_now_increase;
                                                final GeneralNumberAutofitTextView generalNumberAutofitTextView2 = view.findViewById(com.soltetec.newstar.R.id.tv_to_now_increase);
                                                if (generalNumberAutofitTextView2 != null) {
                                                    n = com.soltetec.newstar.R.id.tv_to_now_increase_key;
                                                    final AppCompatTextView appCompatTextView2 = view.findViewById(com.soltetec.newstar.R.id.tv_to_now_increase_key);
                                                    if (appCompatTextView2 != null) {
                                                        n = R.id.tv_today_increase;
                                                        final GeneralNumberAutofitTextView generalNumberAutofitTextView3 = view.findViewById(R.id.tv_today_increase);
                                                        if (generalNumberAutofitTextView3 != null) {
                                                            n = com.soltetec.newstar.R.id.tv_today_increase_key;
                                                            final AppCompatTextView appCompatTextView3 = view.findViewById(com.soltetec.newstar.R.id.tv_today_increase_key);
                                                            if (appCompatTextView3 != null) {
                                                                n = com.soltetec.newstar.R.id.v_delete_strategy;
                                                                final View viewById = view.findViewById(com.soltetec.newstar.R.id.v_delete_strategy);
                                                                if (viewById != null) {
                                                                    n = com.soltetec.newstar.R.id.v_gradients_bg;
                                                                    final View viewById2 = view.findViewById(com.soltetec.newstar.R.id.v_gradients_bg);
                                                                    if (viewById2 != null) {
                                                                        n = com.soltetec.newstar.R.id.v_guide_top;
                                                                        // v_guide_top must be an android.widget.Space, while
                                                                        // the plain View fields accept any View subclass.
                                                                        final Space space = view.findViewById(com.soltetec.newstar.R.id.v_guide_top);
                                                                        if (space != null) {
                                                                            n = com.soltetec.newstar.R.id.v_name_icon;
                                                                            final View viewById3 = view.findViewById(com.soltetec.newstar.R.id.v_name_icon);
                                                                            if (viewById3 != null) {
                                                                                n = com.soltetec.newstar.R.id.v_rv_click;
                                                                                final View viewById4 = view.findViewById(com.soltetec.newstar.R.id.v_rv_click);
                                                                                if (viewById4 != null) {
                                                                                    n = com.soltetec.newstar.R.id.v_shadow_bg;
                                                                                    final View viewById5 = view.findViewById(com.soltetec.newstar.R.id.v_shadow_bg);
                                                                                    if (viewById5 != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null views. The cast root goes in twice, once
                                                                                        // as rootView and once as constraintLayout.
                                                                                        return new ItemMyStrategyBinding((ConstraintLayout)view, constraintLayout, frameLayout, group, guideline, appCompatImageView, appCompatImageView2, recyclerView, shadowLayout, mediumBoldTextView, generalNumberAutofitTextView, appCompatTextView, generalNumberAutofitTextView2, appCompatTextView2, generalNumberAutofitTextView3, appCompatTextView3, viewById, viewById2, space, viewById3, viewById4, viewById5);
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
        // Every failed lookup falls through the nested ifs to here, and the views found before it
        // are dropped. For example, if tv_strategy_time is absent, n was set to that id just
        // before its lookup. The message is then the prefix followed by the full name that
        // getResourceName returns, in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
}
