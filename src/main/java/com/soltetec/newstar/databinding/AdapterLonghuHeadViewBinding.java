/*
 * Binds an adapter head-view layout rooted in a ConstraintLayout. It exposes a guideline, a
 * question-tips image, label and value pairs for quote change and max retracement, a tips text and
 * a marquee view. Every child is required: bind looks each one up in a fixed order and stops at
 * the first missing id, throwing an exception that carries that id's resource name. inflate always
 * inflates unattached, optionally adds the root to the parent, then calls bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.UPMarqueeView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class AdapterLonghuHeadViewBinding implements ViewBinding {
  /**
   * Cast from the bound view at the end of bind, so the layout root is assumed to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field is non-null once bind returns, because any failed lookup aborts construction.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final AppCompatImageView questionTipsImage;

  @NonNull
  public final AppCompatTextView quoteChangeLabel;

  @NonNull
  public final GeneralNumberTextView quoteChangeValue;

  @NonNull
  public final AppCompatTextView maxRetracementLabel;

  @NonNull
  public final GeneralNumberTextView maxRetracementValue;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final UPMarqueeView historyResultView;

  private AdapterLonghuHeadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull AppCompatImageView questionTipsImage,
      @NonNull AppCompatTextView quoteChangeLabel, @NonNull GeneralNumberTextView quoteChangeValue,
      @NonNull AppCompatTextView maxRetracementLabel,
      @NonNull GeneralNumberTextView maxRetracementValue, @NonNull AppCompatTextView tipsText,
      @NonNull UPMarqueeView historyResultView) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.questionTipsImage = questionTipsImage;
    this.quoteChangeLabel = quoteChangeLabel;
    this.quoteChangeValue = quoteChangeValue;
    this.maxRetracementLabel = maxRetracementLabel;
    this.maxRetracementValue = maxRetracementValue;
    this.tipsText = tipsText;
    this.historyResultView = historyResultView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLonghuHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLonghuHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs. With
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.adapter_longhu_head_view, parent, false);
    if (attachToParent) {
      // addView is called on parent, so a parent must be supplied whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLonghuHeadViewBinding bind(@NonNull View rootView) {
    int id;
    // The order only decides which id gets reported. The first missing view in the sequence ends
    // the search, so if both the tips text and the marquee are absent, the message names
    // text_tips.
    missingId: {
      id = R.id.guild_center;
      // The generic findViewById infers the view type from the variable. A view of another class
      // with this id therefore fails with ClassCastException at the assignment, not with the
      // missing-id error.
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.image_question_tips;
      AppCompatImageView questionTipsImage = rootView.findViewById(id);
      if (questionTipsImage == null) {
        break missingId;
      }

      id = R.id.text_grand_total_quote_change;
      AppCompatTextView quoteChangeLabel = rootView.findViewById(id);
      if (quoteChangeLabel == null) {
        break missingId;
      }

      id = R.id.text_grand_total_quote_change_value;
      GeneralNumberTextView quoteChangeValue = rootView.findViewById(id);
      if (quoteChangeValue == null) {
        break missingId;
      }

      id = R.id.text_max_retracement;
      AppCompatTextView maxRetracementLabel = rootView.findViewById(id);
      if (maxRetracementLabel == null) {
        break missingId;
      }

      id = R.id.text_max_retracement_value;
      GeneralNumberTextView maxRetracementValue = rootView.findViewById(id);
      if (maxRetracementValue == null) {
        break missingId;
      }

      id = R.id.text_tips;
      AppCompatTextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.vf_history_result;
      UPMarqueeView historyResultView = rootView.findViewById(id);
      if (historyResultView == null) {
        break missingId;
      }

      // The root cast happens only after all eight children have been found.
      return new AdapterLonghuHeadViewBinding((ConstraintLayout) rootView, centerGuideline,
          questionTipsImage, quoteChangeLabel, quoteChangeValue, maxRetracementLabel,
          maxRetracementValue, tipsText, historyResultView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
