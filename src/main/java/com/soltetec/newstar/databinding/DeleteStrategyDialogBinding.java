/*
 * Binds the delete_strategy_dialog layout: a MediumBoldTextView title, three text views named
 * cancel, show and sure, and a plain View, under a ConstraintLayout root. inflate builds it from
 * this module's layout and passes it to bind, which fails with a NullPointerException naming the
 * first id it cannot find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.uranus.R;

/**
 * Binding for delete_strategy_dialog. Its unqualified R is com.soltetec.uranus.R, so only tv_show,
 * view and the layout itself come from this module's R.
 */
public final class DeleteStrategyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView show;

  @NonNull
  public final TextView sure;

  @NonNull
  public final MediumBoldTextView title;

  @NonNull
  public final View view;

  private DeleteStrategyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView show, @NonNull TextView sure,
      @NonNull MediumBoldTextView title, @NonNull View view) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.show = show;
    this.sure = sure;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteStrategyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteStrategyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. Attaching, if asked,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.delete_strategy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteStrategyDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // The five lookups alternate between the two R classes. Swapping the qualifier on any line
    // makes it search for a different int, and if the layout does not use that int the binding
    // fails at that line.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.tv_show;
      TextView show = rootView.findViewById(id);
      if (show == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new DeleteStrategyDialogBinding((ConstraintLayout) rootView, cancel, show, sure, title,
          view);
    }
    // If tv_cancel is absent, the message names it, because the first break leaves id set to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
