/*
 * Binds the views of the multi-filter stock layout, including two included sub-layouts, to typed
 * fields. The inflate overloads inflate the layout unattached and pass its root to bind. bind
 * finds each id under that root in order and throws a NullPointerException naming the first id
 * that is absent. For the two included layouts, bind finds their root views and wraps each in its
 * own binding class, so includeTitle and stickHead hold binding objects whose views are reached
 * one level deeper.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ActivityMultiFilterStockBinding implements ViewBinding {
  @NonNull
  public final FixedNestedScrollView fixedScroll;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Holds the binding built from the included title layout, not a View; the views inside it are
   * reached through this object.
   */
  @NonNull
  public final MultidimensionalSelectTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llFilterContent;

  /**
   * Bound from the id llSave, so the field name and the layout id differ.
   */
  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView tvExecute;

  @NonNull
  public final MediumBoldTextView tvMoreSelect;

  @NonNull
  public final AppCompatCheckedTextView tvReset;

  @NonNull
  public final TextView tvSaveStrategy;

  /**
   * Bound from the id vStickHead, and holds the nested binding made for that view.
   */
  @NonNull
  public final ViewFilterStickHeadBinding stickHead;

  private ActivityMultiFilterStockBinding(@NonNull LinearLayout rootView,
      @NonNull FixedNestedScrollView fixedScroll, @NonNull FrameLayout fragmentContainer,
      @NonNull MultidimensionalSelectTitleBinding includeTitle,
      @NonNull LinearLayout llFilterContent, @NonNull LinearLayout saveLayout,
      @NonNull RecyclerView rvSelect, @NonNull AppCompatCheckedTextView tvExecute,
      @NonNull MediumBoldTextView tvMoreSelect, @NonNull AppCompatCheckedTextView tvReset,
      @NonNull TextView tvSaveStrategy, @NonNull ViewFilterStickHeadBinding stickHead) {
    this.rootView = rootView;
    this.fixedScroll = fixedScroll;
    this.fragmentContainer = fragmentContainer;
    this.includeTitle = includeTitle;
    this.llFilterContent = llFilterContent;
    this.saveLayout = saveLayout;
    this.rvSelect = rvSelect;
    this.tvExecute = tvExecute;
    this.tvMoreSelect = tvMoreSelect;
    this.tvReset = tvReset;
    this.tvSaveStrategy = tvSaveStrategy;
    this.stickHead = stickHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiFilterStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiFilterStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_filter_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiFilterStockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fixed_scroll;
      FixedNestedScrollView fixedScroll = rootView.findViewById(id);
      if (fixedScroll == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.include_title;
      // The included layout's root is found as a plain View and checked for null here, before it
      // is given to the nested binding.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested bind runs right away, before the later ids are checked, so it is called even
      // when a later lookup in this method then fails.
      MultidimensionalSelectTitleBinding binding_includeTitle = MultidimensionalSelectTitleBinding.bind(includeTitle);

      id = R.id.ll_filter_content;
      LinearLayout llFilterContent = rootView.findViewById(id);
      if (llFilterContent == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout saveLayout = rootView.findViewById(id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.rv_select;
      RecyclerView rvSelect = rootView.findViewById(id);
      if (rvSelect == null) {
        break missingId;
      }

      id = R.id.tv_execute;
      AppCompatCheckedTextView tvExecute = rootView.findViewById(id);
      if (tvExecute == null) {
        break missingId;
      }

      id = R.id.tv_more_select;
      MediumBoldTextView tvMoreSelect = rootView.findViewById(id);
      if (tvMoreSelect == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      AppCompatCheckedTextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_save_strategy;
      TextView tvSaveStrategy = rootView.findViewById(id);
      if (tvSaveStrategy == null) {
        break missingId;
      }

      id = R.id.vStickHead;
      // As with include_title, only the presence of this view is checked here; its type is left as
      // View for the nested binding.
      View stickHead = rootView.findViewById(id);
      if (stickHead == null) {
        break missingId;
      }
      ViewFilterStickHeadBinding binding_stickHead = ViewFilterStickHeadBinding.bind(stickHead);

      // The root is cast to LinearLayout only after every lookup has passed; another root type
      // throws a ClassCastException here.
      return new ActivityMultiFilterStockBinding((LinearLayout) rootView, fixedScroll,
          fragmentContainer, binding_includeTitle, llFilterContent, saveLayout, rvSelect, tvExecute,
          tvMoreSelect, tvReset, tvSaveStrategy, binding_stickHead);
    }
    // Resolves id, which is left at the first absent lookup, to its resource name for the message;
    // a missing llSave, for example, yields a name ending in id/llSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
