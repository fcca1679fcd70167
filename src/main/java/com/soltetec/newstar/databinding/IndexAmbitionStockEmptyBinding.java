/*
 * Binds index_ambition_stock_empty: a RelativeLayout root that is also exposed as emptyLayout,
 * plus the TextView found by tv_empty_content. inflate builds the tree, and bind casts the root,
 * then looks up the text view and throws if it is missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class IndexAmbitionStockEmptyBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; bind assigns it from the root cast, not from a lookup.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  /**
   * Found by the ID tv_empty_content, not by a name matching the field.
   */
  @NonNull
  public final TextView emptyContent;

  private IndexAmbitionStockEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyLayout, @NonNull TextView emptyContent) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyContent = emptyContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexAmbitionStockEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexAmbitionStockEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_ambition_stock_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexAmbitionStockEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup and sets no id, so a root of the wrong type throws
      // ClassCastException, never the missing-ID exception.
      RelativeLayout emptyLayout = (RelativeLayout) rootView;

      id = R.id.tv_empty_content;
      TextView emptyContent = rootView.findViewById(R.id.tv_empty_content);
      if (emptyContent == null) {
        break missingId;
      }

      return new IndexAmbitionStockEmptyBinding((RelativeLayout) rootView, emptyLayout,
          emptyContent);
    }
    // tv_empty_content is the one lookup in the block, so it is the only ID that can be reported
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
