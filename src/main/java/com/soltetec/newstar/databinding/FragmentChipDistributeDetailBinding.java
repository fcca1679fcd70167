/*
 * Binds the fragment_chip_distribute_detail layout to a holder of ten required children under a
 * ConstraintLayout root. Five of the children are includes, and each is wrapped at once by its own
 * layout binding class. The other five are held as plain views, among them a ProgressContent and a
 * NestedScrollView. inflate builds the tree and passes it to bind, which checks the ids in order
 * and throws with the resource name of the first one absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;

public final class FragmentChipDistributeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding in place of the include's view, so the include's own views
   * are reached through this object.
   */
  @NonNull
  public final LayoutChipDistributeViewBinding chipDistributeContainer;

  @NonNull
  public final ConstraintLayout clMainView;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final LayoutProfitRankBinding profitRank;

  @NonNull
  public final ProgressContent progressContent;

  @NonNull
  public final LayoutStockInfoBinding stockInfo;

  @NonNull
  public final LayoutStockNewDataBinding stockNewData;

  @NonNull
  public final NestedScrollView svRoot;

  @NonNull
  public final LayoutChipDistributeTitleBinding titleBar;

  @NonNull
  public final TextView tvRiskDes;

  /**
   * Arguments are assigned by position. The five binding types are all distinct, but rootView and
   * clMainView are both ConstraintLayout, so swapping those two would still compile.
   */
  private FragmentChipDistributeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutChipDistributeViewBinding chipDistributeContainer,
      @NonNull ConstraintLayout clMainView, @NonNull ImageView ivHeaderBg,
      @NonNull LayoutProfitRankBinding profitRank, @NonNull ProgressContent progressContent,
      @NonNull LayoutStockInfoBinding stockInfo, @NonNull LayoutStockNewDataBinding stockNewData,
      @NonNull NestedScrollView svRoot, @NonNull LayoutChipDistributeTitleBinding titleBar,
      @NonNull TextView tvRiskDes) {
    this.rootView = rootView;
    this.chipDistributeContainer = chipDistributeContainer;
    this.clMainView = clMainView;
    this.ivHeaderBg = ivHeaderBg;
    this.profitRank = profitRank;
    this.progressContent = progressContent;
    this.stockInfo = stockInfo;
    this.stockNewData = stockNewData;
    this.svRoot = svRoot;
    this.titleBar = titleBar;
    this.tvRiskDes = tvRiskDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChipDistributeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   * The root is added by hand so the binding wraps the layout's own root.
   */
  @NonNull
  public static FragmentChipDistributeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chip_distribute_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChipDistributeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each include is fetched as a plain View, checked for null, and wrapped before the next id
      // is looked up, so wrapping is interleaved with the lookups.
      id = R.id.chipDistributeContainer;
      View chipDistributeContainer = rootView.findViewById(id);
      if (chipDistributeContainer == null) {
        break missingId;
      }
      LayoutChipDistributeViewBinding binding_chipDistributeContainer = LayoutChipDistributeViewBinding.bind(chipDistributeContainer);

      // clMainView is a second ConstraintLayout inside the tree. The root itself is never looked
      // up by id; it is taken directly from rootView.
      id = R.id.clMainView;
      ConstraintLayout clMainView = rootView.findViewById(id);
      if (clMainView == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      ImageView ivHeaderBg = rootView.findViewById(id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.profitRank;
      View profitRank = rootView.findViewById(id);
      if (profitRank == null) {
        break missingId;
      }
      LayoutProfitRankBinding binding_profitRank = LayoutProfitRankBinding.bind(profitRank);

      // progressContent resolves through com.soltetec.uranus.R, unlike the other ids here. The layout
      // must declare that same id.
      id = com.soltetec.uranus.R.id.progressContent;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.stockInfo;
      View stockInfo = rootView.findViewById(id);
      if (stockInfo == null) {
        break missingId;
      }
      LayoutStockInfoBinding binding_stockInfo = LayoutStockInfoBinding.bind(stockInfo);

      id = R.id.stockNewData;
      View stockNewData = rootView.findViewById(id);
      if (stockNewData == null) {
        break missingId;
      }
      LayoutStockNewDataBinding binding_stockNewData = LayoutStockNewDataBinding.bind(stockNewData);

      id = R.id.svRoot;
      NestedScrollView svRoot = rootView.findViewById(id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutChipDistributeTitleBinding binding_titleBar = LayoutChipDistributeTitleBinding.bind(titleBar);

      // This reads this module's R.id.tvRiskDes, a different name from the tv_risk_des that the
      // bull point binding reads through com.soltetec.uranus.R, so the two layouts don't share
      // that id.
      id = R.id.tvRiskDes;
      TextView tvRiskDes = rootView.findViewById(id);
      if (tvRiskDes == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, matching the type getRoot returns.
      return new FragmentChipDistributeDetailBinding((ConstraintLayout) rootView,
          binding_chipDistributeContainer, clMainView, ivHeaderBg, binding_profitRank,
          progressContent, binding_stockInfo, binding_stockNewData, svRoot, binding_titleBar,
          tvRiskDes);
    }
    // A missing include id is reported like any other view, by its own resource name, since its
    // lookup is checked before its nested bind runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
