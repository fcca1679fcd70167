/*
 * Binds the item_longhu_adapter_empty layout, a ConstraintLayout root with imageEmpty and
 * textErrorTips. Both inflate overloads end in bind, which looks up the two children by id. It
 * returns a binding only when both are present, and otherwise throws a NullPointerException that
 * names the missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemLonghuAdapterEmptyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView imageEmpty;

  public final AppCompatTextView textErrorTips;

  private ItemLonghuAdapterEmptyBinding(ConstraintLayout rootView,
      AppCompatImageView imageEmpty, AppCompatTextView textErrorTips) {
    this.rootView = rootView;
    this.imageEmpty = imageEmpty;
    this.textErrorTips = textErrorTips;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's XML layout parameters are not applied; they must be supplied when
   * the root is added to a container.
   */
  public static ItemLonghuAdapterEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching goes through addView on parent after inflation, so attachToParent true with a null
   * parent throws a NullPointerException.
   */
  public static ItemLonghuAdapterEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_longhu_adapter_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * image_empty is tried before text_error_tips, so it is the one named when both are absent. A
   * root that is not a ConstraintLayout fails the final cast.
   */
  public static ItemLonghuAdapterEmptyBinding bind(View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.image_empty;
      AppCompatImageView imageEmpty = rootView.findViewById(id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.text_error_tips;
      AppCompatTextView textErrorTips = rootView.findViewById(id);
      if (textErrorTips == null) {
        break missingId;
      }

      return new ItemLonghuAdapterEmptyBinding((ConstraintLayout) rootView, imageEmpty,
          textErrorTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
