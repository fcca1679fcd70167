/*
 * Binds the item_king_stock_title layout, a LinearLayoutCompat root holding ivIcon and tvTitle.
 * Both inflate overloads end in bind. bind resolves the two children by id and either returns a
 * binding with all fields set or throws a NullPointerException naming the first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemKingStockTitleBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivIcon;

  public final AppCompatTextView tvTitle;

  private ItemKingStockTitleBinding(LinearLayoutCompat rootView, AppCompatImageView ivIcon,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's XML layout parameters are not applied until it is added
   * somewhere with parameters of its own.
   */
  public static ItemKingStockTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is called on it directly.
   */
  public static ItemKingStockTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_king_stock_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * iv_icon is checked first, so it is the one named when both views are missing. The root must be
   * a LinearLayoutCompat or the final cast throws ClassCastException.
   */
  public static ItemKingStockTitleBinding bind(View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // tv_title comes from the com.soltetec.uranus R class, so the layout must use that id.
      id = com.soltetec.uranus.R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemKingStockTitleBinding((LinearLayoutCompat) rootView, ivIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
