/*
 * Binds fragment_dragon_analysis to typed fields. inflate builds the tree without attaching it,
 * adds it to the parent only on request, and hands the root to bind. bind looks up five
 * LinearLayout sections and a SmartRefreshLayout by id, then wraps them together with the root.
 * The root also fills the progressContent field. Lookups run in declaration order, and the first
 * one that returns null ends binding with a NullPointerException naming the resource.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortevio.appframework.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed handles to the views of fragment_dragon_analysis. The root is the com.nortevio.appframework
 * ProgressContent, not the ProgressContent class used by the other bindings in this package, so
 * the layout root must be that type.
 */
public final class FragmentDragonAnalysisBinding implements ViewBinding {
  @NonNull
  private final ProgressContent rootView;

  @NonNull
  public final LinearLayout llDistribution;

  @NonNull
  public final LinearLayout llFlow;

  @NonNull
  public final LinearLayout llHot;

  @NonNull
  public final LinearLayout llRadar;

  @NonNull
  public final LinearLayout llTrend;

  /**
   * Same object as the root; bind fills it by casting rootView.
   */
  @NonNull
  public final ProgressContent progressContent;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentDragonAnalysisBinding(@NonNull ProgressContent rootView,
      @NonNull LinearLayout llDistribution, @NonNull LinearLayout llFlow, @NonNull LinearLayout llHot,
      @NonNull LinearLayout llRadar, @NonNull LinearLayout llTrend,
      @NonNull ProgressContent progressContent, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.llDistribution = llDistribution;
    this.llFlow = llFlow;
    this.llHot = llHot;
    this.llRadar = llRadar;
    this.llTrend = llTrend;
    this.progressContent = progressContent;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public ProgressContent getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDragonAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDragonAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent with attachToRoot false, so the root's layout params match the
    // parent's type. addView below attaches it only when requested, which requires a non-null
    // parent.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_dragon_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDragonAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llDistribution;
      LinearLayout llDistribution = rootView.findViewById(id);
      if (llDistribution == null) {
        break missingId;
      }

      id = R.id.llFlow;
      LinearLayout llFlow = rootView.findViewById(id);
      if (llFlow == null) {
        break missingId;
      }

      id = R.id.llHot;
      LinearLayout llHot = rootView.findViewById(id);
      if (llHot == null) {
        break missingId;
      }

      id = R.id.llRadar;
      LinearLayout llRadar = rootView.findViewById(id);
      if (llRadar == null) {
        break missingId;
      }

      id = R.id.llTrend;
      LinearLayout llTrend = rootView.findViewById(id);
      if (llTrend == null) {
        break missingId;
      }

      // The cast comes after the five section lookups. A root that is not this ProgressContent
      // type is only detected, as a ClassCastException, once those sections exist.
      ProgressContent progressContent = (ProgressContent) rootView;

      // findViewById searches the whole subtree under the root, so smartRefreshLayout may sit at
      // any depth.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new FragmentDragonAnalysisBinding((ProgressContent) rootView, llDistribution, llFlow,
          llHot, llRadar, llTrend, progressContent, smartRefreshLayout);
    }
    // For example, if llHot is absent, llDistribution and llFlow are found first. id then holds
    // R.id.llHot, and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
