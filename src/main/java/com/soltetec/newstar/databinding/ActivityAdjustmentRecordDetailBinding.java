/*
 * Holds the views of activity_adjustment_record_detail: the title bar, the notify container with
 * its SwitchView, the progress content and the record list. Both inflate methods end in bind,
 * which looks each view up by id from the root down and builds the binding only when all five
 * exist. The root is cast to LinearLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;
import com.soltetec.newstar.module.trendtrack.widget.SwitchView;

/**
 * Typed references to the views of the activity_adjustment_record_detail layout; bind throws naming the first id that is
 * missing.
 */
public final class ActivityAdjustmentRecordDetailBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UniteTitleBar titleBar;

  @NonNull
  public final LinearLayout llNotifyContainer;

  @NonNull
  public final SwitchView switchNotify;

  @NonNull
  public final ProgressContent pcRecord;

  @NonNull
  public final RecyclerView rvRecord;

  /**
   * Private, so a binding exists only through bind, and every field refers to a view that was
   * found.
   */
  private ActivityAdjustmentRecordDetailBinding(@NonNull LinearLayout rootView, @NonNull UniteTitleBar titleBar, @NonNull LinearLayout llNotifyContainer, @NonNull SwitchView switchNotify, @NonNull ProgressContent pcRecord, @NonNull RecyclerView rvRecord) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.llNotifyContainer = llNotifyContainer;
    this.switchNotify = switchNotify;
    this.pcRecord = pcRecord;
    this.rvRecord = rvRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustmentRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustmentRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false here keeps inflate returning the layout root; a given parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_adjustment_record_detail, parent, false);
    if (attachToParent) {
      // Adding the root by hand needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustmentRecordDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first miss jumps past the return to the throw, with
    // id set to that view's id.
    missingId: {
      id = R.id.title_bar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ll_notify_container;
      LinearLayout llNotifyContainer = rootView.findViewById(id);
      if (llNotifyContainer == null) {
        break missingId;
      }

      id = R.id.switch_notify;
      SwitchView switchNotify = rootView.findViewById(id);
      if (switchNotify == null) {
        break missingId;
      }

      id = R.id.pc_record;
      ProgressContent pcRecord = rootView.findViewById(id);
      if (pcRecord == null) {
        break missingId;
      }

      id = R.id.rv_record;
      RecyclerView rvRecord = rootView.findViewById(id);
      if (rvRecord == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ActivityAdjustmentRecordDetailBinding((LinearLayout) rootView, titleBar, llNotifyContainer, switchNotify, pcRecord, rvRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws NullPointerException at bind time rather than on later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
