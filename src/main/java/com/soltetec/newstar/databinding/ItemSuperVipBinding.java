/*
 * Binds the item_super_vip layout: a ConstraintLayout root with one TextView, name. inflate builds
 * the layout, and bind resolves tv_name, throwing with that resource's name if it is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class ItemSuperVipBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView name;

  private ItemSuperVipBinding(ConstraintLayout rootView, TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSuperVipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater returns the item root because it is not asked to attach. With attachToParent
   * true, parent must be non-null.
   */
  public static ItemSuperVipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is from com.soltetec.newstar.R, while tv_name comes from the imported
    // com.soltetec.uranus.R.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_super_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSuperVipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Otherwise ClassCastException is thrown even
      // though tv_name was found.
      return new ItemSuperVipBinding((ConstraintLayout) rootView, name);
    }
    // Only one id is checked, so the message, when thrown, always names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
