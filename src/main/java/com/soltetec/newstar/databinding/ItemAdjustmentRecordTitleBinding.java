/*
 * Binds the views of the item_adjustment_record_title layout to typed fields, so callers reach
 * them without repeated lookups. A caller either inflates the layout through an inflate overload,
 * which then calls bind, or passes a root it has already inflated straight to bind. bind looks up
 * each required child by id in a fixed order. It throws a NullPointerException naming the first id
 * it cannot find, so a binding it returns never has a null field.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

/**
 * Holds the root and four looked-up children in final fields that are assigned once in the private
 * constructor, so they cannot change after bind returns.
 */
public final class ItemAdjustmentRecordTitleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView ivAdjustTag;

  /**
   * layout is the same object as rootView: it is cast from the root in bind rather than found by
   * id.
   */
  public final LinearLayout layout;

  public final GeneralNumberTextView tvDate;

  public final GeneralNumberTextView tvPosition;

  public final AppCompatTextView tvPositionTitle;

  private ItemAdjustmentRecordTitleBinding(LinearLayout rootView,
      AppCompatImageView ivAdjustTag, LinearLayout layout, GeneralNumberTextView tvDate,
      GeneralNumberTextView tvPosition, AppCompatTextView tvPositionTitle) {
    this.rootView = rootView;
    this.ivAdjustTag = ivAdjustTag;
    this.layout = layout;
    this.tvDate = tvDate;
    this.tvPosition = tvPosition;
    this.tvPositionTitle = tvPositionTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAdjustmentRecordTitleBinding inflate(LayoutInflater inflater) {
    // Passing a null parent and false inflates the view detached, with no layout params taken from
    // any container.
    return inflate(inflater, null, false);
  }

  public static ItemAdjustmentRecordTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and adds the view afterwards, so bind receives the inflated
    // root rather than the parent. attachToParent true needs a non-null parent for parent.addView.
    View root = inflater.inflate(R.layout.item_adjustment_record_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAdjustmentRecordTitleBinding bind(View rootView) {
    // id keeps the last id tried, so after any break out of the labelled block it names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.iv_adjust_tag;
      AppCompatImageView ivAdjustTag = rootView.findViewById(id);
      if (ivAdjustTag == null) {
        break missingId;
      }

      LinearLayout layout = (LinearLayout) rootView;

      // This id comes from com.soltetec.uranus.R, unlike the others. The lookup succeeds only if it
      // equals the id used in the inflated layout.
      id = com.soltetec.uranus.R.id.tv_date;
      GeneralNumberTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_position;
      GeneralNumberTextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_position_title;
      AppCompatTextView tvPositionTitle = rootView.findViewById(id);
      if (tvPositionTitle == null) {
        break missingId;
      }

      return new ItemAdjustmentRecordTitleBinding((LinearLayout) rootView, ivAdjustTag, layout,
          tvDate, tvPosition, tvPositionTitle);
    }
    // getResourceName renders the numeric id as package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
