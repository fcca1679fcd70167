/*
 * Binds the item_comment_type_update layout, exposing only its RelativeLayout root and one content
 * container. The inflate overloads create the view tree and pass it to bind. Bind checks for the
 * single required child and then builds the binding through the private constructor.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemCommentTypeUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rlCommentContent;

  /**
   * The same view as rootLayout, set from one cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout rlCommentRoot;

  private ItemCommentTypeUpdateBinding(@NonNull RelativeLayout rootLayout,
                                       @NonNull RelativeLayout rlCommentContent,
                                       @NonNull RelativeLayout rlCommentRoot) {
    this.rootLayout = rootLayout;
    this.rlCommentContent = rlCommentContent;
    this.rlCommentRoot = rlCommentRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommentTypeUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentTypeUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added with addView if asked. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_comment_type_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentTypeUpdateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.rl_comment_content;
      // This is the only required lookup, so the error from the block can only name
      // rl_comment_content.
      RelativeLayout rlCommentContent = rootView.findViewById(id);
      if (rlCommentContent == null) {
        break missingId;
      }

      RelativeLayout rlCommentRoot = (RelativeLayout) rootView;

      // A root that is not a RelativeLayout throws ClassCastException here, after the content view
      // was found.
      return new ItemCommentTypeUpdateBinding((RelativeLayout) rootView, rlCommentContent,
          rlCommentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
