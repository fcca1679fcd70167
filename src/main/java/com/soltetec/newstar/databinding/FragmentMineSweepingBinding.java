/*
 * Holds typed references to the views of the fragment_mine_sweeping layout, whose root is a
 * SmartRefreshLayout. Callers either inflate, which builds the layout and passes its root to bind,
 * or call bind directly on a root they already have. bind looks up each id in a fixed order. It
 * either returns a binding that holds every view, or throws NullPointerException naming the first
 * id it did not find, so a returned binding never holds a null view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMineSweepingBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout flRiskAudit;

  @NonNull
  public final FrameLayout flRiskDebts;

  @NonNull
  public final FrameLayout flRiskGoodwill;

  @NonNull
  public final FrameLayout flRiskRestriction;

  @NonNull
  public final FrameLayout flRiskViolation;

  @NonNull
  public final FrameLayout flRoseChart;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final ProgressContent progressContent;

  /**
   * Not looked up by id: bind fills it with the layout root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvHintIndicator;

  @NonNull
  public final AppCompatTextView tvHintRisk;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentMineSweepingBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout flRiskAudit, @NonNull FrameLayout flRiskDebts,
      @NonNull FrameLayout flRiskGoodwill, @NonNull FrameLayout flRiskRestriction,
      @NonNull FrameLayout flRiskViolation, @NonNull FrameLayout flRoseChart,
      @NonNull LinearLayout llHint, @NonNull ProgressContent progressContent,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvHintIndicator, @NonNull AppCompatTextView tvHintRisk) {
    this.rootView = rootView;
    this.flRiskAudit = flRiskAudit;
    this.flRiskDebts = flRiskDebts;
    this.flRiskGoodwill = flRiskGoodwill;
    this.flRiskRestriction = flRiskRestriction;
    this.flRiskViolation = flRiskViolation;
    this.flRoseChart = flRoseChart;
    this.llHint = llHint;
    this.progressContent = progressContent;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.tvHintIndicator = tvHintIndicator;
    this.tvHintRisk = tvHintRisk;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineSweepingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater turns none of the root's layout_ attributes into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineSweepingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams from
    // parent. It still returns the root itself rather than parent, which is what bind needs; the
    // addView below then does any attaching.
    View root = inflater.inflate(R.layout.fragment_mine_sweeping, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineSweepingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Every lookup sets id before it searches, so at a break id still holds the id that failed.
    // For example, if fl_risk_audit is found but fl_risk_debts is not, the message names
    // fl_risk_debts and no later id is checked.
    missingId: {
      id = R.id.fl_risk_audit;
      FrameLayout flRiskAudit = rootView.findViewById(id);
      if (flRiskAudit == null) {
        break missingId;
      }

      id = R.id.fl_risk_debts;
      FrameLayout flRiskDebts = rootView.findViewById(id);
      if (flRiskDebts == null) {
        break missingId;
      }

      id = R.id.fl_risk_goodwill;
      FrameLayout flRiskGoodwill = rootView.findViewById(id);
      if (flRiskGoodwill == null) {
        break missingId;
      }

      id = R.id.fl_risk_restriction;
      FrameLayout flRiskRestriction = rootView.findViewById(id);
      if (flRiskRestriction == null) {
        break missingId;
      }

      id = R.id.fl_risk_violation;
      FrameLayout flRiskViolation = rootView.findViewById(id);
      if (flRiskViolation == null) {
        break missingId;
      }

      id = R.id.fl_rose_chart;
      FrameLayout flRoseChart = rootView.findViewById(id);
      if (flRoseChart == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = rootView.findViewById(id);
      if (llHint == null) {
        break missingId;
      }

      // progress_content and scroll_view resolve through com.soltetec.uranus.R, not this module's R,
      // so those ids must stay in that resource set.
      id = com.soltetec.uranus.R.id.progress_content;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      // No lookup or null check is needed here: the root itself is the refresh layout, and a cast
      // cannot yield null.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.soltetec.uranus.R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_hint_indicator;
      AppCompatTextView tvHintIndicator = rootView.findViewById(id);
      if (tvHintIndicator == null) {
        break missingId;
      }

      id = R.id.tv_hint_risk;
      AppCompatTextView tvHintRisk = rootView.findViewById(id);
      if (tvHintRisk == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the same rootView cast fills both the private
      // root and refreshLayout.
      return new FragmentMineSweepingBinding((SmartRefreshLayout) rootView, flRiskAudit,
          flRiskDebts, flRiskGoodwill, flRiskRestriction, flRiskViolation, flRoseChart, llHint,
          progressContent, refreshLayout, scrollView, tvHintIndicator, tvHintRisk);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
