/*
 * Binds the item_dragon_question_answer_single layout: a ConstraintLayout root with an option
 * image and an option text. inflate creates the tree from that layout and passes it to bind. bind
 * requires image_option and then text_option, and builds the instance only when both exist;
 * otherwise it throws a NullPointerException naming the missing id.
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
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemDragonQuestionAnswerSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageOption;

  @NonNull
  public final AppCompatTextView textOption;

  private ItemDragonQuestionAnswerSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageOption, @NonNull AppCompatTextView textOption) {
    this.rootView = rootView;
    this.imageOption = imageOption;
    this.textOption = textOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the root that bind cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemDragonQuestionAnswerSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragonQuestionAnswerSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is the only thing that sets this binding apart from the multiple-answer
    // binding, which uses the same child ids.
    View root = inflater.inflate(R.layout.item_dragon_question_answer_single, parent, false);
    // A true attachToParent with a null parent fails here, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragonQuestionAnswerSingleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.image_option;
      AppCompatImageView imageOption = rootView.findViewById(id);
      if (imageOption == null) {
        break missingId;
      }

      id = R.id.text_option;
      AppCompatTextView textOption = rootView.findViewById(id);
      if (textOption == null) {
        break missingId;
      }

      return new ItemDragonQuestionAnswerSingleBinding((ConstraintLayout) rootView, imageOption,
          textOption);
    }
    // Reached only through a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
