/*
 * Binds the fragment_multidimensional_select layout, which has a ConstraintLayout root, to typed
 * fields for its lists, refresh layout and text views. inflate builds the layout and passes the
 * root to bind. bind casts the root, then looks up each remaining id in order. It returns a
 * binding only when all of them are present; otherwise it throws NullPointerException naming the
 * first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMultidimensionalSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the root itself rather than by an id lookup, so it can never cause the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llFilterName;

  @NonNull
  public final RecyclerView rvFilterName;

  /**
   * Typed as FixedRecycleView, not plain RecyclerView as rvFilterName is, so the view at
   * rv_filter_stock must be of that class or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final FixedRecycleView rvFilterStock;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvFilterNum;

  @NonNull
  public final AppCompatTextView tvFilterTitle;

  @NonNull
  public final TextView tvSatisfyCondition;

  @NonNull
  public final TextView tvSaveStrategy;

  @NonNull
  public final TextView tvSerialNumber;

  /**
   * Private; instances come only from bind, after all nine lookups have passed.
   */
  private FragmentMultidimensionalSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout llFilterName,
      @NonNull RecyclerView rvFilterName, @NonNull FixedRecycleView rvFilterStock,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvFilterNum,
      @NonNull AppCompatTextView tvFilterTitle, @NonNull TextView tvSatisfyCondition,
      @NonNull TextView tvSaveStrategy, @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.container = container;
    this.llFilterName = llFilterName;
    this.rvFilterName = rvFilterName;
    this.rvFilterStock = rvFilterStock;
    this.smartRefresh = smartRefresh;
    this.tvFilterNum = tvFilterNum;
    this.tvFilterTitle = tvFilterTitle;
    this.tvSatisfyCondition = tvSatisfyCondition;
    this.tvSaveStrategy = tvSaveStrategy;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultidimensionalSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultidimensionalSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root rather than parent because attach is false. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_multidimensional_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultidimensionalSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Because id is set before each search, a break leaves the failed id in it. For example, if
    // ll_filter_name and rv_filter_name exist but rv_filter_stock does not, the message names
    // rv_filter_stock.
    missingId: {
      // The cast comes before any lookup, so a root of another class throws ClassCastException at
      // once and no id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ll_filter_name;
      LinearLayout llFilterName = rootView.findViewById(id);
      if (llFilterName == null) {
        break missingId;
      }

      id = R.id.rv_filter_name;
      RecyclerView rvFilterName = rootView.findViewById(id);
      if (rvFilterName == null) {
        break missingId;
      }

      id = R.id.rv_filter_stock;
      FixedRecycleView rvFilterStock = rootView.findViewById(id);
      if (rvFilterStock == null) {
        break missingId;
      }

      // smart_refresh resolves through com.soltetec.uranus.R, unlike the other ids in this method.
      id = com.soltetec.uranus.R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_filter_num;
      TextView tvFilterNum = rootView.findViewById(id);
      if (tvFilterNum == null) {
        break missingId;
      }

      id = R.id.tv_filter_title;
      AppCompatTextView tvFilterTitle = rootView.findViewById(id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      id = R.id.tv_satisfy_condition;
      TextView tvSatisfyCondition = rootView.findViewById(id);
      if (tvSatisfyCondition == null) {
        break missingId;
      }

      id = R.id.tv_save_strategy;
      TextView tvSaveStrategy = rootView.findViewById(id);
      if (tvSaveStrategy == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = rootView.findViewById(id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // The root is cast again here to fill the private field; it is the same object already held
      // as container.
      return new FragmentMultidimensionalSelectBinding((ConstraintLayout) rootView, container,
          llFilterName, rvFilterName, rvFilterStock, smartRefresh, tvFilterNum, tvFilterTitle,
          tvSatisfyCondition, tvSaveStrategy, tvSerialNumber);
    }
    // Names the missing id by its resource name; getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
