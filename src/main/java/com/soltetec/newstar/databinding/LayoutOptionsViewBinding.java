/*
 * Wraps the options layout, whose root is a LinearLayout, and exposes its confirm button, list and
 * title as fields. Callers either inflate the layout through one of the inflate overloads, both of
 * which end in bind, or call bind directly on a view that is already inflated. bind looks up each
 * child by id in a fixed order. It throws a NullPointerException naming the first id it cannot
 * find, so a binding object exists only when all three children are present.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class LayoutOptionsViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatButton confirmBtn;

  public final RecyclerView recyclerView;

  public final MediumBoldTextView textTitle;

  private LayoutOptionsViewBinding(LinearLayout rootView, AppCompatButton confirmBtn,
      RecyclerView recyclerView, MediumBoldTextView textTitle) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutOptionsViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOptionsViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params to the
    // root, and attaching is then done by hand. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutOptionsViewBinding bind(View rootView) {
    int id;
    // id holds the id looked up most recently, so breaking out of this labelled block leaves it
    // set to the view that was not found, for the error message below.
    missingId: {
      id = R.id.confirm_btn;
      AppCompatButton confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      // The list id is resolved from com.soltetec.uranus.R rather than the app's own R, and the
      // inflated layout must contain a RecyclerView under that id.
      id = com.soltetec.uranus.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_title;
      MediumBoldTextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type fails with
      // ClassCastException even when all three children were found.
      return new LayoutOptionsViewBinding((LinearLayout) rootView, confirmBtn, recyclerView,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
