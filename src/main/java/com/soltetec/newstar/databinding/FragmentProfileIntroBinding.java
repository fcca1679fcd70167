/*
 * Binds the fragment_profile_intro layout: a ConstraintLayout root with three MediumBoldTextView
 * entries and an intro text view. inflate builds the tree and passes it to bind. bind looks up the
 * four views in order and throws a NullPointerException naming the first missing id. Only after
 * all four are found is the root cast to ConstraintLayout and the holder built.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class FragmentProfileIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediumBoldTextView tvEnter0;

  @NonNull
  public final MediumBoldTextView tvEnter1;

  @NonNull
  public final MediumBoldTextView tvEnter2;

  @NonNull
  public final AppCompatTextView tvIntro;

  private FragmentProfileIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediumBoldTextView tvEnter0, @NonNull MediumBoldTextView tvEnter1,
      @NonNull MediumBoldTextView tvEnter2, @NonNull AppCompatTextView tvIntro) {
    this.rootView = rootView;
    this.tvEnter0 = tvEnter0;
    this.tvEnter1 = tvEnter1;
    this.tvEnter2 = tvEnter2;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching, when requested, goes through the addView below.
    View root = inflater.inflate(R.layout.fragment_profile_intro, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileIntroBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // tv_enter_0, tv_enter_1 and tv_enter_2 are checked in that order; if the first two are both
      // absent, only tv_enter_0 is named.
      id = R.id.tv_enter_0;
      MediumBoldTextView tvEnter0 = rootView.findViewById(id);
      if (tvEnter0 == null) {
        break missingId;
      }

      id = R.id.tv_enter_1;
      MediumBoldTextView tvEnter1 = rootView.findViewById(id);
      if (tvEnter1 == null) {
        break missingId;
      }

      id = R.id.tv_enter_2;
      MediumBoldTextView tvEnter2 = rootView.findViewById(id);
      if (tvEnter2 == null) {
        break missingId;
      }

      // tv_intro is the one id taken from com.soltetec.uranus.R here. The others come from
      // com.soltetec.newstar.R.
      id = com.soltetec.uranus.R.id.tv_intro;
      AppCompatTextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root that isn't a
      // ConstraintLayout fails with ClassCastException only when every view exists.
      return new FragmentProfileIntroBinding((ConstraintLayout) rootView, tvEnter0, tvEnter1,
          tvEnter2, tvIntro);
    }
    // id holds the lookup that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
