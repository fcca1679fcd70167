/*
 * Binds fragment_dragon_detail to typed fields, including a nested ViewCommonTipBinding for an
 * included sub-layout. inflate creates the tree detached, attaches it to the parent only when
 * asked, and passes the root to bind. bind searches the root's subtree for each child id in
 * declaration order and builds the nested binding as soon as its host view is found. It also casts
 * the root to ProgressContent for the progressContent field. The first id that returns null stops
 * all further lookups and is named in a NullPointerException.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed handles to the views of fragment_dragon_detail: 34 views plus one nested binding. The root
 * must be the com.soltetec.newstar.support.widget ProgressContent.
 */
public final class FragmentDragonDetailBinding implements ViewBinding {
  @NonNull
  private final ProgressContent rootView;

  @NonNull
  public final ConstraintLayout clChartHolder;

  @NonNull
  public final FixedNestedScrollView fixedNestedScrollView;

  @NonNull
  public final NewHorizontalScrollView horizontalScrollView;

  /**
   * Holds a binding rather than a view. It is built by passing the view found under include_tip to
   * ViewCommonTipBinding.bind while this binding is assembled.
   */
  @NonNull
  public final ViewCommonTipBinding includeTip;

  @NonNull
  public final LinearLayout incomeTrend;

  @NonNull
  public final ImageView ivChartHolder;

  @NonNull
  public final ImageView ivSmartAdjust;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llList;

  /**
   * Same instance as rootView; getRoot() and this field return one object.
   */
  @NonNull
  public final ProgressContent progressContent;

  @NonNull
  public final FixedRecycleView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvChartHolder;

  @NonNull
  public final TextView tvChartHolderTop;

  @NonNull
  public final TextView tvDDX;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvTrendHistory;

  @NonNull
  public final TextView tvTrendTitle;

  @NonNull
  public final TextView tvavgIncrease;

  @NonNull
  public final TextView tvbasePeriod;

  @NonNull
  public final TextView tvcompareLC;

  @NonNull
  public final TextView tvincrease;

  @NonNull
  public final TextView tvmain;

  @NonNull
  public final TextView tvmoney;

  @NonNull
  public final TextView tvthisYearIncrease;

  /**
   * The only text field typed as MediumBoldTextView. The view with this id must be of that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvtoNowIncrease;

  @NonNull
  public final TextView tvturnoverRate;

  @NonNull
  public final TextView tvvolumeRatio;

  /**
   * Stores views that bind has already found and checks nothing itself. Because the constructor is
   * private and only bind calls it, inflate and bind are the only ways to get an instance.
   */
  private FragmentDragonDetailBinding(@NonNull ProgressContent rootView,
      @NonNull ConstraintLayout clChartHolder,
      @NonNull FixedNestedScrollView fixedNestedScrollView,
      @NonNull NewHorizontalScrollView horizontalScrollView, @NonNull ViewCommonTipBinding includeTip,
      @NonNull LinearLayout incomeTrend, @NonNull ImageView ivChartHolder,
      @NonNull ImageView ivSmartAdjust, @NonNull LinearLayout llHead, @NonNull LinearLayout llList,
      @NonNull ProgressContent progressContent, @NonNull FixedRecycleView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tvAverage, @NonNull TextView tvChartHolder,
      @NonNull TextView tvChartHolderTop, @NonNull TextView tvDDX, @NonNull TextView tvHistory,
      @NonNull TextView tvTrendHistory, @NonNull TextView tvTrendTitle,
      @NonNull TextView tvavgIncrease, @NonNull TextView tvbasePeriod,
      @NonNull TextView tvcompareLC, @NonNull TextView tvincrease, @NonNull TextView tvmain,
      @NonNull TextView tvmoney, @NonNull TextView tvthisYearIncrease,
      @NonNull MediumBoldTextView tvtoNowIncrease, @NonNull TextView tvturnoverRate,
      @NonNull TextView tvvolumeRatio) {
    this.rootView = rootView;
    this.clChartHolder = clChartHolder;
    this.fixedNestedScrollView = fixedNestedScrollView;
    this.horizontalScrollView = horizontalScrollView;
    this.includeTip = includeTip;
    this.incomeTrend = incomeTrend;
    this.ivChartHolder = ivChartHolder;
    this.ivSmartAdjust = ivSmartAdjust;
    this.llHead = llHead;
    this.llList = llList;
    this.progressContent = progressContent;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvAverage = tvAverage;
    this.tvChartHolder = tvChartHolder;
    this.tvChartHolderTop = tvChartHolderTop;
    this.tvDDX = tvDDX;
    this.tvHistory = tvHistory;
    this.tvTrendHistory = tvTrendHistory;
    this.tvTrendTitle = tvTrendTitle;
    this.tvavgIncrease = tvavgIncrease;
    this.tvbasePeriod = tvbasePeriod;
    this.tvcompareLC = tvcompareLC;
    this.tvincrease = tvincrease;
    this.tvmain = tvmain;
    this.tvmoney = tvmoney;
    this.tvthisYearIncrease = tvthisYearIncrease;
    this.tvtoNowIncrease = tvtoNowIncrease;
    this.tvturnoverRate = tvturnoverRate;
    this.tvvolumeRatio = tvvolumeRatio;
  }

  @Override
  @NonNull
  public ProgressContent getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDragonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes are ignored until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDragonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the layout
    // root itself rather than the parent. The explicit addView then attaches it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_dragon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDragonDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There are 34 id lookups, and each stops the block on null. For example, if tvDDX is missing,
    // the 20 lookups before it succeed, the nested binding is built and the root is cast. Then id
    // is set to tvDDX's id, the break fires, and the 13 later ids are never searched.
    missingId: {
      id = R.id.cl_chart_holder;
      ConstraintLayout clChartHolder = rootView.findViewById(id);
      if (clChartHolder == null) {
        break missingId;
      }

      // This id comes from the uranus R class, as do those for horizontalScrollView, recyclerView
      // and smartRefreshLayout. The other ids use the imported newstar R.
      id = com.soltetec.uranus.R.id.fixedNestedScrollView;
      FixedNestedScrollView fixedNestedScrollView = rootView.findViewById(id);
      if (fixedNestedScrollView == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.horizontalScrollView;
      NewHorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.include_tip;
      // Kept as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested binding created next.
      View includeTip = rootView.findViewById(id);
      if (includeTip == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If the included layout is incomplete, any exception
      // ViewCommonTipBinding.bind raises surfaces before a later missing id in this layout is
      // checked.
      ViewCommonTipBinding binding_includeTip = ViewCommonTipBinding.bind(includeTip);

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

      id = R.id.iv_smart_adjust;
      ImageView ivSmartAdjust = rootView.findViewById(id);
      if (ivSmartAdjust == null) {
        break missingId;
      }

      id = R.id.llHead;
      LinearLayout llHead = rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.llList;
      LinearLayout llList = rootView.findViewById(id);
      if (llList == null) {
        break missingId;
      }

      // The root itself is the progressContent view, so it is cast rather than looked up. A root
      // of another type throws ClassCastException here, after the first nine lookups have
      // succeeded.
      ProgressContent progressContent = (ProgressContent) rootView;

      id = com.soltetec.uranus.R.id.recyclerView;
      FixedRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // tv1 to tv6 are six separate required lookups. A layout that drops any one of them fails
      // binding with that view's id in the message.
      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = rootView.findViewById(id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tvAverage;
      TextView tvAverage = rootView.findViewById(id);
      if (tvAverage == null) {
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

      id = R.id.tvDDX;
      TextView tvDDX = rootView.findViewById(id);
      if (tvDDX == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_trend_history;
      TextView tvTrendHistory = rootView.findViewById(id);
      if (tvTrendHistory == null) {
        break missingId;
      }

      id = R.id.tv_trend_title;
      TextView tvTrendTitle = rootView.findViewById(id);
      if (tvTrendTitle == null) {
        break missingId;
      }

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

      id = R.id.tvincrease;
      TextView tvincrease = rootView.findViewById(id);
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
      MediumBoldTextView tvtoNowIncrease = rootView.findViewById(id);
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

      // Arguments are positional and must follow the constructor's parameter order exactly. Many
      // neighbours share the TextView type, so swapping two would still compile but store views in
      // the wrong fields. The nested binding is passed here, not the raw include view.
      return new FragmentDragonDetailBinding((ProgressContent) rootView, clChartHolder,
          fixedNestedScrollView, horizontalScrollView, binding_includeTip, incomeTrend,
          ivChartHolder, ivSmartAdjust, llHead, llList, progressContent, recyclerView,
          smartRefreshLayout, tv1, tv2, tv3, tv4, tv5, tv6, tvAverage, tvChartHolder,
          tvChartHolderTop, tvDDX, tvHistory, tvTrendHistory, tvTrendTitle, tvavgIncrease,
          tvbasePeriod, tvcompareLC, tvincrease, tvmain, tvmoney, tvthisYearIncrease,
          tvtoNowIncrease, tvturnoverRate, tvvolumeRatio);
    }
    // Only reached through a break, so id is the first lookup that found nothing. getResourceName
    // renders it as package:type/entry, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
