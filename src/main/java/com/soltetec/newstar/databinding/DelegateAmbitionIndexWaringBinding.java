/*
 * Binds the warning section layout: a LinearLayout root holding a view-more container, two
 * included sub-layouts, a RecyclerView of stocks and a title. For each include, bind finds the
 * included root by its include id and hands it to the sub-layout's own bind. Those nested bindings
 * wrap views already in this tree instead of inflating new ones. Any missing id, including an
 * include id, aborts with a NullPointerException that names the first one not found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class DelegateAmbitionIndexWaringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout viewMoreContainer;

  /**
   * Nested binding over the included empty-state view. Its own bind runs inside this bind and may
   * throw if the included layout lacks views it requires.
   */
  @NonNull
  public final IndexAmbitionStockEmptyBinding emptyBinding;

  @NonNull
  public final IndexAmbitionStockTitleBinding listTitleBinding;

  @NonNull
  public final RecyclerView warningStockList;

  @NonNull
  public final MediumBoldTextView warningTitle;

  private DelegateAmbitionIndexWaringBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout viewMoreContainer, @NonNull IndexAmbitionStockEmptyBinding emptyBinding,
      @NonNull IndexAmbitionStockTitleBinding listTitleBinding,
      @NonNull RecyclerView warningStockList, @NonNull MediumBoldTextView warningTitle) {
    this.rootView = rootView;
    this.viewMoreContainer = viewMoreContainer;
    this.emptyBinding = emptyBinding;
    this.listTitleBinding = listTitleBinding;
    this.warningStockList = warningStockList;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateAmbitionIndexWaringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateAmbitionIndexWaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delegate_ambition_index_waring, parent, false);
    if (attachToParent) {
      // A parent must be supplied whenever attachToParent is true, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateAmbitionIndexWaringBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_view_more;
      FrameLayout viewMoreContainer = rootView.findViewById(id);
      if (viewMoreContainer == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // An include's id is applied to the included layout's root, so this lookup returns that
      // root, which is what the nested bind expects.
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing include is reported under
      // include_empty rather than by the child binding.
      IndexAmbitionStockEmptyBinding emptyBinding = IndexAmbitionStockEmptyBinding.bind(includeEmpty);

      id = R.id.include_list_title;
      View includeListTitle = rootView.findViewById(id);
      if (includeListTitle == null) {
        break missingId;
      }
      // Same pattern as the empty include: the title sub-layout is found by its include id, then
      // bound in place.
      IndexAmbitionStockTitleBinding listTitleBinding = IndexAmbitionStockTitleBinding.bind(includeListTitle);

      id = R.id.rv_index_warning_stock;
      RecyclerView warningStockList = rootView.findViewById(id);
      if (warningStockList == null) {
        break missingId;
      }

      id = R.id.tv_waring_title;
      MediumBoldTextView warningTitle = rootView.findViewById(id);
      if (warningTitle == null) {
        break missingId;
      }

      // The root cast comes last, after every child and both nested bindings have succeeded.
      return new DelegateAmbitionIndexWaringBinding((LinearLayout) rootView, viewMoreContainer,
          emptyBinding, listTitleBinding, warningStockList, warningTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
