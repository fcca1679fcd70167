/*
 * Binds layout_distributed_type, a ConstraintLayout holding thirteen child views: four
 * ShapeTextView icons, four GeneralNumberTextView number views, and five plain or AppCompat text
 * views. bind walks the ids in field order and stops at the first absent view, reporting its
 * resource name. Otherwise it builds the binding with all thirteen references non-null.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.soltetec.uranus.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class LayoutDistributedTypeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * findViewById's generic result is cast on assignment, so the layout's view for this id must be
   * a GeneralNumberTextView or a subclass, or bind throws ClassCastException.
   */
  public final GeneralNumberTextView brokerageNum;

  /**
   * Each of the four ShapeTextView fields maps to an icon_* id from com.soltetec.uranus.R.
   */
  public final ShapeTextView iconBrokerage;

  public final ShapeTextView iconFund;

  public final ShapeTextView iconOther;

  public final ShapeTextView iconSocialSecurity;

  public final GeneralNumberTextView otherNum;

  public final GeneralNumberTextView socialSecurity;

  public final AppCompatTextView tvAttribute;

  public final TextView tvBrokerage;

  public final TextView tvInSpec;

  public final GeneralNumberTextView tvPercentInSpec;

  public final AppCompatTextView tvProportion;

  public final TextView tvSocialSecurity;

  /**
   * Takes the views in the same order bind looks them up. It stores them without checks, so it
   * relies on bind having already rejected nulls.
   */
  private LayoutDistributedTypeBinding(ConstraintLayout rootView,
      GeneralNumberTextView brokerageNum, ShapeTextView iconBrokerage, ShapeTextView iconFund,
      ShapeTextView iconOther, ShapeTextView iconSocialSecurity, GeneralNumberTextView otherNum,
      GeneralNumberTextView socialSecurity, AppCompatTextView tvAttribute, TextView tvBrokerage,
      TextView tvInSpec, GeneralNumberTextView tvPercentInSpec, AppCompatTextView tvProportion,
      TextView tvSocialSecurity) {
    this.rootView = rootView;
    this.brokerageNum = brokerageNum;
    this.iconBrokerage = iconBrokerage;
    this.iconFund = iconFund;
    this.iconOther = iconOther;
    this.iconSocialSecurity = iconSocialSecurity;
    this.otherNum = otherNum;
    this.socialSecurity = socialSecurity;
    this.tvAttribute = tvAttribute;
    this.tvBrokerage = tvBrokerage;
    this.tvInSpec = tvInSpec;
    this.tvPercentInSpec = tvPercentInSpec;
    this.tvProportion = tvProportion;
    this.tvSocialSecurity = tvSocialSecurity;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so no layout params come from a parent and nothing is attached.
   */
  public static LayoutDistributedTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The unqualified R in this file is com.soltetec.uranus.R, so the layout is named through
   * com.soltetec.newstar.R. parent must be non-null when attachToParent is true, because the view is
   * added by addView rather than by the inflater.
   */
  public static LayoutDistributedTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.soltetec.newstar.R.layout.layout_distributed_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDistributedTypeBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Unqualified R.id here means com.soltetec.uranus.R.id. Only tv_attribute and tv_proportion are
      // taken from com.soltetec.newstar.R.
      id = R.id.brokerage_num;
      GeneralNumberTextView brokerageNum = rootView.findViewById(id);
      if (brokerageNum == null) {
        break missingId;
      }
      // Every step below follows the same pattern: record the id, look it up, and break to the
      // error path on null. Adding a view means adding a step in this form and a matching
      // constructor argument.
      id = R.id.icon_brokerage;
      ShapeTextView iconBrokerage = rootView.findViewById(id);
      if (iconBrokerage == null) {
        break missingId;
      }
      id = R.id.icon_fund;
      ShapeTextView iconFund = rootView.findViewById(id);
      if (iconFund == null) {
        break missingId;
      }
      id = R.id.icon_other;
      ShapeTextView iconOther = rootView.findViewById(id);
      if (iconOther == null) {
        break missingId;
      }
      id = R.id.icon_social_security;
      ShapeTextView iconSocialSecurity = rootView.findViewById(id);
      if (iconSocialSecurity == null) {
        break missingId;
      }
      id = R.id.other_num;
      GeneralNumberTextView otherNum = rootView.findViewById(id);
      if (otherNum == null) {
        break missingId;
      }
      id = R.id.social_security;
      GeneralNumberTextView socialSecurity = rootView.findViewById(id);
      if (socialSecurity == null) {
        break missingId;
      }
      // Qualified explicitly because the unqualified R in this file resolves to com.soltetec.uranus.R.
      id = com.soltetec.newstar.R.id.tv_attribute;
      AppCompatTextView tvAttribute = rootView.findViewById(id);
      if (tvAttribute == null) {
        break missingId;
      }
      id = R.id.tv_brokerage;
      TextView tvBrokerage = rootView.findViewById(id);
      if (tvBrokerage == null) {
        break missingId;
      }
      id = R.id.tv_in_spec;
      TextView tvInSpec = rootView.findViewById(id);
      if (tvInSpec == null) {
        break missingId;
      }
      id = R.id.tv_percent_in_spec;
      GeneralNumberTextView tvPercentInSpec = rootView.findViewById(id);
      if (tvPercentInSpec == null) {
        break missingId;
      }
      // This is the second and last id qualified with com.soltetec.newstar.R. The remaining lookup
      // goes back to the unqualified uranus ids.
      id = com.soltetec.newstar.R.id.tv_proportion;
      AppCompatTextView tvProportion = rootView.findViewById(id);
      if (tvProportion == null) {
        break missingId;
      }
      // This is the last lookup, so reaching the constructor below means all thirteen views were
      // found.
      id = R.id.tv_social_security;
      TextView tvSocialSecurity = rootView.findViewById(id);
      if (tvSocialSecurity == null) {
        break missingId;
      }

      // The root cast happens only after all lookups, so a root that is not a ConstraintLayout is
      // reported as ClassCastException here, not as a missing id.
      return new LayoutDistributedTypeBinding((ConstraintLayout) rootView, brokerageNum,
          iconBrokerage, iconFund, iconOther, iconSocialSecurity, otherNum, socialSecurity,
          tvAttribute, tvBrokerage, tvInSpec, tvPercentInSpec, tvProportion, tvSocialSecurity);
    }
    // id still holds the value from the failing lookup. For example, if icon_fund is absent, the
    // message names the resource for com.soltetec.uranus.R.id.icon_fund, while a missing
    // tv_attribute names the newstar one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
