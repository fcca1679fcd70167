/*
 * Holds the views of activity_adjustment_hint. inflate builds the layout and passes its root to
 * bind, which finds the title bar, two text views, the progress content and the list by id, in
 * that order, and gives them to the private constructor. The root must be a LinearLayout, since
 * bind casts it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;

/**
 * Typed references to the views of the activity_adjustment_hint layout; bind throws naming the first id that is
 * missing.
 */
public final class ActivityAdjustmentHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UniteTitleBar titleBar;

  @NonNull
  public final TextView tvHintDate;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final ProgressContent progressContent;

  @NonNull
  public final RecyclerView rvHint;

  /**
   * Called only from bind once every lookup has returned a view, so no field is null.
   */
  private ActivityAdjustmentHintBinding(@NonNull LinearLayout rootView, @NonNull UniteTitleBar titleBar, @NonNull TextView tvHintDate, @NonNull TextView tvHintText, @NonNull ProgressContent progressContent, @NonNull RecyclerView rvHint) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvHintDate = tvHintDate;
    this.tvHintText = tvHintText;
    this.progressContent = progressContent;
    this.rvHint = rvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustmentHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustmentHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout's root, not the parent, comes back; the root is then
    // added by hand when asked.
    View root = inflater.inflate(R.layout.activity_adjustment_hint, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustmentHintBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming the view that failed;
    // reaching the return means all five views were found.
    missingId: {
      id = R.id.title_bar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_hint_date;
      TextView tvHintDate = rootView.findViewById(id);
      if (tvHintDate == null) {
        break missingId;
      }

      id = R.id.tv_hint_text;
      TextView tvHintText = rootView.findViewById(id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.id.progress_content;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.rv_hint;
      RecyclerView rvHint = rootView.findViewById(id);
      if (rvHint == null) {
        break missingId;
      }

      return new ActivityAdjustmentHintBinding((LinearLayout) rootView, titleBar, tvHintDate, tvHintText, progressContent, rvHint);
    }
    // getResourceName gives the id as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
