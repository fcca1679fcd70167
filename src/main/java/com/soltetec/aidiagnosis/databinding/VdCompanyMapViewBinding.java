/*
 * Holds typed references to the views of the vd_company_map_view layout, so callers can reach its
 * title, indicator row, mind-map view and error page without repeated lookups. Callers either use
 * an inflate method, which inflates the layout and then delegates to bind, or pass an already
 * inflated root straight to bind. bind finds every required child by ID and either returns a fully
 * populated instance or throws, so no field of a returned instance is null.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage;
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle;
import com.soltetec.aidiagnosis.widget.xmind.XMindView;

public final class VdCompanyMapViewBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final AppCompatImageView ivIndicatorView;

  public final LinearLayout llIndicatorName;

  public final AiCommonTitle titleCompanyMap;

  public final TextView tvIndicatorName;

  public final DiagnosisErrorPage xMindErrorPage;

  public final XMindView xMindView;

  /**
   * Private, so the only way to get an instance is through bind, after every child view has been
   * found.
   */
  private VdCompanyMapViewBinding(LinearLayout rootView,
      AppCompatImageView ivIndicatorView, LinearLayout llIndicatorName,
      AiCommonTitle titleCompanyMap, TextView tvIndicatorName,
      DiagnosisErrorPage xMindErrorPage, XMindView xMindView) {
    this.rootView = rootView;
    this.ivIndicatorView = ivIndicatorView;
    this.llIndicatorName = llIndicatorName;
    this.titleCompanyMap = titleCompanyMap;
    this.tvIndicatorName = tvIndicatorName;
    this.xMindErrorPage = xMindErrorPage;
    this.xMindView = xMindView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VdCompanyMapViewBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated detached and its root layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static VdCompanyMapViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so root is the layout's own
    // root rather than the parent; with attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.vd_company_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VdCompanyMapViewBinding bind(View rootView) {
    // Tracks the ID being looked up, so that after a break the exception names the first missing
    // view.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a complete set
    // of views reaches the return.
    missingId: {
      id = R.id.iv_indicator_view;
      AppCompatImageView ivIndicatorView = rootView.findViewById(id);
      if (ivIndicatorView == null) {
        break missingId;
      }

      id = R.id.ll_indicator_name;
      LinearLayout llIndicatorName = rootView.findViewById(id);
      if (llIndicatorName == null) {
        break missingId;
      }

      id = R.id.title_company_map;
      AiCommonTitle titleCompanyMap = rootView.findViewById(id);
      if (titleCompanyMap == null) {
        break missingId;
      }

      id = R.id.tv_indicator_name;
      TextView tvIndicatorName = rootView.findViewById(id);
      if (tvIndicatorName == null) {
        break missingId;
      }

      id = R.id.x_mind_error_page;
      DiagnosisErrorPage xMindErrorPage = rootView.findViewById(id);
      if (xMindErrorPage == null) {
        break missingId;
      }

      id = R.id.xMindView;
      XMindView xMindView = rootView.findViewById(id);
      if (xMindView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type passed to bind
      // throws ClassCastException here.
      return new VdCompanyMapViewBinding((LinearLayout) rootView, ivIndicatorView, llIndicatorName,
          titleCompanyMap, tvIndicatorName, xMindErrorPage, xMindView);
    }
    // Turns the numeric ID into its full resource name, in the package:id/name form, for example
    // ending in id/title_company_map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
