/*
 * Binds the risk-violation detail layout to typed fields. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and hands it to bind. bind looks up six
 * required child views by id and wraps them together with the LinearLayout root. The fields are
 * set once in the private constructor, so a binding exists only after every lookup has succeeded.
 * A missing view stops bind with a NullPointerException that names the resource id that failed.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityRiskViolationDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the view that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout glSelector;

  @NonNull
  public final ProgressContent pcViolation;

  @NonNull
  public final FixedRecycleView rvViolation;

  @NonNull
  public final FixedNestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final UniteTitleBar titleBar;

  private ActivityRiskViolationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout glSelector, @NonNull ProgressContent pcViolation,
      @NonNull FixedRecycleView rvViolation, @NonNull FixedNestedScrollView scrollView,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull UniteTitleBar titleBar) {
    this.rootView = rootView;
    this.glSelector = glSelector;
    this.pcViolation = pcViolation;
    this.rvViolation = rvViolation;
    this.scrollView = scrollView;
    this.smartRefresh = smartRefresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRiskViolationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching, then binds the
    // result.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a non-null parent only supplies layout params, then adds
   * the root itself when attachToParent is true. In that case parent must be non-null or addView
   * throws a NullPointerException. Either way the root goes through bind.
   */
  @NonNull
  public static ActivityRiskViolationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_risk_violation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRiskViolationDetailBinding bind(@NonNull View rootView) {
    // Each lookup first overwrites id, so when a break leaves the labeled block, id still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.gl_selector;
      GridLayout glSelector = rootView.findViewById(id);
      if (glSelector == null) {
        break missingId;
      }

      id = R.id.pc_violation;
      ProgressContent pcViolation = rootView.findViewById(id);
      if (pcViolation == null) {
        break missingId;
      }

      id = R.id.rv_violation;
      FixedRecycleView rvViolation = rootView.findViewById(id);
      if (rvViolation == null) {
        break missingId;
      }

      // scroll_view, smart_refresh and title_bar are taken from com.soltetec.uranus.R, not this
      // module's R. Changing the qualifier changes which id is searched.
      id = com.soltetec.uranus.R.id.scroll_view;
      FixedNestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.title_bar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ActivityRiskViolationDetailBinding((LinearLayout) rootView, glSelector,
          pcViolation, rvViolation, scrollView, smartRefresh, titleBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
