/*
 * Binds the fragment_bull_point_snipe layout to a holder of nineteen required views plus its
 * RelativeLayout root. inflate creates the tree without letting LayoutInflater attach it, then
 * passes the root to bind. bind looks up each view by id in order, stops at the first one absent
 * and throws with that id's resource name. Most ids come from this module's R and two from
 * com.soltetec.uranus.R. Every view is kept as a final public field, among them an HRefreshLayout,
 * a NestedScrollView, a RecyclerView and a MediumBoldTextView.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.headline.mainnews.HRefreshLayout;

public final class FragmentBullPointSnipeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clBullPointSnipe;

  /**
   * The field name does not match the type it holds: it is an HRefreshLayout, and bind finds it
   * under the id h_scrollview, spelled differently from the field.
   */
  @NonNull
  public final HRefreshLayout hScrollView;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final ImageView ivBullPointTop;

  @NonNull
  public final ImageView ivCurrentBullPoint;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llStockList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final NestedScrollView svRoot;

  @NonNull
  public final TextView tvBullPointDes;

  @NonNull
  public final TextView tvBullPointTime;

  @NonNull
  public final TextView tvHistoryBullPoint;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final MediumBoldTextView tvNewestSelected;

  @NonNull
  public final TextView tvRiskDes;

  /**
   * Only bind calls this, after every lookup has returned non-null. Nine parameters are TextView,
   * so swapping two of them would still compile and would silently bind the wrong views.
   */
  private FragmentBullPointSnipeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clBullPointSnipe, @NonNull HRefreshLayout hScrollView,
      @NonNull ImageView ivBackTop, @NonNull ImageView ivBullPointTop,
      @NonNull ImageView ivCurrentBullPoint, @NonNull ImageView ivMore,
      @NonNull LinearLayout llStockList, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitleBar, @NonNull NestedScrollView svRoot,
      @NonNull TextView tvBullPointDes, @NonNull TextView tvBullPointTime,
      @NonNull TextView tvHistoryBullPoint, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull TextView tvLabel3, @NonNull TextView tvLabel4,
      @NonNull MediumBoldTextView tvNewestSelected, @NonNull TextView tvRiskDes) {
    this.rootView = rootView;
    this.clBullPointSnipe = clBullPointSnipe;
    this.hScrollView = hScrollView;
    this.ivBackTop = ivBackTop;
    this.ivBullPointTop = ivBullPointTop;
    this.ivCurrentBullPoint = ivCurrentBullPoint;
    this.ivMore = ivMore;
    this.llStockList = llStockList;
    this.recyclerView = recyclerView;
    this.rlTitleBar = rlTitleBar;
    this.svRoot = svRoot;
    this.tvBullPointDes = tvBullPointDes;
    this.tvBullPointTime = tvBullPointTime;
    this.tvHistoryBullPoint = tvHistoryBullPoint;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvNewestSelected = tvNewestSelected;
    this.tvRiskDes = tvRiskDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBullPointSnipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added with addView after inflating, so the return value still wraps the layout's
   * own root. With attachToParent true, a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentBullPointSnipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bull_point_snipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding every id below somewhere in its tree, or the final
   * cast or a lookup fails.
   */
  @NonNull
  public static FragmentBullPointSnipeBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the first absent view in this order. For example, if ivMore is
    // missing, the lookups stop there and the error names ivMore even when later views are also
    // absent.
    missingId: {
      id = R.id.cl_bull_point_snipe;
      ConstraintLayout clBullPointSnipe = rootView.findViewById(id);
      if (clBullPointSnipe == null) {
        break missingId;
      }

      id = R.id.h_scrollview;
      HRefreshLayout hScrollView = rootView.findViewById(id);
      if (hScrollView == null) {
        break missingId;
      }

      // Ids here mix snake_case and camelCase names such as ivBackTop and iv_bull_point_top. Each
      // one must match its layout entry exactly, because the R field carries the XML name.
      id = R.id.ivBackTop;
      ImageView ivBackTop = rootView.findViewById(id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.iv_bull_point_top;
      ImageView ivBullPointTop = rootView.findViewById(id);
      if (ivBullPointTop == null) {
        break missingId;
      }

      id = R.id.iv_current_bull_point;
      ImageView ivCurrentBullPoint = rootView.findViewById(id);
      if (ivCurrentBullPoint == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_stock_list;
      LinearLayout llStockList = rootView.findViewById(id);
      if (llStockList == null) {
        break missingId;
      }

      // recyclerView and tv_risk_des resolve through com.soltetec.uranus.R, not this module's R. The
      // layout must carry these exact ids.
      id = com.soltetec.uranus.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.svRoot;
      NestedScrollView svRoot = rootView.findViewById(id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.tv_bull_point_des;
      TextView tvBullPointDes = rootView.findViewById(id);
      if (tvBullPointDes == null) {
        break missingId;
      }

      id = R.id.tv_bull_point_time;
      TextView tvBullPointTime = rootView.findViewById(id);
      if (tvBullPointTime == null) {
        break missingId;
      }

      id = R.id.tvHistoryBullPoint;
      TextView tvHistoryBullPoint = rootView.findViewById(id);
      if (tvHistoryBullPoint == null) {
        break missingId;
      }

      id = R.id.tv_label1;
      TextView tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label2;
      TextView tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label3;
      TextView tvLabel3 = rootView.findViewById(id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_label4;
      TextView tvLabel4 = rootView.findViewById(id);
      if (tvLabel4 == null) {
        break missingId;
      }

      id = R.id.tvNewestSelected;
      // findViewById returns its generic type through an unchecked cast. If the layout puts a
      // different view class under this id, the assignment throws ClassCastException here rather
      // than yielding null.
      MediumBoldTextView tvNewestSelected = rootView.findViewById(id);
      if (tvNewestSelected == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_risk_des;
      TextView tvRiskDes = rootView.findViewById(id);
      if (tvRiskDes == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, the type getRoot returns.
      return new FragmentBullPointSnipeBinding((RelativeLayout) rootView, clBullPointSnipe,
          hScrollView, ivBackTop, ivBullPointTop, ivCurrentBullPoint, ivMore, llStockList,
          recyclerView, rlTitleBar, svRoot, tvBullPointDes, tvBullPointTime, tvHistoryBullPoint,
          tvLabel1, tvLabel2, tvLabel3, tvLabel4, tvNewestSelected, tvRiskDes);
    }
    // Reached only by a break. The message carries the full resource name of the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
