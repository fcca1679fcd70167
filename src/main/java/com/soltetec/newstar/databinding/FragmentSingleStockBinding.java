/*
 * Binds the fragment_single_stock layout, rooted in a LinearLayout, to nineteen typed final
 * fields: the root plus eighteen children found by id. The children include a PieChart, two
 * ProgressContent views, a MaxHeightRecyclerView and several number and bold text views. The
 * inflate overloads inflate the layout without attaching it, optionally add it to a parent, and
 * pass the root to bind. bind resolves the eighteen ids one after another, each nested inside the
 * previous success. It either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.soltetec.aidiagnosis.widget.recyclerview.MaxHeightRecyclerView;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.belromex.android.widget.GeneralNumberTextView;

public final class FragmentSingleStockBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clChainSel;

    @NonNull
    public final FrameLayout flChainContainer;

    @NonNull
    public final AppCompatImageView ivChainSearch;

    @NonNull
    public final AppCompatImageView ivChainSel;

    @NonNull
    public final AppCompatImageView ivLevel;

    @NonNull
    public final AppCompatImageView ivStockMarket;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    @NonNull
    public final LinearLayout llBusinessHeader;

    /**
     * Typed as the charting library's PieChart, so callers can reach the chart's own API without
     * casting.
     */
    @NonNull
    public final PieChart pieChartSingleStock;

    /**
     * progressContent and progressContentBottom share the ProgressContent type, so their
     * constructor positions alone decide which view each field holds.
     */
    @NonNull
    public final ProgressContent progressContent;

    @NonNull
    public final ProgressContent progressContentBottom;

    @NonNull
    public final MaxHeightRecyclerView rvBusiness;

    /**
     * Returned by getRoot typed as LinearLayout. bind fills it with the view it was given rather
     * than with a looked-up child.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvChainName;

    /**
     * tvChainUpDown, tvStockNewestPrice and tvStockUpDown are all GeneralNumberTextView, so their
     * positions in the constructor call decide which view each receives.
     */
    @NonNull
    public final GeneralNumberTextView tvChainUpDown;

    @NonNull
    public final MediumBoldTextView tvStockNameId;

    @NonNull
    public final GeneralNumberTextView tvStockNewestPrice;

    @NonNull
    public final GeneralNumberTextView tvStockUpDown;

    @NonNull
    public final MediumBoldTextView tvThemePanelTitle;

    /**
     * Takes the root first, then the eighteen children in the order bind finds them. The five
     * AppCompatImageView arguments, the two ProgressContent arguments, and the MediumBoldTextView
     * and GeneralNumberTextView groups share types, so a swapped argument would compile but bind
     * the wrong view.
     */
    private FragmentSingleStockBinding(@NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView appCompatImageView3, @NonNull AppCompatImageView appCompatImageView4, @NonNull AppCompatImageView appCompatImageView5, @NonNull LinearLayout linearLayout2, @NonNull PieChart pieChart, @NonNull ProgressContent progressContent, @NonNull ProgressContent progressContent2, @NonNull MaxHeightRecyclerView maxHeightRecyclerView, @NonNull AppCompatTextView appCompatTextView, @NonNull GeneralNumberTextView generalNumberTextView, @NonNull MediumBoldTextView mediumBoldTextView, @NonNull GeneralNumberTextView generalNumberTextView2, @NonNull GeneralNumberTextView generalNumberTextView3, @NonNull MediumBoldTextView mediumBoldTextView2) {
        this.rootView = linearLayout;
        this.clChainSel = constraintLayout;
        this.flChainContainer = frameLayout;
        this.ivChainSearch = appCompatImageView;
        this.ivChainSel = appCompatImageView2;
        this.ivLevel = appCompatImageView3;
        this.ivStockMarket = appCompatImageView4;
        this.ivTitleBack = appCompatImageView5;
        this.llBusinessHeader = linearLayout2;
        this.pieChartSingleStock = pieChart;
        this.progressContent = progressContent;
        this.progressContentBottom = progressContent2;
        this.rvBusiness = maxHeightRecyclerView;
        this.tvChainName = appCompatTextView;
        this.tvChainUpDown = generalNumberTextView;
        this.tvStockNameId = mediumBoldTextView;
        this.tvStockNewestPrice = generalNumberTextView2;
        this.tvStockUpDown = generalNumberTextView3;
        this.tvThemePanelTitle = mediumBoldTextView2;
    }

    @NonNull
    public static FragmentSingleStockBinding bind(@NonNull View view) {
        // Holds the id of the lookup that failed. Each else branch sets it exactly once before the
        // shared throw.
        int i;
        // Each result is cast to the field's type. A view that has the id but is of another class
        // fails the cast with ClassCastException instead of reaching the null check.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_chain_sel);
        if (constraintLayout != null) {
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_chain_container);
            if (frameLayout != null) {
                AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.iv_chain_search);
                if (appCompatImageView != null) {
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.iv_chain_sel);
                    if (appCompatImageView2 != null) {
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) view.findViewById(R.id.iv_level);
                        if (appCompatImageView3 != null) {
                            AppCompatImageView appCompatImageView4 = (AppCompatImageView) view.findViewById(R.id.iv_stock_market);
                            if (appCompatImageView4 != null) {
                                AppCompatImageView appCompatImageView5 = (AppCompatImageView) view.findViewById(R.id.iv_title_back);
                                if (appCompatImageView5 != null) {
                                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_business_header);
                                    if (linearLayout != null) {
                                        PieChart pieChart = (PieChart) view.findViewById(R.id.pie_chart_single_stock);
                                        if (pieChart != null) {
                                            // This id comes from com.soltetec.uranus.R, while
                                            // progress_content_bottom just below comes from the
                                            // app's own R. Each id must match the one the layout
                                            // declares.
                                            ProgressContent progressContent = (ProgressContent) view.findViewById(com.soltetec.uranus.R.id.progress_content);
                                            if (progressContent != null) {
                                                ProgressContent progressContent2 = (ProgressContent) view.findViewById(R.id.progress_content_bottom);
                                                if (progressContent2 != null) {
                                                    // Cast to MaxHeightRecyclerView from the
                                                    // com.soltetec.aidiagnosis package, so the view with
                                                    // this id must be that class or a subclass for the
                                                    // cast to pass.
                                                    MaxHeightRecyclerView maxHeightRecyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.rv_business);
                                                    if (maxHeightRecyclerView != null) {
                                                        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tv_chain_name);
                                                        if (appCompatTextView != null) {
                                                            GeneralNumberTextView generalNumberTextView = (GeneralNumberTextView) view.findViewById(R.id.tv_chain_up_down);
                                                            if (generalNumberTextView != null) {
                                                                MediumBoldTextView mediumBoldTextView = (MediumBoldTextView) view.findViewById(R.id.tv_stock_name_id);
                                                                if (mediumBoldTextView != null) {
                                                                    GeneralNumberTextView generalNumberTextView2 = (GeneralNumberTextView) view.findViewById(R.id.tv_stock_newest_price);
                                                                    if (generalNumberTextView2 != null) {
                                                                        GeneralNumberTextView generalNumberTextView3 = (GeneralNumberTextView) view.findViewById(R.id.tv_stock_up_down);
                                                                        if (generalNumberTextView3 != null) {
                                                                            MediumBoldTextView mediumBoldTextView2 = (MediumBoldTextView) view.findViewById(R.id.tv_theme_panel_title);
                                                                            if (mediumBoldTextView2 != null) {
                                                                                // Reached only when all eighteen lookups succeed.
                                                                                // The root cast to LinearLayout can still throw
                                                                                // ClassCastException if the layout's root is of
                                                                                // another class.
                                                                                return new FragmentSingleStockBinding((LinearLayout) view, constraintLayout, frameLayout, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, linearLayout, pieChart, progressContent, progressContent2, maxHeightRecyclerView, appCompatTextView, generalNumberTextView, mediumBoldTextView, generalNumberTextView2, generalNumberTextView3, mediumBoldTextView2);
                                                                            }
                                                                            i = R.id.tv_theme_panel_title;
                                                                        } else {
                                                                            i = R.id.tv_stock_up_down;
                                                                        }
                                                                    } else {
                                                                        i = R.id.tv_stock_newest_price;
                                                                    }
                                                                } else {
                                                                    i = R.id.tv_stock_name_id;
                                                                }
                                                            } else {
                                                                i = R.id.tv_chain_up_down;
                                                            }
                                                        } else {
                                                            i = R.id.tv_chain_name;
                                                        }
                                                    } else {
                                                        i = R.id.rv_business;
                                                    }
                                                } else {
                                                    i = R.id.progress_content_bottom;
                                                }
                                            } else {
                                                // Uses the com.soltetec.uranus.R id, matching the lookup
                                                // above, so the message names the id that was
                                                // actually searched.
                                                i = com.soltetec.uranus.R.id.progress_content;
                                            }
                                        } else {
                                            i = R.id.pie_chart_single_stock;
                                        }
                                    } else {
                                        i = R.id.ll_business_header;
                                    }
                                } else {
                                    i = R.id.iv_title_back;
                                }
                            } else {
                                i = R.id.iv_stock_market;
                            }
                        } else {
                            i = R.id.iv_level;
                        }
                    } else {
                        i = R.id.iv_chain_sel;
                    }
                } else {
                    i = R.id.iv_chain_search;
                }
            } else {
                i = R.id.fl_chain_container;
            }
        } else {
            i = R.id.cl_chain_sel;
        }
        // Example: if every lookup up to pie_chart_single_stock succeeds but the ProgressContent
        // with the uranus id is missing, i takes that uranus id. progress_content_bottom and the
        // seven lookups after it are skipped, and the message appends the name from
        // getResourceName. getResourceName throws Resources.NotFoundException instead if the id is
        // unknown to these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentSingleStockBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with a null parent and no attachment. The root gets no LayoutParams generated
        // from a parent, so a caller adding it to a container later has to set them.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Gives the parent to the inflater only so it can create LayoutParams for the root, and never
     * attaches during inflation. When z is true, the root is added by hand, which needs a non-null
     * viewGroup. bind therefore always receives the layout root, not the parent.
     */
    @NonNull
    public static FragmentSingleStockBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false keeps inflate returning the layout root. With true it would return
        // viewGroup, and bind would then search the parent and cast it to LinearLayout instead.
        View inflate = layoutInflater.inflate(R.layout.fragment_single_stock, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
