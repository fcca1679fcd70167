/*
 * Wraps the plate page layout, whose root is a SmartRefreshLayout containing a scroll view, a
 * content column, a title and four plate sections: bubble, hot, intro and list. bind looks up the
 * children by id in a fixed order and stops at the first absent one, throwing a
 * NullPointerException with that id's resource name. The refreshLayout field is not looked up but
 * is the root itself, so refreshing through it acts on the same view getRoot returns. The short R
 * import here is com.soltetec.uranus.R, so app ids and the layout name carry the full
 * com.soltetec.newstar.R prefix.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.PlateBubbleView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.PlateIntroView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.hot.PlateHotView;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.list.PlateListView;
import com.soltetec.uranus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class LayoutPlateFragmentBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  public final LinearLayout llContent;

  public final PlateBubbleView plateBubbleView;

  public final PlateHotView plateHotView;

  public final PlateIntroView plateIntroView;

  public final PlateListView plateListView;

  public final FixedNestedScrollView plateScrollView;

  public final SmartRefreshLayout refreshLayout;

  public final MediumBoldTextView tvPlateTitle;

  private LayoutPlateFragmentBinding(SmartRefreshLayout rootView, LinearLayout llContent,
      PlateBubbleView plateBubbleView, PlateHotView plateHotView, PlateIntroView plateIntroView,
      PlateListView plateListView, FixedNestedScrollView plateScrollView,
      SmartRefreshLayout refreshLayout, MediumBoldTextView tvPlateTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.plateBubbleView = plateBubbleView;
    this.plateHotView = plateHotView;
    this.plateIntroView = plateIntroView;
    this.plateListView = plateListView;
    this.plateScrollView = plateScrollView;
    this.refreshLayout = refreshLayout;
    this.tvPlateTitle = tvPlateTitle;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout resource comes from com.soltetec.newstar.R, because the short R in this class
    // refers to com.soltetec.uranus.R. Inflating with attachToRoot false lets a non-null parent
    // supply layout params. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.layout_plate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // This id is taken from com.soltetec.uranus.R, while the other ids here come from
      // com.soltetec.newstar.R. Every one of them must exist in the inflated tree.
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // Lookup order matters for error reporting: if both the bubble view and the hot view are
      // absent, the exception names plate_bubble_view because it is checked first.
      id = com.soltetec.newstar.R.id.plate_bubble_view;
      PlateBubbleView plateBubbleView = rootView.findViewById(id);
      if (plateBubbleView == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.plate_hot_view;
      PlateHotView plateHotView = rootView.findViewById(id);
      if (plateHotView == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.plate_intro_view;
      PlateIntroView plateIntroView = rootView.findViewById(id);
      if (plateIntroView == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.plate_list_view;
      PlateListView plateListView = rootView.findViewById(id);
      if (plateListView == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.plate_scroll_view;
      FixedNestedScrollView plateScrollView = rootView.findViewById(id);
      if (plateScrollView == null) {
        break missingId;
      }

      // The refresh layout needs no lookup, so it can never trigger the missing-view error. A root
      // that is not a SmartRefreshLayout fails here with ClassCastException instead.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.soltetec.newstar.R.id.tv_plate_title;
      MediumBoldTextView tvPlateTitle = rootView.findViewById(id);
      if (tvPlateTitle == null) {
        break missingId;
      }

      return new LayoutPlateFragmentBinding((SmartRefreshLayout) rootView, llContent,
          plateBubbleView, plateHotView, plateIntroView, plateListView, plateScrollView,
          refreshLayout, tvPlateTitle);
    }
    // getResourceName turns the int held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
