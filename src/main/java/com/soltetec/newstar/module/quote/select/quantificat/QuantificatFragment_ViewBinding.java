/*
 * Connects the fragment's @BindView fields to views in the inflated layout. The constructor looks
 * up each id and fails if a view is missing or has the wrong type, and unbind clears the fields
 * again. ButterKnife.bind in the fragment's onCreateView creates the instance.
 */
package com.soltetec.newstar.module.quote.select.quantificat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class QuantificatFragment_ViewBinding implements Unbinder {
  private QuantificatFragment target;

  public QuantificatFragment_ViewBinding(QuantificatFragment target, View source) {
    this.target = target;

    // The ids come from two R classes, so a view moved between resource modules needs its id
    // reference changed both here and in the fragment's annotations.
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    target.chargeContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.ll_charge_container, "field 'chargeContainer'", LinearLayout.class);
    target.vipNoDataContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.ll_vip_no_data_container, "field 'vipNoDataContainer'", LinearLayout.class);
    target.hotStockYield = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_hot_stock_yield, "field 'hotStockYield'", TextView.class);
    target.hsYield = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_hs_yield, "field 'hsYield'", TextView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.gl_container, "field 'gridLayout'", GridLayout.class);
    target.formUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'formUpdateTime'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.sc, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    QuantificatFragment target = this.target;
    // A second unbind is rejected rather than ignored, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so a destroyed
    // hierarchy is not kept alive through them.
    target.progressContent = null;
    target.chargeContainer = null;
    target.vipNoDataContainer = null;
    target.hotStockYield = null;
    target.hsYield = null;
    target.gridLayout = null;
    target.formUpdateTime = null;
    target.nestedScrollView = null;
  }
}
