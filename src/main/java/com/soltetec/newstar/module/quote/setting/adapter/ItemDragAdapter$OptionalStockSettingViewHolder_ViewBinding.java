/*
 * ButterKnife binder for ItemDragAdapter's row holder. The constructor fills seven view fields of
 * the holder from the row view: checkbox, name, stock code view, stick icon, drag handle, row
 * container and checkbox container. unbind() nulls all seven and detaches the target, after which
 * further unbind calls throw.
 */
package com.soltetec.newstar.module.quote.setting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.StockCodeView;

public class ItemDragAdapter$OptionalStockSettingViewHolder_ViewBinding implements Unbinder {
  private ItemDragAdapter.OptionalStockSettingViewHolder target;

  /**
   * Each lookup is required, so a row layout missing any of these ids, or holding a view of
   * another type, makes construction throw.
   */
  public ItemDragAdapter$OptionalStockSettingViewHolder_ViewBinding(
      ItemDragAdapter.OptionalStockSettingViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    // The name and row-container ids come from the com.soltetec.uranus resource class; the rest
    // come from the app's own R.
    target.stockName = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_stock_name, "field 'stockName'", TextView.class);
    target.stockCodeView = Utils.findRequiredViewAsType(source, R.id.v_stock_code, "field 'stockCodeView'", StockCodeView.class);
    target.stick = Utils.findRequiredViewAsType(source, R.id.iv_stick, "field 'stick'", ImageView.class);
    target.drag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'drag'", ImageView.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.rl_container, "field 'rootContainer'", RelativeLayout.class);
    target.checkboxContainer = Utils.findRequiredViewAsType(source, R.id.fl_checkbox_container, "field 'checkboxContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ItemDragAdapter.OptionalStockSettingViewHolder target = this.target;
    // The target is cleared first, so a repeated unbind is rejected before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.stockName = null;
    target.stockCodeView = null;
    target.stick = null;
    target.drag = null;
    target.rootContainer = null;
    target.checkboxContainer = null;
  }
}
