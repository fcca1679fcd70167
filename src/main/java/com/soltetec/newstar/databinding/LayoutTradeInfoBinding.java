/*
 * Binds the layout_trade_info layout: a ConstraintLayout root and eleven required children. These
 * are three nested ConstraintLayout containers, two images, three GeneralNumberTextViews and three
 * TextViews. bind checks the children one at a time and throws naming the first one missing.
 * inflate creates the tree detached and always ends in bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class LayoutTradeInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * clLevel2Container is bound to cl_level_2_container, tvBase to tv_base, tvOpenLevel to
     * tv_open_level and tvTradeStatus to tv_trade_status. The other fields use ids spelled like
     * the field.
     */
    public final ConstraintLayout clLevel2Container;
    public final ConstraintLayout clMarketContainer;
    public final ConstraintLayout clTradeContainer;
    public final ImageView ivLevel;
    public final ImageView ivMarket;
    public final GeneralNumberTextView tvBase;
    public final TextView tvExchange;
    public final GeneralNumberTextView tvOpenLevel;
    public final TextView tvStockType;
    public final TextView tvTradeStatus;
    public final GeneralNumberTextView tvTradeTime;

    /**
     * Arguments are matched by position. The three ConstraintLayout children fill
     * clLevel2Container, clMarketContainer and clTradeContainer in that order. The three
     * GeneralNumberTextViews fill tvBase, tvOpenLevel and tvTradeTime, and the three TextViews
     * fill tvExchange, tvStockType and tvTradeStatus. Reordering same-typed arguments still
     * compiles but puts views in the wrong fields.
     */
    private LayoutTradeInfoBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ImageView imageView, ImageView imageView2, GeneralNumberTextView generalNumberTextView, TextView textView, GeneralNumberTextView generalNumberTextView2, TextView textView2, TextView textView3, GeneralNumberTextView generalNumberTextView3) {
        this.rootView = constraintLayout;
        this.clLevel2Container = constraintLayout2;
        this.clMarketContainer = constraintLayout3;
        this.clTradeContainer = constraintLayout4;
        this.ivLevel = imageView;
        this.ivMarket = imageView2;
        this.tvBase = generalNumberTextView;
        this.tvExchange = textView;
        this.tvOpenLevel = generalNumberTextView2;
        this.tvStockType = textView2;
        this.tvTradeStatus = textView3;
        this.tvTradeTime = generalNumberTextView3;
    }

    public static LayoutTradeInfoBinding bind(View view) {
        // id is reassigned before each lookup. If, for example, the three containers and ivLevel
        // are found but ivMarket is not, id stays R.id.ivMarket and the exception below names it.
        int id = R.id.cl_level_2_container;
        ConstraintLayout constraintLayout = view.findViewById(R.id.cl_level_2_container);
        if (constraintLayout != null) {
            id = R.id.clMarketContainer;
            ConstraintLayout constraintLayout2 = view.findViewById(R.id.clMarketContainer);
            if (constraintLayout2 != null) {
                id = R.id.clTradeContainer;
                ConstraintLayout constraintLayout3 = view.findViewById(R.id.clTradeContainer);
                if (constraintLayout3 != null) {
                    // ivLevel is the only id here resolved through com.soltetec.uranus.R. The rest use
                    // com.soltetec.newstar.R.
                    id = com.soltetec.uranus.R.id.ivLevel;
                    // The inflated tree must contain a view carrying this numeric id, or the chain
                    // stops here with id naming ivLevel.
                    ImageView imageView = view.findViewById(com.soltetec.uranus.R.id.ivLevel);
                    if (imageView != null) {
                        id = R.id.ivMarket;
                        ImageView imageView2 = view.findViewById(R.id.ivMarket);
                        if (imageView2 != null) {
                            id = R.id.tv_base;
                            GeneralNumberTextView generalNumberTextView = view.findViewById(R.id.tv_base);
                            if (generalNumberTextView != null) {
                                id = R.id.tvExchange;
                                TextView textView = view.findViewById(R.id.tvExchange);
                                if (textView != null) {
                                    id = R.id.tv_open_level;
                                    GeneralNumberTextView generalNumberTextView2 = view.findViewById(R.id.tv_open_level);
                                    if (generalNumberTextView2 != null) {
                                        id = R.id.tvStockType;
                                        TextView textView2 = view.findViewById(R.id.tvStockType);
                                        if (textView2 != null) {
                                            id = R.id.tv_trade_status;
                                            TextView textView3 = view.findViewById(R.id.tv_trade_status);
                                            if (textView3 != null) {
                                                id = R.id.tvTradeTime;
                                                GeneralNumberTextView generalNumberTextView3 = view.findViewById(R.id.tvTradeTime);
                                                if (generalNumberTextView3 != null) {
                                                    // Reached only after all eleven lookups returned
                                                    // non-null. The cast of the root happens here, so a
                                                    // wrongly typed root fails with ClassCastException.
                                                    return new LayoutTradeInfoBinding((ConstraintLayout) view, constraintLayout, constraintLayout2, constraintLayout3, imageView, imageView2, generalNumberTextView, textView, generalNumberTextView2, textView2, textView3, generalNumberTextView3);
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
        // The message is built from the last id assigned. When ivLevel is the missing view, that
        // is its com.soltetec.uranus.R id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LayoutTradeInfoBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and no attach, so the returned root belongs to no parent until the
        // caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LayoutTradeInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches, and viewGroup only supplies layout parameters. Attaching is
        // done by addView below, which needs a non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.layout_trade_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
