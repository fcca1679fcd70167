/*
 * Inflates the strategy detail fragment layout and holds its LinearLayout root with fifteen
 * children. Among them are three RecyclerViews, a ViewPager, a SlidingTabLayout, a
 * SmartRefreshLayout found by id, and a nested MyStrategyTitleBinding for the included title. The
 * inflate overloads end in bind, which looks up each id in a fixed order. bind throws
 * NullPointerException with the resource name of the first absent view, so a returned binding has
 * no null fields, and the title binding is built only after its view is found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class FragmentStrategyDetailBinding implements ViewBinding {
  /**
   * The inflated root, cast to LinearLayout in bind; getRoot returns this same instance.
   */
  private final LinearLayout rootView;

  public final AppCompatTextView btnAddStrategy;

  public final FrameLayout flHistoryIncrease;

  public final FixedNestedScrollView fsvRecommend;

  /**
   * Binding for the included title layout rather than the included View itself; its own bind
   * supplies the children.
   */
  public final MyStrategyTitleBinding includeTitle;

  public final LinearLayout llHeader;

  public final ProgressContent progressContent;

  public final RelativeLayout rlBottom;

  public final RecyclerView rvDimension;

  public final RecyclerView rvTop1;

  public final RecyclerView rvTop2;

  /**
   * Found by id among the views under the root, so it is a separate object from rootView.
   */
  public final SmartRefreshLayout srlDetail;

  public final SlidingTabLayout tabLayout;

  public final GeneralNumberAutofitTextView tvToNowIncrease;

  public final AppCompatTextView tvToNowIncreaseKey;

  public final ViewPager vpHistory;

  private FragmentStrategyDetailBinding(LinearLayout rootView, AppCompatTextView btnAddStrategy,
      FrameLayout flHistoryIncrease, FixedNestedScrollView fsvRecommend,
      MyStrategyTitleBinding includeTitle, LinearLayout llHeader, ProgressContent progressContent,
      RelativeLayout rlBottom, RecyclerView rvDimension, RecyclerView rvTop1, RecyclerView rvTop2,
      SmartRefreshLayout srlDetail, SlidingTabLayout tabLayout,
      GeneralNumberAutofitTextView tvToNowIncrease, AppCompatTextView tvToNowIncreaseKey,
      ViewPager vpHistory) {
    this.rootView = rootView;
    this.btnAddStrategy = btnAddStrategy;
    this.flHistoryIncrease = flHistoryIncrease;
    this.fsvRecommend = fsvRecommend;
    this.includeTitle = includeTitle;
    this.llHeader = llHeader;
    this.progressContent = progressContent;
    this.rlBottom = rlBottom;
    this.rvDimension = rvDimension;
    this.rvTop1 = rvTop1;
    this.rvTop2 = rvTop2;
    this.srlDetail = srlDetail;
    this.tabLayout = tabLayout;
    this.tvToNowIncrease = tvToNowIncrease;
    this.tvToNowIncreaseKey = tvToNowIncreaseKey;
    this.vpHistory = vpHistory;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStrategyDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; otherwise the view is returned unattached.
   */
  public static FragmentStrategyDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_strategy_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStrategyDetailBinding bind(View rootView) {
    // Holds the id under test; after any break it names the missing view.
    int id;
    // Any missing view breaks out here and skips both the nested title binding and construction.
    missingId: {
      id = R.id.btn_add_strategy;
      AppCompatTextView btnAddStrategy = rootView.findViewById(id);
      if (btnAddStrategy == null) {
        break missingId;
      }

      id = R.id.fl_history_increase;
      FrameLayout flHistoryIncrease = rootView.findViewById(id);
      if (flHistoryIncrease == null) {
        break missingId;
      }

      id = R.id.fsv_recommend;
      FixedNestedScrollView fsvRecommend = rootView.findViewById(id);
      if (fsvRecommend == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Created only after the null check above, so MyStrategyTitleBinding.bind always gets the
      // included view.
      MyStrategyTitleBinding binding_includeTitle = MyStrategyTitleBinding.bind(includeTitle);

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.progress_content;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rv_dimension;
      RecyclerView rvDimension = rootView.findViewById(id);
      if (rvDimension == null) {
        break missingId;
      }

      // The two top lists have separate ids and separate checks; a layout missing either one fails
      // here.
      id = R.id.rv_top_1;
      RecyclerView rvTop1 = rootView.findViewById(id);
      if (rvTop1 == null) {
        break missingId;
      }

      id = R.id.rv_top_2;
      RecyclerView rvTop2 = rootView.findViewById(id);
      if (rvTop2 == null) {
        break missingId;
      }

      id = R.id.srl_detail;
      SmartRefreshLayout srlDetail = rootView.findViewById(id);
      if (srlDetail == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tab_layout;
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The value view and its label view are checked separately; the label comes second, so if
      // both are missing the message names tv_to_now_increase.
      id = R.id.tv_to_now_increase;
      GeneralNumberAutofitTextView tvToNowIncrease = rootView.findViewById(id);
      if (tvToNowIncrease == null) {
        break missingId;
      }

      id = R.id.tv_to_now_increase_key;
      AppCompatTextView tvToNowIncreaseKey = rootView.findViewById(id);
      if (tvToNowIncreaseKey == null) {
        break missingId;
      }

      id = R.id.vp_history;
      ViewPager vpHistory = rootView.findViewById(id);
      if (vpHistory == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout fails with
      // ClassCastException only after all fifteen lookups succeed.
      return new FragmentStrategyDetailBinding((LinearLayout) rootView, btnAddStrategy,
          flHistoryIncrease, fsvRecommend, binding_includeTitle, llHeader, progressContent,
          rlBottom, rvDimension, rvTop1, rvTop2, srlDetail, tabLayout, tvToNowIncrease,
          tvToNowIncreaseKey, vpHistory);
    }
    // Example: if vp_history is absent, id equals R.id.vp_history, and the exception message is
    // the fixed prefix joined to that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
