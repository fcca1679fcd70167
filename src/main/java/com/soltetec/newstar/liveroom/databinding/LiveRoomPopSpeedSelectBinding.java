/*
 * Binds the speed-selection pop layout: a ConstraintLayout root holding a RecyclerView for the
 * speed list and a title TextView that may be absent. inflate produces the root and passes it to
 * bind. bind casts the root first, requires the RecyclerView and accepts a missing title. Only the
 * rv_speed lookup can trigger the missing-view NullPointerException, so callers must null-check
 * tvSpeedTitle before using it.
 */
package com.soltetec.newstar.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.liveroom.R;

public final class LiveRoomPopSpeedSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvSpeed;

  /**
   * Null whenever the inflated root contains no view with tv_speed_title; bind stores the lookup
   * result unchecked.
   */
  @Nullable
  public final TextView tvSpeedTitle;

  private LiveRoomPopSpeedSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvSpeed,
      @Nullable TextView tvSpeedTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.rvSpeed = rvSpeed;
    this.tvSpeedTitle = tvSpeedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomPopSpeedSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomPopSpeedSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_room_pop_speed_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomPopSpeedSelectBinding bind(@NonNull View rootView) {
    // The speed list is required; the title view is optional and may be null.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // straight away.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_speed;
      RecyclerView rvSpeed = rootView.findViewById(id);
      if (rvSpeed == null) {
        break missingId;
      }

      // Looked up without assigning id and without a null check, so its absence never reaches the
      // throw below.
      TextView tvSpeedTitle = rootView.findViewById(R.id.tv_speed_title);

      return new LiveRoomPopSpeedSelectBinding((ConstraintLayout) rootView, rootLayout, rvSpeed,
          tvSpeedTitle);
    }
    // Only the rv_speed lookup can lead here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
