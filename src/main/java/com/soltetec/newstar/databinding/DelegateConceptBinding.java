/*
 * Inflates delegate_concept, or binds an existing tree, and exposes an ImageView, a RecyclerView,
 * a ShadowLayout and a title view found under a ConstraintLayout root. Both inflate overloads end
 * in bind, which checks the four IDs in order and throws on the first one absent. The root itself
 * is also exposed as contentLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;

public final class DelegateConceptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both, so getRoot() and
   * contentLayout refer to one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final RecyclerView rvConcept;

  @NonNull
  public final ShadowLayout slContainer;

  @NonNull
  public final MediumBoldTextView tvTopTitle;

  private DelegateConceptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivExpand,
      @NonNull RecyclerView rvConcept, @NonNull ShadowLayout slContainer,
      @NonNull MediumBoldTextView tvTopTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivExpand = ivExpand;
    this.rvConcept = rvConcept;
    this.slContainer = slContainer;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateConceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateConceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delegate_concept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateConceptBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // The root serves as contentLayout without any ID lookup, so this cast runs first, and a
      // root that is not a ConstraintLayout throws ClassCastException before any view is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.rv_concept;
      RecyclerView rvConcept = rootView.findViewById(id);
      if (rvConcept == null) {
        break missingId;
      }

      id = R.id.sl_container;
      ShadowLayout slContainer = rootView.findViewById(id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      MediumBoldTextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, and this cannot fail because the same cast already
      // succeeded above.
      return new DelegateConceptBinding((ConstraintLayout) rootView, contentLayout, ivExpand,
          rvConcept, slContainer, tvTopTitle);
    }
    // Every break follows an assignment to id, so id names the failed lookup; with rv_concept
    // missing, the message ends with id/rv_concept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
