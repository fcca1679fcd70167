/*
 * Binds the item_dragon_question_answer_multiple layout, a ConstraintLayout root holding one
 * option image and one option text. The inflate overloads create the tree and hand its root to
 * bind. bind finds image_option and then text_option, and either returns a binding holding both or
 * throws a NullPointerException naming the first one that is absent.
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

public final class ItemDragonQuestionAnswerMultipleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageOption;

  @NonNull
  public final AppCompatTextView textOption;

  private ItemDragonQuestionAnswerMultipleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageOption, @NonNull AppCompatTextView textOption) {
    this.rootView = rootView;
    this.imageOption = imageOption;
    this.textOption = textOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to the constructor.
    return rootView;
  }

  @NonNull
  public static ItemDragonQuestionAnswerMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragonQuestionAnswerMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only to supply LayoutParams while keeping attachToRoot false means the
    // inflater returns the item root and never the parent.
    View root = inflater.inflate(R.layout.item_dragon_question_answer_multiple, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragonQuestionAnswerMultipleBinding bind(@NonNull View rootView) {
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

      return new ItemDragonQuestionAnswerMultipleBinding((ConstraintLayout) rootView, imageOption,
          textOption);
    }
    // id still holds whichever of the two lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
