/*
 * Binds the delegate_up_down_signal layout: three RecyclerViews, three TextViews and a
 * MediumBoldTextView title, all held in final fields beside the ConstraintLayout root. inflate
 * builds the tree and hands it to bind. bind resolves the seven ids in order and constructs the
 * binding only if none is missing; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class DelegateUpDownSignalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBand;

  @NonNull
  public final RecyclerView rvChance;

  @NonNull
  public final RecyclerView rvValue;

  /**
   * Field names drop the tv_ prefix of their ids: signalBand is bound from tv_signal_band, and
   * signalChance and signalValue follow the same pattern.
   */
  @NonNull
  public final TextView signalBand;

  @NonNull
  public final TextView signalChance;

  @NonNull
  public final TextView signalValue;

  @NonNull
  public final MediumBoldTextView tvTopTitle;

  private DelegateUpDownSignalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBand, @NonNull RecyclerView rvChance, @NonNull RecyclerView rvValue,
      @NonNull TextView signalBand, @NonNull TextView signalChance, @NonNull TextView signalValue,
      @NonNull MediumBoldTextView tvTopTitle) {
    this.rootView = rootView;
    this.rvBand = rvBand;
    this.rvChance = rvChance;
    this.rvValue = rvValue;
    this.signalBand = signalBand;
    this.signalChance = signalChance;
    this.signalValue = signalValue;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateUpDownSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are dropped and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateUpDownSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind; attaching happens separately.
    View root = inflater.inflate(R.layout.delegate_up_down_signal, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateUpDownSignalBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvBand;
      RecyclerView rvBand = rootView.findViewById(id);
      if (rvBand == null) {
        break missingId;
      }

      id = R.id.rvChance;
      RecyclerView rvChance = rootView.findViewById(id);
      if (rvChance == null) {
        break missingId;
      }

      id = R.id.rvValue;
      RecyclerView rvValue = rootView.findViewById(id);
      if (rvValue == null) {
        break missingId;
      }

      // The three recycler ids above are camelCase while these use tv_signal_*, and a rename in
      // the layout must match each spelling exactly.
      id = R.id.tv_signal_band;
      TextView signalBand = rootView.findViewById(id);
      if (signalBand == null) {
        break missingId;
      }

      id = R.id.tv_signal_chance;
      TextView signalChance = rootView.findViewById(id);
      if (signalChance == null) {
        break missingId;
      }

      id = R.id.tv_signal_value;
      TextView signalValue = rootView.findViewById(id);
      if (signalValue == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      MediumBoldTextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found. A non-ConstraintLayout root throws
      // ClassCastException.
      return new DelegateUpDownSignalBinding((ConstraintLayout) rootView, rvBand, rvChance,
          rvValue, signalBand, signalChance, signalValue, tvTopTitle);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
