/*
 * Holds typed references to the four views of the item_stock_profile_detail layout: an icon and
 * three text views under a ConstraintLayout root. inflate creates the layout and passes its root
 * to bind. bind looks the views up in order and returns a holder only when every one is present.
 * Otherwise it throws and names the first id it could not find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ItemStockProfileDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView moreIcon;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvTag;

  public final MediumBoldTextView tvTitle;

  private ItemStockProfileDetailBinding(ConstraintLayout rootView, AppCompatImageView moreIcon,
      AppCompatTextView tvContent, AppCompatTextView tvTag, MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.tvContent = tvContent;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStockProfileDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the item's own root. When attachToParent is
   * true, that root is added to parent afterwards, so parent must then be non-null.
   */
  public static ItemStockProfileDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStockProfileDetailBinding bind(View rootView) {
    int id;
    missingId: {
      // The field moreIcon is filled from iv_more. The first lookup that returns null leaves id on
      // that view and jumps past the constructor to the throw.
      id = R.id.iv_more;
      AppCompatImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      // tv_content and tv_title use com.soltetec.uranus.R ids, mixed with this module's R.
      id = com.soltetec.uranus.R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      AppCompatTextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_title;
      MediumBoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException, even when all four children were found.
      return new ItemStockProfileDetailBinding((ConstraintLayout) rootView, moreIcon, tvContent,
          tvTag, tvTitle);
    }
    // The reported name is the full resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
