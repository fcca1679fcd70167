/*
 * Binds eight views of the item_artificial_adjust layout under a ConstraintLayout root. inflate
 * creates the views from com.soltetec.newstar.R.layout.item_artificial_adjust without attaching
 * them, optionally adds the root to the parent, and passes it to bind. bind resolves ids in the
 * order the constructor takes them, and leaves the labelled block as soon as one lookup returns
 * null. The exception that follows names that id. Here the ids use camelCase names such as
 * tvReason, unlike the snake_case ids in the sibling bindings.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

/**
 * The root is a ConstraintLayout, so getRoot returns that type rather than a LinearLayout.
 */
public final class ItemArtificialAdjustBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivArrow;

  public final TextView tvNewStockName;

  public final TextView tvOldStockName;

  public final TextView tvReason;

  public final TextView tvReasonName;

  public final TextView tvStockName;

  public final GeneralNumberTextView tvTime;

  public final TextView tvTimeName;

  private ItemArtificialAdjustBinding(ConstraintLayout rootView, ImageView ivArrow,
      TextView tvNewStockName, TextView tvOldStockName, TextView tvReason, TextView tvReasonName,
      TextView tvStockName, GeneralNumberTextView tvTime, TextView tvTimeName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvNewStockName = tvNewStockName;
    this.tvOldStockName = tvOldStockName;
    this.tvReason = tvReason;
    this.tvReasonName = tvReasonName;
    this.tvStockName = tvStockName;
    this.tvTime = tvTime;
    this.tvTimeName = tvTimeName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemArtificialAdjustBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached view.
    return inflate(inflater, null, false);
  }

  public static ItemArtificialAdjustBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so root is the layout's top view and bind can cast it.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_artificial_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemArtificialAdjustBinding bind(View rootView) {
    // id records the id being tried; after a break it identifies the absent view.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order, so a layout missing several views
      // reports only the first in this sequence.
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvNewStockName;
      TextView tvNewStockName = rootView.findViewById(id);
      if (tvNewStockName == null) {
        break missingId;
      }

      id = R.id.tvOldStockName;
      TextView tvOldStockName = rootView.findViewById(id);
      if (tvOldStockName == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvReasonName;
      TextView tvReasonName = rootView.findViewById(id);
      if (tvReasonName == null) {
        break missingId;
      }

      id = R.id.tvStockName;
      TextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      // Only this id is taken from com.soltetec.uranus.R, and the rest come from com.soltetec.newstar.R.
      // It must resolve to the id declared in item_artificial_adjust.
      id = com.soltetec.uranus.R.id.tvTime;
      GeneralNumberTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = rootView.findViewById(id);
      if (tvTimeName == null) {
        break missingId;
      }

      // All eight lookups succeeded by this point. The cast to ConstraintLayout throws
      // ClassCastException if the layout's root is another type.
      return new ItemArtificialAdjustBinding((ConstraintLayout) rootView, ivArrow, tvNewStockName,
          tvOldStockName, tvReason, tvReasonName, tvStockName, tvTime, tvTimeName);
    }
    // Builds the message from the resource name of the id left in id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
