/*
 * Binds one row of the speed list: a ConstraintLayout root with a plain TextView, a ShapeTextView
 * and a GeneralNumberTextView. inflate builds the row from
 * R.layout.live_room_pop_speed_select_item and calls bind. bind casts the root, then requires the
 * three children in order, and throws a NullPointerException naming the first absent one.
 */
package com.soltetec.newstar.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.soltetec.newstar.liveroom.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class LiveRoomPopSpeedSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast in bind, so this field and getRoot() are one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final ShapeTextView tvSelectedBg;

  @NonNull
  public final GeneralNumberTextView tvSpeed;

  private LiveRoomPopSpeedSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvNormal,
      @NonNull ShapeTextView tvSelectedBg, @NonNull GeneralNumberTextView tvSpeed) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvNormal = tvNormal;
    this.tvSelectedBg = tvSelectedBg;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomPopSpeedSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomPopSpeedSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the row its parent's layout params
    // without adding it. A caller that passes attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.live_room_pop_speed_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomPopSpeedSelectItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported below.
    int id;
    missingId: {
      // The cast precedes every lookup, so a wrong root type fails with ClassCastException before
      // any child is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_normal;
      TextView tvNormal = rootView.findViewById(id);
      if (tvNormal == null) {
        break missingId;
      }

      // This ID is camelCase, unlike tv_normal and tv_speed, and the constant has to match the
      // layout's id attribute exactly.
      id = R.id.tvSelectedBg;
      ShapeTextView tvSelectedBg = rootView.findViewById(id);
      if (tvSelectedBg == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      GeneralNumberTextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Built only after all three lookups returned non-null views.
      return new LiveRoomPopSpeedSelectItemBinding((ConstraintLayout) rootView, rootLayout, tvNormal,
          tvSelectedBg, tvSpeed);
    }
    // For example, if only tv_speed is missing, the first two lookups pass, id is R.id.tv_speed at
    // the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
