/*
 * Binds the fragment_pankou_preview_v2 layout, rooted in a LinearLayout, to seven text views:
 * three MediumBoldTextView, three DinBoldTextView and one plain TextView. bind looks them up in a
 * fixed order. It returns a binding only when all seven exist; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortevio.stock.chart.util.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;
import com.soltetec.uranus.R;

/**
 * Bare R here is com.soltetec.uranus.R, so every R.id below comes from it. Only the layout uses
 * com.soltetec.newstar.R.
 */
public final class FragmentPankouPreviewV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This MediumBoldTextView is the com.nortevio.stock.chart.util class, not the base.support.widget
   * one used in other bindings. A view of the other class at these ids throws ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvChuangIndex;

  /**
   * The DinBoldTextView fields need views of that class at their ids. The findViewById result is
   * cast on assignment, so a plain TextView there throws ClassCastException.
   */
  @NonNull
  public final DinBoldTextView tvChange;

  @NonNull
  public final DinBoldTextView tvChangePercent;

  @NonNull
  public final DinBoldTextView tvCurrentPrice;

  /**
   * Plain TextView, so any TextView subclass at tv_index_name binds.
   */
  @NonNull
  public final TextView tvIndexName;

  /**
   * Looked up by R.id.tvSHANGZIndex, which is spelled differently from the field; tvShenIndex and
   * tvChuangIndex likewise use tvSHENIndex and tvCHUANGIndex.
   */
  @NonNull
  public final MediumBoldTextView tvShangziIndex;

  @NonNull
  public final MediumBoldTextView tvShenIndex;

  /**
   * Private; instances come only from bind, after all seven views were found.
   */
  private FragmentPankouPreviewV2Binding(@NonNull LinearLayout rootView,
      @NonNull MediumBoldTextView tvChuangIndex, @NonNull DinBoldTextView tvChange,
      @NonNull DinBoldTextView tvChangePercent, @NonNull DinBoldTextView tvCurrentPrice,
      @NonNull TextView tvIndexName, @NonNull MediumBoldTextView tvShangziIndex,
      @NonNull MediumBoldTextView tvShenIndex) {
    this.rootView = rootView;
    this.tvChuangIndex = tvChuangIndex;
    this.tvChange = tvChange;
    this.tvChangePercent = tvChangePercent;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvIndexName = tvIndexName;
    this.tvShangziIndex = tvShangziIndex;
    this.tvShenIndex = tvShenIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPankouPreviewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPankouPreviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the root itself for bind; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_pankou_preview_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPankouPreviewV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The checks run from tvCHUANGIndex to tvSHENIndex. For example, if both tv_change and
    // tvSHENIndex are absent, only tv_change is named, because the first break ends the search.
    missingId: {
      id = R.id.tvCHUANGIndex;
      MediumBoldTextView tvChuangIndex = rootView.findViewById(id);
      if (tvChuangIndex == null) {
        break missingId;
      }

      id = R.id.tv_change;
      DinBoldTextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_change_percent;
      DinBoldTextView tvChangePercent = rootView.findViewById(id);
      if (tvChangePercent == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      DinBoldTextView tvCurrentPrice = rootView.findViewById(id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_index_name;
      TextView tvIndexName = rootView.findViewById(id);
      if (tvIndexName == null) {
        break missingId;
      }

      id = R.id.tvSHANGZIndex;
      MediumBoldTextView tvShangziIndex = rootView.findViewById(id);
      if (tvShangziIndex == null) {
        break missingId;
      }

      id = R.id.tvSHENIndex;
      MediumBoldTextView tvShenIndex = rootView.findViewById(id);
      if (tvShenIndex == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all seven views are found.
      return new FragmentPankouPreviewV2Binding((LinearLayout) rootView, tvChuangIndex, tvChange,
          tvChangePercent, tvCurrentPrice, tvIndexName, tvShangziIndex, tvShenIndex);
    }
    // The resource name of the failed id makes the message point at the exact entry missing from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
