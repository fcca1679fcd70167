/*
 * Turns the fragment_dragon_horizontal_list_item layout into one object holding its root
 * ConstraintLayout, the same root again as itemRoot, and thirty-nine child views. The inflate
 * overloads inflate detached, add the root to the parent only on request, and pass it to bind.
 * bind looks up every required id in a fixed order, leaves its labeled block at the first miss and
 * throws a NullPointerException naming that id. Only when all are found does it hand them to the
 * private constructor, whose parameter order differs from the lookup order.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class FragmentDragonHorizontalListItemBinding implements ViewBinding {

    /**
     * The inflated root ConstraintLayout returned by getRoot; bind stores the same instance in
     * itemRoot too.
     */
    private final ConstraintLayout rootView;

    /**
     * First id bind checks, so a root missing every child reports cl_chart_holder.
     */
    public final ConstraintLayout clChartHolder;

    /**
     * Not found by id: bind casts the root itself into this field, so itemRoot and rootView are
     * the same object.
     */
    public final ConstraintLayout itemRoot;

    /**
     * divider1 to divider3 are typed only as View, so any widget carrying those ids binds without
     * a cast failure.
     */
    public final View divider1;

    public final View divider2;

    public final View divider3;

    /**
     * flDeleteItem (fl_delete_item) and vDeleteItem (v_delete_item) come from separate ids, and
     * bind requires both.
     */
    public final FrameLayout flDeleteItem;

    /**
     * The lookup assigns to a Guideline, so the view under gl_right must be one or bind throws
     * ClassCastException.
     */
    public final Guideline glRight;

    public final LinearLayout incomeTrend;

    public final ImageView ivChartHolder;

    public final RelativeLayout rlGroupName;

    public final TextView tvAdjustStockPool;

    /**
     * Value fields and their Title partners use differently styled ids: tvAverage is id tvAverage
     * while tvAverageTitle is tv_average_title. Renaming one id in the layout breaks only its own
     * lookup.
     */
    public final TextView tvAverage;

    public final TextView tvAverageTitle;

    /**
     * id tvavgIncrease; its partner tvAvgIncreaseTitle uses tv_avg_increase_title. The two field
     * names differ only in letter case, so using the wrong one still compiles.
     */
    public final TextView tvavgIncrease;

    public final TextView tvAvgIncreaseTitle;

    public final TextView tvbasePeriod;

    public final TextView tvBasePeriodTitle;

    /**
     * tvChartHolder, tvChartHolderTop, ivChartHolder and clChartHolder come from four separate
     * ids: tv_chart_holder, tv_chart_holder_top, iv_chart_holder and cl_chart_holder.
     */
    public final TextView tvChartHolder;

    public final TextView tvChartHolderTop;

    /**
     * tvcompareLC (id tvcompareLC) and tvCompareLc (id tv_compare_lc) are two distinct views whose
     * names differ only in case. Swapping them still compiles.
     */
    public final TextView tvcompareLC;

    public final TextView tvCompareLc;

    /**
     * tvDDX uses id tvDDX, while tvDdxTitle below uses tv_ddx_title.
     */
    public final TextView tvDDX;

    public final TextView tvDdxTitle;

    public final TextView tvGroupName;

    /**
     * Typed as GeneralNumberTextView rather than TextView; tvtoNowIncrease is the only other field
     * of that type.
     */
    public final GeneralNumberTextView tvincrease;

    public final TextView tvIncreaseTitle;

    /**
     * tvmain and tvMainTitle differ only in case; their ids are tvmain and tv_main_title.
     */
    public final TextView tvmain;

    public final TextView tvMainTitle;

    public final TextView tvmoney;

    public final TextView tvMoneyTitle;

    public final TextView tvthisYearIncrease;

    public final TextView tvThisYearIncreaseTitle;

    public final GeneralNumberTextView tvtoNowIncrease;

    public final TextView tvToNowIncreaseTitle;

    /**
     * The tv_trend_history view in the layout must be a MediumBoldTextView for bind to succeed.
     */
    public final MediumBoldTextView tvTrendHistory;

    public final TextView tvturnoverRate;

    public final TextView tvTurnoverRateTitle;

    public final TextView tvvolumeRatio;

    public final TextView tvVolumeRatioTitle;

    public final View vDeleteItem;

    /**
     * Most parameters share the TextView type, so passing two in the wrong order compiles and
     * silently binds a field to the other view. Only bind calls it.
     */
    private FragmentDragonHorizontalListItemBinding(
        ConstraintLayout rootView,
        ConstraintLayout clChartHolder,
        ConstraintLayout itemRoot,
        View divider1,
        View divider2,
        View divider3,
        FrameLayout flDeleteItem,
        Guideline glRight,
        LinearLayout incomeTrend,
        ImageView ivChartHolder,
        RelativeLayout rlGroupName,
        TextView tvAdjustStockPool,
        TextView tvAverage,
        TextView tvAverageTitle,
        TextView tvavgIncrease,
        TextView tvAvgIncreaseTitle,
        TextView tvbasePeriod,
        TextView tvBasePeriodTitle,
        TextView tvChartHolder,
        TextView tvChartHolderTop,
        TextView tvcompareLC,
        TextView tvCompareLc,
        TextView tvDDX,
        TextView tvDdxTitle,
        TextView tvGroupName,
        GeneralNumberTextView tvincrease,
        TextView tvIncreaseTitle,
        TextView tvmain,
        TextView tvMainTitle,
        TextView tvmoney,
        TextView tvMoneyTitle,
        TextView tvthisYearIncrease,
        TextView tvThisYearIncreaseTitle,
        GeneralNumberTextView tvtoNowIncrease,
        TextView tvToNowIncreaseTitle,
        MediumBoldTextView tvTrendHistory,
        TextView tvturnoverRate,
        TextView tvTurnoverRateTitle,
        TextView tvvolumeRatio,
        TextView tvVolumeRatioTitle,
        View vDeleteItem
    ) {
        this.rootView = rootView;
        this.clChartHolder = clChartHolder;
        this.itemRoot = itemRoot;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.flDeleteItem = flDeleteItem;
        this.glRight = glRight;
        this.incomeTrend = incomeTrend;
        this.ivChartHolder = ivChartHolder;
        this.rlGroupName = rlGroupName;
        this.tvAdjustStockPool = tvAdjustStockPool;
        this.tvAverage = tvAverage;
        this.tvAverageTitle = tvAverageTitle;
        this.tvavgIncrease = tvavgIncrease;
        this.tvAvgIncreaseTitle = tvAvgIncreaseTitle;
        this.tvbasePeriod = tvbasePeriod;
        this.tvBasePeriodTitle = tvBasePeriodTitle;
        this.tvChartHolder = tvChartHolder;
        this.tvChartHolderTop = tvChartHolderTop;
        this.tvcompareLC = tvcompareLC;
        this.tvCompareLc = tvCompareLc;
        this.tvDDX = tvDDX;
        this.tvDdxTitle = tvDdxTitle;
        this.tvGroupName = tvGroupName;
        this.tvincrease = tvincrease;
        this.tvIncreaseTitle = tvIncreaseTitle;
        this.tvmain = tvmain;
        this.tvMainTitle = tvMainTitle;
        this.tvmoney = tvmoney;
        this.tvMoneyTitle = tvMoneyTitle;
        this.tvthisYearIncrease = tvthisYearIncrease;
        this.tvThisYearIncreaseTitle = tvThisYearIncreaseTitle;
        this.tvtoNowIncrease = tvtoNowIncrease;
        this.tvToNowIncreaseTitle = tvToNowIncreaseTitle;
        this.tvTrendHistory = tvTrendHistory;
        this.tvturnoverRate = tvturnoverRate;
        this.tvTurnoverRateTitle = tvTurnoverRateTitle;
        this.tvvolumeRatio = tvvolumeRatio;
        this.tvVolumeRatioTitle = tvVolumeRatioTitle;
        this.vDeleteItem = vDeleteItem;
    }

    /**
     * Returns the same object as itemRoot.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent: the root gets no layout params from a container and stays
     * unattached until the caller adds it.
     */
    public static FragmentDragonHorizontalListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDragonHorizontalListItemBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // false here lets the inflater return the item's root rather than parent, which bind
        // requires; the addView below attaches it when asked.
        View root = inflater.inflate(R.layout.fragment_dragon_horizontal_list_item, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView is a ConstraintLayout whose tree contains all thirty-nine ids looked
     * up below. Lookups run in the order written, and only the first missing id is reported: if
     * tv_group_name and tvmoney are both absent, the message names tv_group_name because it is
     * checked earlier.
     */
    public static FragmentDragonHorizontalListItemBinding bind(View rootView) {
        // Leaves the block as soon as a required view is missing; id then names that view.
        int id;
        // Because every miss breaks out before the return, the constructor is never called with a
        // null view.
        missingId: {
            id = R.id.cl_chart_holder;
            ConstraintLayout clChartHolder = rootView.findViewById(id);
            if (clChartHolder == null) {
                break missingId;
            }

            // The root cast runs after cl_chart_holder is found. A root of another class throws
            // ClassCastException here, unless cl_chart_holder is also missing, in which case the
            // missing-id exception comes first.
            ConstraintLayout itemRoot = (ConstraintLayout) rootView;

            id = R.id.divider1;
            View divider1 = rootView.findViewById(id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = rootView.findViewById(id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.fl_delete_item;
            FrameLayout flDeleteItem = rootView.findViewById(id);
            if (flDeleteItem == null) {
                break missingId;
            }

            id = R.id.gl_right;
            Guideline glRight = rootView.findViewById(id);
            if (glRight == null) {
                break missingId;
            }

            // incomeTrend, like tvAverage and tvDDX below, keeps a camelCase id among the
            // underscore ones.
            id = R.id.incomeTrend;
            LinearLayout incomeTrend = rootView.findViewById(id);
            if (incomeTrend == null) {
                break missingId;
            }

            id = R.id.iv_chart_holder;
            ImageView ivChartHolder = rootView.findViewById(id);
            if (ivChartHolder == null) {
                break missingId;
            }

            id = R.id.rl_group_name;
            RelativeLayout rlGroupName = rootView.findViewById(id);
            if (rlGroupName == null) {
                break missingId;
            }

            id = R.id.tv_adjust_stock_pool;
            TextView tvAdjustStockPool = rootView.findViewById(id);
            if (tvAdjustStockPool == null) {
                break missingId;
            }

            id = R.id.tvAverage;
            TextView tvAverage = rootView.findViewById(id);
            if (tvAverage == null) {
                break missingId;
            }

            id = R.id.tv_average_title;
            TextView tvAverageTitle = rootView.findViewById(id);
            if (tvAverageTitle == null) {
                break missingId;
            }

            id = R.id.tv_avg_increase_title;
            TextView tvAvgIncreaseTitle = rootView.findViewById(id);
            if (tvAvgIncreaseTitle == null) {
                break missingId;
            }

            id = R.id.tv_base_period_title;
            TextView tvBasePeriodTitle = rootView.findViewById(id);
            if (tvBasePeriodTitle == null) {
                break missingId;
            }

            id = R.id.tv_chart_holder;
            TextView tvChartHolder = rootView.findViewById(id);
            if (tvChartHolder == null) {
                break missingId;
            }

            id = R.id.tv_chart_holder_top;
            TextView tvChartHolderTop = rootView.findViewById(id);
            if (tvChartHolderTop == null) {
                break missingId;
            }

            // tv_compare_lc is checked here, well before tvcompareLC, so if both are missing the
            // error names tv_compare_lc.
            id = R.id.tv_compare_lc;
            TextView tvCompareLc = rootView.findViewById(id);
            if (tvCompareLc == null) {
                break missingId;
            }

            id = R.id.tvDDX;
            TextView tvDDX = rootView.findViewById(id);
            if (tvDDX == null) {
                break missingId;
            }

            id = R.id.tv_ddx_title;
            TextView tvDdxTitle = rootView.findViewById(id);
            if (tvDdxTitle == null) {
                break missingId;
            }

            id = R.id.tv_group_name;
            TextView tvGroupName = rootView.findViewById(id);
            if (tvGroupName == null) {
                break missingId;
            }

            id = R.id.tv_increase_title;
            TextView tvIncreaseTitle = rootView.findViewById(id);
            if (tvIncreaseTitle == null) {
                break missingId;
            }

            id = R.id.tv_main_title;
            TextView tvMainTitle = rootView.findViewById(id);
            if (tvMainTitle == null) {
                break missingId;
            }

            id = R.id.tv_money_title;
            TextView tvMoneyTitle = rootView.findViewById(id);
            if (tvMoneyTitle == null) {
                break missingId;
            }

            id = R.id.tv_this_year_increase_title;
            TextView tvThisYearIncreaseTitle = rootView.findViewById(id);
            if (tvThisYearIncreaseTitle == null) {
                break missingId;
            }

            id = R.id.tv_to_now_increase_title;
            TextView tvToNowIncreaseTitle = rootView.findViewById(id);
            if (tvToNowIncreaseTitle == null) {
                break missingId;
            }

            id = R.id.tv_trend_history;
            // findViewById is generic, so the cast to MediumBoldTextView happens at this
            // assignment; a view of another class under this id throws ClassCastException before
            // the null check is reached.
            MediumBoldTextView tvTrendHistory = rootView.findViewById(id);
            if (tvTrendHistory == null) {
                break missingId;
            }

            id = R.id.tv_turnover_rate_title;
            TextView tvTurnoverRateTitle = rootView.findViewById(id);
            if (tvTurnoverRateTitle == null) {
                break missingId;
            }

            id = R.id.tv_volume_ratio_title;
            TextView tvVolumeRatioTitle = rootView.findViewById(id);
            if (tvVolumeRatioTitle == null) {
                break missingId;
            }

            // From here on, the value views whose ids start with a lowercase prefix are checked,
            // each beside a Title view already found above.
            id = R.id.tvavgIncrease;
            TextView tvavgIncrease = rootView.findViewById(id);
            if (tvavgIncrease == null) {
                break missingId;
            }

            id = R.id.tvbasePeriod;
            TextView tvbasePeriod = rootView.findViewById(id);
            if (tvbasePeriod == null) {
                break missingId;
            }

            id = R.id.tvcompareLC;
            TextView tvcompareLC = rootView.findViewById(id);
            if (tvcompareLC == null) {
                break missingId;
            }

            // Same generic cast as for tv_trend_history: the view under tvincrease must be a
            // GeneralNumberTextView, as must the one under tvtoNowIncrease.
            id = R.id.tvincrease;
            GeneralNumberTextView tvincrease = rootView.findViewById(id);
            if (tvincrease == null) {
                break missingId;
            }

            id = R.id.tvmain;
            TextView tvmain = rootView.findViewById(id);
            if (tvmain == null) {
                break missingId;
            }

            id = R.id.tvmoney;
            TextView tvmoney = rootView.findViewById(id);
            if (tvmoney == null) {
                break missingId;
            }

            id = R.id.tvthisYearIncrease;
            TextView tvthisYearIncrease = rootView.findViewById(id);
            if (tvthisYearIncrease == null) {
                break missingId;
            }

            id = R.id.tvtoNowIncrease;
            GeneralNumberTextView tvtoNowIncrease = rootView.findViewById(id);
            if (tvtoNowIncrease == null) {
                break missingId;
            }

            id = R.id.tvturnoverRate;
            TextView tvturnoverRate = rootView.findViewById(id);
            if (tvturnoverRate == null) {
                break missingId;
            }

            id = R.id.tvvolumeRatio;
            TextView tvvolumeRatio = rootView.findViewById(id);
            if (tvvolumeRatio == null) {
                break missingId;
            }

            // Last required view; reaching the return below means all thirty-nine were found.
            id = R.id.v_delete_item;
            View vDeleteItem = rootView.findViewById(id);
            if (vDeleteItem == null) {
                break missingId;
            }

            // The arguments follow constructor order, not lookup order. For example, tvavgIncrease
            // was found near the end but goes right after tvAverageTitle.
            return new FragmentDragonHorizontalListItemBinding((ConstraintLayout) rootView,
                clChartHolder, itemRoot, divider1, divider2, divider3, flDeleteItem, glRight,
                incomeTrend, ivChartHolder, rlGroupName, tvAdjustStockPool, tvAverage,
                tvAverageTitle, tvavgIncrease, tvAvgIncreaseTitle, tvbasePeriod, tvBasePeriodTitle,
                tvChartHolder, tvChartHolderTop, tvcompareLC, tvCompareLc, tvDDX, tvDdxTitle,
                tvGroupName, tvincrease, tvIncreaseTitle, tvmain, tvMainTitle, tvmoney,
                tvMoneyTitle, tvthisYearIncrease, tvThisYearIncreaseTitle, tvtoNowIncrease,
                tvToNowIncreaseTitle, tvTrendHistory, tvturnoverRate, tvTurnoverRateTitle,
                tvvolumeRatio, tvVolumeRatioTitle, vDeleteItem);
        }
        // Reached only through a break, with id still holding the failed lookup; getResourceName
        // turns it into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
