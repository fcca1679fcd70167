/*
 * Binds the item_vip_tab_empty layout, a RelativeLayout with an image and a text label. inflate
 * creates the tree and calls bind, which needs both children present and otherwise throws naming
 * the first one missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemVipTabEmptyBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivEmptyImage;

  public final TextView tvEmptyName;

  private ItemVipTabEmptyBinding(RelativeLayout rootView, ImageView ivEmptyImage,
      TextView tvEmptyName) {
    this.rootView = rootView;
    this.ivEmptyImage = ivEmptyImage;
    this.tvEmptyName = tvEmptyName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemVipTabEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVipTabEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returning the root rather than the parent depends on attachToRoot being false;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_vip_tab_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipTabEmptyBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_empty_image;
      ImageView ivEmptyImage = rootView.findViewById(id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      // Searched only after iv_empty_image was found, so if both are missing the message names
      // iv_empty_image.
      id = R.id.tv_empty_name;
      TextView tvEmptyName = rootView.findViewById(id);
      if (tvEmptyName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ItemVipTabEmptyBinding((RelativeLayout) rootView, ivEmptyImage, tvEmptyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
