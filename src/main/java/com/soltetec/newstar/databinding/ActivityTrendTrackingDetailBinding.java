/*
 * Binds the trend tracking detail layout to typed view references. inflate builds the view tree
 * from the layout resource, optionally adds it to a parent, and hands it to bind. bind looks up
 * each view by id and passes them all to the private constructor. bind throws only if the chart
 * container or the top container is missing. Every other field is null when its id is not in the
 * inflated tree, so callers must null-check those fields before use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.uranus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ActivityTrendTrackingDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns it, and bind also uses it for its lookups and to
   * name a missing id.
   */
  @NonNull
  private final View rootView;

  /**
   * Required view: bind aborts if it is absent, so it is never null on a constructed instance.
   */
  @NonNull
  public final FrameLayout chartContainer;

  /**
   * Null when the tree has no view with this id. The same holds for every field marked nullable
   * below; bind does not check them.
   */
  @Nullable
  public final LinearLayout listContainer;

  @NonNull
  public final FrameLayout topContainer;

  @Nullable
  public final AppCompatImageView adjustTagIcon;

  @Nullable
  public final LinearLayout dateContainer;

  @Nullable
  public final LinearLayout listLayout;

  @Nullable
  public final LinearLayout positionContainer;

  @Nullable
  public final LinearLayout stickyContainer;

  @Nullable
  public final ProgressContent recordContent;

  @Nullable
  public final ProgressContent recordLandContent;

  @Nullable
  public final FixedRecycleView recordList;

  @Nullable
  public final RecyclerView recordLandList;

  @Nullable
  public final FixedNestedScrollView scrollView;

  @Nullable
  public final SmartRefreshLayout smartRefresh;

  @Nullable
  public final UniteTitleBar titleBar;

  @Nullable
  public final GeneralNumberTextView dateText;

  @Nullable
  public final GeneralNumberTextView positionText;

  /**
   * Private, so instances come only from bind, which has already checked the two required views.
   * The constructor just stores its arguments.
   */
  private ActivityTrendTrackingDetailBinding(@NonNull View rootView,
      @NonNull FrameLayout chartContainer, @Nullable LinearLayout listContainer,
      @NonNull FrameLayout topContainer, @Nullable AppCompatImageView adjustTagIcon,
      @Nullable LinearLayout dateContainer, @Nullable LinearLayout listLayout,
      @Nullable LinearLayout positionContainer, @Nullable LinearLayout stickyContainer,
      @Nullable ProgressContent recordContent, @Nullable ProgressContent recordLandContent,
      @Nullable FixedRecycleView recordList, @Nullable RecyclerView recordLandList,
      @Nullable FixedNestedScrollView scrollView, @Nullable SmartRefreshLayout smartRefresh,
      @Nullable UniteTitleBar titleBar, @Nullable GeneralNumberTextView dateText,
      @Nullable GeneralNumberTextView positionText) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.listContainer = listContainer;
    this.topContainer = topContainer;
    this.adjustTagIcon = adjustTagIcon;
    this.dateContainer = dateContainer;
    this.listLayout = listLayout;
    this.positionContainer = positionContainer;
    this.stickyContainer = stickyContainer;
    this.recordContent = recordContent;
    this.recordLandContent = recordLandContent;
    this.recordList = recordList;
    this.recordLandList = recordLandList;
    this.scrollView = scrollView;
    this.smartRefresh = smartRefresh;
    this.titleBar = titleBar;
    this.dateText = dateText;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrendTrackingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. With no parent to generate layout params, the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendTrackingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.soltetec.newstar.R, but some ids come from the imported R. Each lookup
    // must use the class that declares its id.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.activity_trend_tracking_detail, parent, false);
    // The root is inflated unattached and then added here, so it is attached exactly once. A
    // parent must be supplied whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attachToRoot was false, inflate returned the layout's own root rather than the
    // parent, and bind needs that root to search from.
    return bind(root);
  }

  @NonNull
  public static ActivityTrendTrackingDetailBinding bind(@NonNull View rootView) {
    // Only the chart and top containers are required; the other views may be absent
    int id;
    // The labelled block lets each required lookup break out with id still holding the failing id.
    // Leaving the block by its end means a required view was absent.
    missingId: {
      id = R.id.fl_chart_container;
      FrameLayout chartContainer = (FrameLayout) rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      // Optional lookups neither set id nor break, so a missing view only leaves its field null.
      LinearLayout listContainer = (LinearLayout) rootView.findViewById(R.id.fl_list_container);

      // id is reassigned before each required lookup so the error path reports the right view. For
      // example, if the chart container is found but the top container is not, id holds
      // fl_top_container and the message names that resource.
      id = com.soltetec.newstar.R.id.fl_top_container;
      FrameLayout topContainer = (FrameLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      AppCompatImageView adjustTagIcon = (AppCompatImageView) rootView.findViewById(com.soltetec.newstar.R.id.iv_adjust_tag);

      LinearLayout dateContainer = (LinearLayout) rootView.findViewById(com.soltetec.newstar.R.id.ll_date_container);

      LinearLayout listLayout = (LinearLayout) rootView.findViewById(com.soltetec.newstar.R.id.llList);

      LinearLayout positionContainer = (LinearLayout) rootView.findViewById(com.soltetec.newstar.R.id.ll_position_container);

      LinearLayout stickyContainer = (LinearLayout) rootView.findViewById(R.id.ll_sticky_container);

      ProgressContent recordContent = (ProgressContent) rootView.findViewById(com.soltetec.newstar.R.id.pc_record);

      ProgressContent recordLandContent = (ProgressContent) rootView.findViewById(com.soltetec.newstar.R.id.pc_record_land);

      FixedRecycleView recordList = (FixedRecycleView) rootView.findViewById(com.soltetec.newstar.R.id.rv_record);

      RecyclerView recordLandList = (RecyclerView) rootView.findViewById(com.soltetec.newstar.R.id.rv_record_land);

      FixedNestedScrollView scrollView = (FixedNestedScrollView) rootView.findViewById(R.id.scroll_view);

      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);

      UniteTitleBar titleBar = (UniteTitleBar) rootView.findViewById(R.id.title_bar);

      GeneralNumberTextView dateText = (GeneralNumberTextView) rootView.findViewById(R.id.tv_date);

      GeneralNumberTextView positionText = (GeneralNumberTextView) rootView.findViewById(com.soltetec.newstar.R.id.tv_position);

      return new ActivityTrendTrackingDetailBinding(rootView, chartContainer, listContainer,
          topContainer, adjustTagIcon, dateContainer, listLayout, positionContainer,
          stickyContainer, recordContent, recordLandContent, recordList, recordLandList,
          scrollView, smartRefresh, titleBar, dateText, positionText);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
