/*
 * Binds the layout dialog_calendar to typed fields: its LinearLayout root plus a CalendarView,
 * four ImageViews, four LinearLayouts and two TextViews, all found by id under the root. inflate
 * creates the view tree, optionally adds it to a parent and hands it to bind. bind either finds
 * every required view or throws, so a binding it returns has no null field.
 */
package com.soltetec.newstar.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.calendar.widget.CalendarView;

public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ImageView ivMonthLast;

  @NonNull
  public final ImageView ivMonthNext;

  @NonNull
  public final ImageView ivYearLast;

  @NonNull
  public final ImageView ivYearNext;

  @NonNull
  public final LinearLayout llMonthLast;

  @NonNull
  public final LinearLayout llMonthNext;

  @NonNull
  public final LinearLayout llYearLast;

  @NonNull
  public final LinearLayout llYearNext;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  private DialogCalendarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull CalendarView calendar, @NonNull ImageView ivMonthLast,
      @NonNull ImageView ivMonthNext, @NonNull ImageView ivYearLast, @NonNull ImageView ivYearNext,
      @NonNull LinearLayout llMonthLast, @NonNull LinearLayout llMonthNext,
      @NonNull LinearLayout llYearLast, @NonNull LinearLayout llYearNext, @NonNull TextView title,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.root = root;
    this.calendar = calendar;
    this.ivMonthLast = ivMonthLast;
    this.ivMonthNext = ivMonthNext;
    this.ivYearLast = ivYearLast;
    this.ivYearNext = ivYearNext;
    this.llMonthLast = llMonthLast;
    this.llMonthNext = llMonthNext;
    this.llYearLast = llYearLast;
    this.llYearNext = llYearNext;
    this.title = title;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the view is added below only when asked. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout's root element must be a LinearLayout, or this cast throws a ClassCastException
      // before any lookup runs.
      LinearLayout root = (LinearLayout) rootView;

      // Each step stores its id in id before searching, so a break leaves id naming the first
      // missing view. For example, if ivYearLast is missing, the error names ivYearLast and the
      // lookups after it never run.
      id = R.id.calendar;
      CalendarView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.ivMonthLast;
      ImageView ivMonthLast = rootView.findViewById(id);
      if (ivMonthLast == null) {
        break missingId;
      }

      id = R.id.ivMonthNext;
      ImageView ivMonthNext = rootView.findViewById(id);
      if (ivMonthNext == null) {
        break missingId;
      }

      id = R.id.ivYearLast;
      ImageView ivYearLast = rootView.findViewById(id);
      if (ivYearLast == null) {
        break missingId;
      }

      id = R.id.ivYearNext;
      ImageView ivYearNext = rootView.findViewById(id);
      if (ivYearNext == null) {
        break missingId;
      }

      id = R.id.llMonthLast;
      LinearLayout llMonthLast = rootView.findViewById(id);
      if (llMonthLast == null) {
        break missingId;
      }

      id = R.id.llMonthNext;
      LinearLayout llMonthNext = rootView.findViewById(id);
      if (llMonthNext == null) {
        break missingId;
      }

      id = R.id.llYearLast;
      LinearLayout llYearLast = rootView.findViewById(id);
      if (llYearLast == null) {
        break missingId;
      }

      id = R.id.llYearNext;
      LinearLayout llYearNext = rootView.findViewById(id);
      if (llYearNext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogCalendarBinding((LinearLayout) rootView, root, calendar, ivMonthLast,
          ivMonthNext, ivYearLast, ivYearNext, llMonthLast, llMonthNext, llYearLast, llYearNext,
          title, tvCancel);
    }
    // Reached only through a break. getResourceName turns the id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
