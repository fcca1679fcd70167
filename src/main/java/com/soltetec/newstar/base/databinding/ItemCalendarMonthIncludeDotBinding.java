/*
 * Binds the layout item_calendar_month_include_dot: a ConstraintLayout root with a FrameLayout,
 * two TextViews and a plain View, exposed as flDay, lunarDay, solarDay and vDot. bind looks up
 * each view by id and throws if any is missing, so every field of a returned binding is set.
 */
package com.soltetec.newstar.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.R;

public final class ItemCalendarMonthIncludeDotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDay;

  @NonNull
  public final TextView lunarDay;

  @NonNull
  public final TextView solarDay;

  /**
   * Typed only as View, so a view of any class with id v_dot satisfies the lookup.
   */
  @NonNull
  public final View vDot;

  private ItemCalendarMonthIncludeDotBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDay, @NonNull TextView lunarDay, @NonNull TextView solarDay,
      @NonNull View vDot) {
    this.rootView = rootView;
    this.flDay = flDay;
    this.lunarDay = lunarDay;
    this.solarDay = solarDay;
    this.vDot = vDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarMonthIncludeDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarMonthIncludeDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and joins parent below only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar_month_include_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarMonthIncludeDotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is fl_day, lunar_day, solar_day, v_dot. For example, with v_dot absent, the
      // first three lookups succeed and the error names v_dot.
      id = R.id.fl_day;
      FrameLayout flDay = rootView.findViewById(id);
      if (flDay == null) {
        break missingId;
      }

      id = R.id.lunar_day;
      TextView lunarDay = rootView.findViewById(id);
      if (lunarDay == null) {
        break missingId;
      }

      id = R.id.solar_day;
      TextView solarDay = rootView.findViewById(id);
      if (solarDay == null) {
        break missingId;
      }

      id = R.id.v_dot;
      View vDot = rootView.findViewById(id);
      if (vDot == null) {
        break missingId;
      }

      // The cast happens after all four lookups, so a root that is not a ConstraintLayout fails
      // here rather than earlier.
      return new ItemCalendarMonthIncludeDotBinding((ConstraintLayout) rootView, flDay, lunarDay,
          solarDay, vDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
