/*
 * Binds the item_flow_capital_home layout, whose root is a LinearLayout. inflate builds the tree
 * and passes it to bind. bind resolves a tag flow layout, an icon and five number or text views in
 * a fixed order, and exposes the root twice, as getRoot and as container. Any missing child makes
 * bind throw a NullPointerException naming the first absent id. Ids come from both this module's R
 * and com.soltetec.uranus.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemFlowCapitalHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ImageView newIcon;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GeneralNumberTextView lastPrice;

  @NonNull
  public final GeneralNumberTextView positionRate;

  @NonNull
  public final GeneralNumberTextView primeCost;

  @NonNull
  public final GeneralNumberTextView stockCode;

  /**
   * Declared as a plain TextView, so any TextView subclass under this id binds.
   */
  @NonNull
  public final TextView stockName;

  private ItemFlowCapitalHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TagFlowLayout flowLayout, @NonNull ImageView newIcon,
      @NonNull LinearLayout container, @NonNull GeneralNumberTextView lastPrice,
      @NonNull GeneralNumberTextView positionRate, @NonNull GeneralNumberTextView primeCost,
      @NonNull GeneralNumberTextView stockCode, @NonNull TextView stockName) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.newIcon = newIcon;
    this.container = container;
    this.lastPrice = lastPrice;
    this.positionRate = positionRate;
    this.primeCost = primeCost;
    this.stockCode = stockCode;
    this.stockName = stockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowCapitalHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowCapitalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root; parent only influences its
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_flow_capital_home, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowCapitalHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.flow_layout;
      TagFlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      // The root doubles as the container field, so callers reach the same LinearLayout either
      // way.
      LinearLayout container = (LinearLayout) rootView;

      // tv_last_price, tv_stock_code and tv_stock_name come from com.soltetec.uranus.R, and the layout
      // must use those ids.
      id = com.soltetec.uranus.R.id.tv_last_price;
      GeneralNumberTextView lastPrice = rootView.findViewById(id);
      if (lastPrice == null) {
        break missingId;
      }

      // The id is looked up under the name tv_postion_rate exactly as spelled, so the layout must
      // use that spelling.
      id = R.id.tv_postion_rate;
      GeneralNumberTextView positionRate = rootView.findViewById(id);
      if (positionRate == null) {
        break missingId;
      }

      id = R.id.tv_prime_cost;
      GeneralNumberTextView primeCost = rootView.findViewById(id);
      if (primeCost == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_stock_code;
      GeneralNumberTextView stockCode = rootView.findViewById(id);
      if (stockCode == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_stock_name;
      TextView stockName = rootView.findViewById(id);
      if (stockName == null) {
        break missingId;
      }

      // Every lookup passed, so all seven found views and the root are non-null.
      return new ItemFlowCapitalHomeBinding((LinearLayout) rootView, flowLayout, newIcon, container,
          lastPrice, positionRate, primeCost, stockCode, stockName);
    }
    // id names the lookup that broke out, such as tv_prime_cost if that is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
