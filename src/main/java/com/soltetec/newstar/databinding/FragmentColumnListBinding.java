/*
 * Gives typed access to the views of the fragment_column_list layout. inflate builds the view tree
 * without attaching it, optionally adds it to a parent, and hands the root to bind. bind looks up
 * each required child by id and wraps the results in a binding whose fields never change. The
 * layout root must itself be a SmartRefreshLayout, and it is exposed through getRoot and the
 * refreshLayout field alike. A child id that cannot be found ends binding with a
 * NullPointerException that names that id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentColumnListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ProgressContent pcColumn;

  @NonNull
  public final RecyclerView rvColumn;

  /**
   * Same object as the root view, because bind fills it by casting rootView rather than by an id
   * lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShapeTextView tvMoreColumn;

  @NonNull
  public final MediumBoldTextView tvRecommendTitle;

  private FragmentColumnListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ProgressContent pcColumn, @NonNull RecyclerView rvColumn,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ShapeTextView tvMoreColumn,
      @NonNull MediumBoldTextView tvRecommendTitle) {
    this.rootView = rootView;
    this.pcColumn = pcColumn;
    this.rvColumn = rvColumn;
    this.refreshLayout = refreshLayout;
    this.tvMoreColumn = tvMoreColumn;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColumnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColumnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used here to build layout params for the root. When attachToParent is
    // true, the parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_column_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColumnListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null. For example, if only tv_more_column
    // is absent, pc_column and rv_column are found and the root cast succeeds. Then id holds
    // tv_more_column's id at the break, so the message names that view.
    missingId: {
      id = R.id.pc_column;
      ProgressContent pcColumn = rootView.findViewById(id);
      if (pcColumn == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.rv_column;
      RecyclerView rvColumn = rootView.findViewById(id);
      if (rvColumn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a SmartRefreshLayout. This only
      // happens after pc_column and rv_column have both been found.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.soltetec.uranus.R.id.tv_more_column;
      ShapeTextView tvMoreColumn = rootView.findViewById(id);
      if (tvMoreColumn == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      MediumBoldTextView tvRecommendTitle = rootView.findViewById(id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      return new FragmentColumnListBinding((SmartRefreshLayout) rootView, pcColumn, rvColumn,
          refreshLayout, tvMoreColumn, tvRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
