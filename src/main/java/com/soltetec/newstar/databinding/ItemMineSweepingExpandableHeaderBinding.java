/*
 * Gives typed access to the arrow image, risk text and title text inside the
 * item_mine_sweeping_expandable_header layout, whose root is a RelativeLayout. inflate builds that
 * layout and passes its root to bind. bind finds the three children by id in order and throws,
 * naming the id, at the first one it cannot find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * Holds final references set once by the private constructor, which only bind calls.
 */
public final class ItemMineSweepingExpandableHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final AppCompatTextView riskText;

  @NonNull
  public final AppCompatTextView titleText;

  private ItemMineSweepingExpandableHeaderBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatImageView arrowImage, @NonNull AppCompatTextView riskText,
      @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.arrowImage = arrowImage;
    this.riskText = riskText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMineSweepingExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineSweepingExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call so the returned view is the layout root. The addView below
    // then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_mine_sweeping_expandable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineSweepingExpandableHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failing lookup. If iv_arrow is absent, id is R.id.iv_arrow and
    // neither later lookup runs.
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      // This id comes from com.soltetec.newstar.R, while the other two come from com.soltetec.uranus.R.
      // Each must resolve to the id used in the layout.
      id = com.soltetec.newstar.R.id.tv_risk;
      AppCompatTextView riskText = rootView.findViewById(id);
      if (riskText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Requires a RelativeLayout root, or the cast throws ClassCastException.
      return new ItemMineSweepingExpandableHeaderBinding((RelativeLayout) rootView, arrowImage,
          riskText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
