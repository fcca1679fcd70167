/*
 * Binds the item_vip_tab_ad layout, whose root is a CardView, to fields for a close-button
 * container, a looping view pager and its page indicator. inflate creates the tree and hands it to
 * bind. bind fetches the three children in order and returns the holder, or throws naming the
 * first absent id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundRectPageIndicator;
import com.soltetec.newstar.base.support.widget.SwipeLoopViewPager;

public final class ItemVipTabAdBinding implements ViewBinding {
  private final CardView rootView;

  public final LinearLayout llCloseBtn;

  public final SwipeLoopViewPager vpAdImg;

  public final RoundRectPageIndicator vpiAdDot;

  private ItemVipTabAdBinding(CardView rootView, LinearLayout llCloseBtn,
      SwipeLoopViewPager vpAdImg, RoundRectPageIndicator vpiAdDot) {
    this.rootView = rootView;
    this.llCloseBtn = llCloseBtn;
    this.vpAdImg = vpAdImg;
    this.vpiAdDot = vpiAdDot;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to build layout parameters from,
   * and the view is returned unattached.
   */
  public static ItemVipTabAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVipTabAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters, which keeps the return value the CardView
    // root that bind expects.
    View root = inflater.inflate(R.layout.item_vip_tab_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipTabAdBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ll_close_btn;
      LinearLayout llCloseBtn = rootView.findViewById(id);
      if (llCloseBtn == null) {
        break missingId;
      }

      // vp_ad_img and vpi_ad_dot come from com.soltetec.uranus.R, while ll_close_btn uses this
      // package's R. Each must match the id written in the layout.
      id = com.soltetec.uranus.R.id.vp_ad_img;
      SwipeLoopViewPager vpAdImg = rootView.findViewById(id);
      if (vpAdImg == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.vpi_ad_dot;
      RoundRectPageIndicator vpiAdDot = rootView.findViewById(id);
      if (vpiAdDot == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView; any other root throws
      // ClassCastException before the holder exists.
      return new ItemVipTabAdBinding((CardView) rootView, llCloseBtn, vpAdImg, vpiAdDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
