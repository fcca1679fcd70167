/*
 * Binds the header row of the item_market_statistics_title layout under a ConstraintLayout root.
 * The row holds a sort header, a scroll indicator image, four radio buttons, a horizontal scroll
 * view and a title text. inflate creates the tree from this module's R and passes the root to
 * bind. bind resolves each child by id, one after another, and gives up at the first that is
 * absent by throwing with its resource name. On success the private constructor stores every
 * reference once, and getRoot returns the root the binding was built from.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.multidimensional.view.SubHorizontalScrollView;
import com.soltetec.newstar.module.multidimensional.view.sort.HeaderSortLayout;

/**
 * Only bind creates instances, so no field can be null on a binding that exists.
 */
public final class ItemMarketStatisticsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final HeaderSortLayout sortHeaderLayout;

  @NonNull
  public final AppCompatImageView scrollIndicatorImage;

  @NonNull
  public final AppCompatRadioButton jzd70RadioButton;

  @NonNull
  public final AppCompatRadioButton meanPriceRadioButton;

  @NonNull
  public final AppCompatRadioButton winRatioRadioButton;

  /**
   * Looked up by R.id.rv_jzd90, whose prefix differs from the rb_ ids of the other three radio
   * buttons, so renaming it in the layout means changing that lookup too.
   */
  @NonNull
  public final AppCompatRadioButton jzd90RadioButton;

  @NonNull
  public final SubHorizontalScrollView stockAttrScrollView;

  @NonNull
  public final AppCompatTextView titleStockNameText;

  private ItemMarketStatisticsTitleBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull HeaderSortLayout sortHeaderLayout, @NonNull AppCompatImageView scrollIndicatorImage,
      @NonNull AppCompatRadioButton jzd70RadioButton,
      @NonNull AppCompatRadioButton meanPriceRadioButton,
      @NonNull AppCompatRadioButton winRatioRadioButton,
      @NonNull AppCompatRadioButton jzd90RadioButton,
      @NonNull SubHorizontalScrollView stockAttrScrollView,
      @NonNull AppCompatTextView titleStockNameText) {
    this.rootLayout = rootLayout;
    this.sortHeaderLayout = sortHeaderLayout;
    this.scrollIndicatorImage = scrollIndicatorImage;
    this.jzd70RadioButton = jzd70RadioButton;
    this.meanPriceRadioButton = meanPriceRadioButton;
    this.winRatioRadioButton = winRatioRadioButton;
    this.jzd90RadioButton = jzd90RadioButton;
    this.stockAttrScrollView = stockAttrScrollView;
    this.titleStockNameText = titleStockNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMarketStatisticsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketStatisticsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here and the addView below does the attaching, so the view passed to bind is
    // always the inflated root itself. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_market_statistics_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketStatisticsTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so the exception after the block names whichever view was missing.
    // If sv_title_stock_attr is absent, the six earlier lookups have passed and id holds
    // R.id.sv_title_stock_attr.
    missingId: {
      id = R.id.hsl_sort_heard;
      HeaderSortLayout sortHeaderLayout = rootView.findViewById(id);
      if (sortHeaderLayout == null) {
        break missingId;
      }

      id = R.id.iv_scroll_indicator;
      AppCompatImageView scrollIndicatorImage = rootView.findViewById(id);
      if (scrollIndicatorImage == null) {
        break missingId;
      }

      id = R.id.rb_jzd70;
      AppCompatRadioButton jzd70RadioButton = rootView.findViewById(id);
      if (jzd70RadioButton == null) {
        break missingId;
      }

      id = R.id.rb_mean_price;
      AppCompatRadioButton meanPriceRadioButton = rootView.findViewById(id);
      if (meanPriceRadioButton == null) {
        break missingId;
      }

      id = R.id.rb_win_ratio;
      AppCompatRadioButton winRatioRadioButton = rootView.findViewById(id);
      if (winRatioRadioButton == null) {
        break missingId;
      }

      id = R.id.rv_jzd90;
      AppCompatRadioButton jzd90RadioButton = rootView.findViewById(id);
      if (jzd90RadioButton == null) {
        break missingId;
      }

      id = R.id.sv_title_stock_attr;
      SubHorizontalScrollView stockAttrScrollView = rootView.findViewById(id);
      if (stockAttrScrollView == null) {
        break missingId;
      }

      id = R.id.tv_title_stock_name;
      AppCompatTextView titleStockNameText = rootView.findViewById(id);
      if (titleStockNameText == null) {
        break missingId;
      }

      // Casting rootView requires a ConstraintLayout root; any other root type fails here with
      // ClassCastException, even though every child was found.
      return new ItemMarketStatisticsTitleBinding((ConstraintLayout) rootView, sortHeaderLayout,
          scrollIndicatorImage, jzd70RadioButton, meanPriceRadioButton, winRatioRadioButton,
          jzd90RadioButton, stockAttrScrollView, titleStockNameText);
    }
    // Reached only through a break; the name comes from the Resources of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
